/*
 * Passes a name and an IBinder unchanged to RemoteServiceProxy2.
 */
package unnamed;

import android.os.IBinder;

public final class NamedBinderSession extends RemoteServiceProxy2 {
    public NamedBinderSession(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
