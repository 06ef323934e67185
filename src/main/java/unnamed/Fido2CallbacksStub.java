/*
 * Binder stub built with the IFido2PrivilegedCallbacks descriptor. It decodes code-1 transactions
 * into a Status and a PendingIntent and hands them to onResolution.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

public abstract class Fido2CallbacksStub extends BinderStub2 implements ResolutionCallback {
    public Fido2CallbacksStub() {
        super("com.google.android.gms.fido.fido2.internal.privileged.IFido2PrivilegedCallbacks");
    }

    @Override // unnamed.BinderStub2
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel.
        if (i != 1) {
            return false;
        }
        // Fields must be read in the order the sender wrote them, and all three are consumed so
        // that enforceNoDataAvail sees an empty remainder.
        Status status = (Status) ParcelHelper.readTyped(parcel, Status.CREATOR);
        PendingIntent intent = (PendingIntent) ParcelHelper.readTyped(parcel, PendingIntent.CREATOR);
        ApiMetadata metadata = (ApiMetadata) ParcelHelper.readTyped(parcel, ApiMetadata.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        onResolution(status, intent);
        return true;
    }
}
