/*
 * Client-side binder proxy that sends a prepared parcel to the remote object synchronously and
 * surfaces any exception the remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Takes ownership of data: it is recycled after the call, even on failure, so the caller must
     * not reuse it.
     */
    public final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Rethrows an exception written into the reply by the remote side.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
