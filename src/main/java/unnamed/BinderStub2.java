/*
 * Base for a binder object that registers itself as its own local interface under the given
 * descriptor. onTransact checks the caller's interface token and hands each call to
 * dispatchTransaction, which subclasses can override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {
    public BinderStub2(String interfaceDescriptor) {
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel reader, Parcel writer) throws RemoteException {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel reader, Parcel writer, int flags) throws RemoteException {
        // Codes above 0xFFFFFF are outside the user transaction range, so Binder's own handling
        // sees them first. Lower codes must carry this descriptor.
        if (code > 16777215) {
            if (super.onTransact(code, reader, writer, flags)) {
                return true;
            }
        } else {
            reader.enforceInterface(getInterfaceDescriptor());
        }
        return this.dispatchTransaction(code, reader, writer);
    }
}
