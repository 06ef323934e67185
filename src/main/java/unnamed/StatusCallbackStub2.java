package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * Binder stub for two incoming calls. The instance must be a CredentialListCallback, or the casts
 * throw.
 */
public abstract class StatusCallbackStub2 extends BinderStub {
    public StatusCallbackStub2(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel from, Parcel to) throws RemoteException {
        // Code 2 reports a failure status and code 1 delivers a list. Any other code returns false
        // unhandled.
        switch (code) {
            case 2: {
                Status status = (Status)ParcelHelper.readParcelable(from, Status.CREATOR);
                ApiMetadata metadata = (ApiMetadata)ParcelHelper.readParcelable(from, ApiMetadata.CREATOR);
                // Both parcelables are read in the sender's order before the remaining-data check.
                ParcelHelper.checkRemaining(from);
                CredentialListCallback callback = (CredentialListCallback)this;
                StatusError error = new StatusError(status);
                callback.callback.fail(error);
                break;
            }
            case 1: {
                ArrayList list = from.readArrayList(ParcelHelper.classLoader);
                ApiMetadata metadata = (ApiMetadata)ParcelHelper.readParcelable(from, ApiMetadata.CREATOR);
                ParcelHelper.checkRemaining(from);
                ((CredentialListCallback)this).callback.source.setResult(list);
                break;
            }
            default:
                return false;
        }

        // A no-exception reply is written only for handled codes.
        to.writeNoException();
        return true;
    }
}
