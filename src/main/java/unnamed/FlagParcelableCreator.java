/*
 * Builds the zzad parcelable object from a Parcel that is read field by field. The value that
 * readHeader returns is the position the loop reads up to. Each field header is cut to its low 16
 * bits to get the field id. Field 1 is read as the boolean passed to zzad, and every other field
 * is skipped, so unknown fields do not break reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzad;

public final class FlagParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.readHeader(parcel);
        boolean isAuth = false;
        while (parcel.dataPosition() < header) {
            int i = parcel.readInt();
            // Casting to char keeps the low 16 bits, for example 0x00080001 gives id 1.
            char type = (char) i;
            if (type != 1) {
                ParcelReader.skipField(i, parcel);
            } else {
                isAuth = ParcelReader.readBoolean(i, parcel);
            }
        }
        // Reading is checked against the header's end position before the object is built.
        ParcelReader.validateEnd(header, parcel);
        return new zzad(isAuth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzad[size];
    }
}
