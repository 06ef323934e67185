/*
 * Binder proxy that passes its descriptor and remote binder straight to the base class.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteCallbackProxy extends RemoteServiceProxy2 {

    public RemoteCallbackProxy(String descriptor, IBinder remote) {
        super(descriptor, remote);
    }
}
