/*
 * Decodes binder transaction 1, which carries a Status and a GetRestoreCredentialResponse. It
 * hands both to CredentialResultDispatcher together with the callback of the RestoreCredentialHost
 * that this object must also be.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.api.Status;

public abstract class RestoreCredentialStub extends ParcelableStub {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel) throws RemoteException {
        if (i != 1) {
            // Any other transaction code is left unhandled by returning false.
            return false;
        }
        // The Status is read before the response because that is their order in the parcel.
        // checkParcelConsumed runs only after both reads.
        Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
        GetRestoreCredentialResponse getRestoreCredentialResponse = (GetRestoreCredentialResponse) ParcelUtils.readParcelable(parcel, GetRestoreCredentialResponse.CREATOR);
        ParcelableStub.checkParcelConsumed(parcel);
        RestoreCredentialHost restoreCredentialHost = (RestoreCredentialHost) this;
        // These getClass() calls act as null checks on both decoded values.
        status.getClass();
        getRestoreCredentialResponse.getClass();
        CredentialResultDispatcher.setResultOrException(status, getRestoreCredentialResponse, restoreCredentialHost.callback);
        return true;
    }

    public RestoreCredentialStub(String str) {
        super(str);
    }
}
