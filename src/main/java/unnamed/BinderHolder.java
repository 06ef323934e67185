/*
 * Holds an IBinder that asBinder returns as set, possibly null.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements UnusedAppRestrictionsBackportCallback {
  public IBinder binder;

  @Override
  public final IBinder asBinder() {
    return binder;
  }
}
