/*
 * Binder stub that answers transaction code 1 by reading a Status, a PendingIntent and an
 * ApiMetadata from the parcel, requiring no trailing data, and completing the task source of this
 * object, which must also be a ResultHolder; other codes return false.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub4 extends BinderStub2 {
    public StatusCallbackStub4(String s) {
        super(s);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        Status status;
        if (i != 1) {
            return false;
        }
        // The three values must be read in the same order the caller wrote them.
        status = ((Status) ParcelHelper.createParcelable(parcel, Status.CREATOR));
        PendingIntent pendingIntent = (PendingIntent) ParcelHelper.createParcelable(parcel, PendingIntent.CREATOR);
        ApiMetadata apiMetadata = (ApiMetadata) ParcelHelper.createParcelable(parcel, ApiMetadata.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        DoubleUtils.setResultOrApiException(status, pendingIntent, ((ResultHolder) this).taskSource);
        return true;
    }
}
