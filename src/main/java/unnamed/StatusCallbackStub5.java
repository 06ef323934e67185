/*
 * Receives binder transactions that report the outcome of an operation and completes a pending
 * callback with it. Each transaction code first reads a Status from the parcel, then reads an
 * optional typed payload. It then checks that no data is left and hands the status, payload and
 * callback to CredentialResultDispatcher.setResultOrException. The callback is read by casting
 * this to PhenotypeCallbacksStub, so every concrete subclass must be that type or every
 * transaction throws ClassCastException.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzam;
import com.google.android.gms.internal.fido.zzao;
import com.google.android.gms.internal.fido.zzaq;
import com.google.android.gms.internal.fido.zzat;
import com.google.android.gms.internal.fido.zzax;

public abstract class StatusCallbackStub5 extends BinderStub2 {
    public StatusCallbackStub5(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int id, Parcel data, Parcel reply) throws RemoteException {
        switch (id) {
            case 1: {
                // Reads must follow the order in which the sender wrote the parcel: Status first,
                // then any payload. Swapping them would misread the data.
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                // enforceNoDataAvail comes after all reads, so a parcel carrying more fields than
                // this code expects is caught before the callback runs.
                ParcelHelper.enforceNoDataAvail(data);
                // Codes without a payload pass null as the result. What that means is decided by
                // setResultOrException.
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 2: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 3: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 4: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                // Codes 4 and 10 both carry a zzam payload, so the same result type arrives
                // through two transactions.
                zzam result = (zzam) ParcelHelper.readParcelable(data, zzam.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 5: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 6: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                zzaq result = (zzaq) ParcelHelper.readParcelable(data, zzaq.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 7: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                zzao result = (zzao) ParcelHelper.readParcelable(data, zzao.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 8: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 9: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                zzat result = (zzat) ParcelHelper.readParcelable(data, zzat.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 10: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                zzam result = (zzam) ParcelHelper.readParcelable(data, zzam.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 11: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                // The long is read only to move past it in the parcel, so the data check after it
                // can pass. Its value is dropped and the callback gets null.
                data.readLong();
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 12: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 13: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                zzax result = (zzax) ParcelHelper.readParcelable(data, zzax.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, result, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 14: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 15: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                CredentialResultDispatcher.setResultOrException(status, null, ((PhenotypeCallbacksStub) this).callback);
                break;
            }
            case 16: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                long value = data.readLong();
                ParcelHelper.enforceNoDataAvail(data);
                PhenotypeCallbacksStub stub = (PhenotypeCallbacksStub) this;
                // Unlike code 11, this code delivers the long itself, boxed as the result.
                CredentialResultDispatcher.setResultOrException(status, value, stub.callback);
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
