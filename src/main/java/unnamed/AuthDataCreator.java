/*
 * Rebuilds a zzaz from a parcel of tagged fields. It reads field headers up to the end offset that
 * validateHeader returns, keeps the string and byte-array fields, and passes them to the
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzaz;

public final class AuthDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id. Ids other than
            // 1 to 3 go to skipField.
            switch ((char) header) {
                case 1:
                    // Field 1 is read only to move past it, and its value is discarded.
                    ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    str = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    bytes = ParcelReader.readByteArray(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // Checks that reading stopped at the end offset before the object is built.
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzaz(str, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaz[size];
    }
}
