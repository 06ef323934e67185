/*
 * Parcelable creator that rebuilds an ImportCredentialsForDeviceSetupResponse from a parcel by
 * reading its single bundle field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;

public final class CredentialsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader gives the parcel position where this object's fields end; the loop reads
        // field headers until it reaches that position.
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // The low 16 bits of each header are the field id; id 1 is the bundle, other fields
            // are skipped, and an absent bundle leaves null.
            if (((char) i) != 1) {
                ParcelReader.skipField(i, parcel);
            } else {
                bundle = ParcelReader.readBundle(i, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new ImportCredentialsForDeviceSetupResponse(bundle);
    }
}
