/*
 * Rebuilds a SavePasswordResult from a Parcel by walking its fields up to the end position given
 * by the header. Field 1 is read as a PendingIntent, and every other field is skipped.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

public final class SavePasswordResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Stays null when the parcel has no field 1.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header hold the field id. A header whose low bits
            // equal 1 carries the PendingIntent.
            if ((65535 & header) != 1) {
                ParcelReader.skipUnknownField(header, parcel);
            } else {
                pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        // Called after the loop, with the end position from readHeader.
        ParcelReader.finishObject(end, parcel);
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavePasswordResult[i];
    }
}
