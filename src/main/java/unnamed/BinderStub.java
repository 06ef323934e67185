/*
 * Base for a local Binder that answers transactions for one interface descriptor and passes call
 * codes on to handleTransaction. It registers itself as its own local interface, so asBinder
 * returns the object itself.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub class.
 */
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        super();
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Subclasses implement this
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System transactions go to Binder first; the others must carry this interface's descriptor
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so handleTransaction never sees such a call.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Also reached for system codes that the base Binder did not handle, and no descriptor
        // check is made for those.
        return handleTransaction(code, data, reply);
    }

}
