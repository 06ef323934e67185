/*
 * A Binder interface for a restore-credential service with two calls, create and get, each taking
 * a request parcelable and a callback. Stub adds nothing beyond its base class and an empty
 * constructor. Its Proxy implements both calls the same way: it writes the interface token, an int
 * 1, the request and the callback binder into a freshly obtained Parcel, then sends that parcel
 * with transaction code 3 for create or 2 for get.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;

public interface RestoreCredentialService extends IInterface {
    void createCredential(CreateRestoreCredentialRequest request, CreateRestoreCredentialCallback cb) throws RemoteException;

    void getCredential(GetRestoreCredentialRequest request, TaskResultCallback cb) throws RemoteException;

    public static abstract class Stub extends BinderStub implements RestoreCredentialService {
        public static final int DEFAULT_TRANSACTION;

        static {
            DEFAULT_TRANSACTION = 0;
        }

        protected Stub() {
            super(null);
        }

        public static final class Proxy extends ServiceProxy implements RestoreCredentialService {
            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final void createCredential(CreateRestoreCredentialRequest request, CreateRestoreCredentialCallback cb) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                // The remote side checks this descriptor token against its own, so it must match
                // exactly or the call is rejected.
                parcelObtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
                int i = ParcelHelper.MARKER;
                // The 1 written ahead of the request marks it as present; request must be
                // non-null, since writeToParcel is called on it directly.
                parcelObtain.writeInt(1);
                request.writeToParcel(parcelObtain, 0);
                parcelObtain.writeStrongBinder(cb);
                // Code 3 identifies createCredential on the remote side.
                transact(3, parcelObtain);
            }

            @Override
            public final void getCredential(GetRestoreCredentialRequest request, TaskResultCallback cb) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                parcelObtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
                int i = ParcelHelper.MARKER;
                parcelObtain.writeInt(1);
                request.writeToParcel(parcelObtain, 0);
                parcelObtain.writeStrongBinder(cb);
                // Code 2 identifies getCredential; the parcel layout is otherwise the same as in
                // createCredential.
                transact(2, parcelObtain);
            }
        }
    }
}
