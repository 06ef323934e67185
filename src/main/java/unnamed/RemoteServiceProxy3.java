/*
 * Client-side Binder proxy. Each call writes the interface token into a fresh Parcel, sends it
 * through the inherited transact with code 1 or 2, reads one value from the reply and then
 * recycles the reply. What each call reads must match what the remote side writes: a strong binder
 * for code 1 and an int for code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy3 extends RemoteServiceProxy implements RemoteObjectService {

    public RemoteServiceProxy3(String descriptor, IBinder remote) {
        super(descriptor, remote);
    }

    @Override
    public final RemoteObjectHandle getObjectHandle() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        Parcel reply = transact(1, data);
        RemoteObjectHandle handle = RemoteObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    @Override
    public final int getIntValue() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        Parcel reply = transact(2, data);
        int value = reply.readInt();
        reply.recycle();
        return value;
    }
}
