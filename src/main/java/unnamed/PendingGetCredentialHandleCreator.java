/*
 * Rebuilds a PendingGetCredentialHandle from a field-tagged parcel. It reads the object header to
 * find where the object ends, takes the PendingIntent from field 1 and skips any other field. It
 * then hands the end position to finishHeader.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

public final class PendingGetCredentialHandleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        PendingIntent intent = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id. If field 1 never appears, the
            // handle gets a null intent.
            if ((char) header == 1) {
                intent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
            } else {
                ParcelReader.skipUnknownField(header, parcel);
            }
        }

        ParcelReader.finishHeader(end, parcel);
        return new PendingGetCredentialHandle(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingGetCredentialHandle[size];
    }
}
