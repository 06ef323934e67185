/*
 * Rebuilds a zzal from a field-tagged parcel: it reads fields until the recorded end, keeps field
 * 1 as an array of byte arrays and skips every other field, leaving null if field 1 never appears.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzal;

public final class ByteArrayCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);
        byte[][] arrays = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which are compared as the field
            // number.
            if (((char) header) != 1) {
                ParcelReader.skipField(header, parcel);
            } else {
                arrays = ParcelReader.readByteArrays(header, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new zzal(arrays);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzal[i];
    }
}
