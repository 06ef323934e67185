/*
 * Adds the IObjectWrapper type to a RemoteServiceProxy built from a string and a binder.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class RemoteBinderProxy extends RemoteServiceProxy implements IObjectWrapper {
    public RemoteBinderProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
