/*
 * Makes one synchronous Binder call with transaction code 2. The request holds the interface
 * token, the caller's binder, and a 1 written before the zax parcelable. The reply's strong binder
 * is wrapped as an IObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

/**
 * 通过 Binder 调用远端接口的代理（事务码 2）。
 */
public final class RemoteMapProxy extends BaseBinderProxy {
    public final IObjectWrapper requestView(WrappedBinder iInterface, zax zaxVar) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(descriptor);
        int i = ParcelCodec.MARKER;
        parcelObtain.writeStrongBinder(iInterface);
        parcelObtain.writeInt(1);
        zaxVar.writeToParcel(parcelObtain, 0);
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            this.remote.transact(2, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here before rethrowing. The request is recycled in
            // finally on every path, and on success the reply is recycled after its binder is
            // read.
            parcelObtain2.recycle();
            throw e;
        } finally {
            parcelObtain.recycle();
        }
        IObjectWrapper iObjectWrapperAsInterface = IObjectWrapper.Stub.asInterface(parcelObtain2.readStrongBinder());
        parcelObtain2.recycle();
        return iObjectWrapperAsInterface;
    }

    public RemoteMapProxy(String str, IBinder iBinder) {
        super(str, iBinder);
    }
}
