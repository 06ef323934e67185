/*
 * Parcelable.Creator that rebuilds a Feature from a field-tagged parcel. It reads the end position
 * from the header, then reads fields until that position. Field 1 is a string, 2 an int, 3 a long
 * and 4 a boolean; unknown fields are skipped. ensureEnd checks that reading stopped exactly at
 * the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class FeatureCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        String str = null;
        boolean z = false;
        int i = 0;
        // Stays -1 when the parcel has no field 3. The other fields default to null, false and 0.
        long j = -1;

        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the tag, which hold the field number.
            char c = (char) readInt;
            if (c == 1) {
                str = ParcelReader.readString(readInt, parcel);
            } else if (c == 2) {
                i = ParcelReader.readInt(readInt, parcel);
            } else if (c == 3) {
                j = ParcelReader.readLong(readInt, parcel);
            } else if (c != 4) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                z = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        ParcelReader.ensureEnd(readHeader, parcel);
        // Arguments are passed in the order long, string, boolean, int.
        return new Feature(j, str, z, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
