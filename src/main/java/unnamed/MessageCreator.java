/*
 * Parcelable creator that rebuilds a zzam from a parcel in a tagged-field layout. After the object
 * header gives the end position, it reads one header int per field until that position, fills the
 * matching local and passes all six to the zzam constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.fido.zzak;
import com.google.android.gms.internal.fido.zzam;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        zzak[] field4 = null;
        byte[] field6 = null;
        long field7 = 0;
        // A field that is absent from the parcel keeps its default here: null, 0 or false.
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header as the field id. Ids 2 through
            // 7 fill their locals, and any other id is skipped, so unknown fields do not stop the
            // read.
            switch ((char) readInt) {
                case 2:
                    field2 = ParcelReader.createString(readInt, parcel);
                    break;
                case 3:
                    field3 = ParcelReader.createString(readInt, parcel);
                    break;
                case 4:
                    field4 = ParcelReader.createTypedArray(parcel, readInt, zzak.CREATOR);
                    break;
                case 5:
                    field5 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    field6 = ParcelReader.createByteArray(readInt, parcel);
                    break;
                case 7:
                    field7 = ParcelReader.readLong(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // The end position from the header is checked through ParcelReader.ensureAtEnd before the
        // object is built.
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzam(field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzam[i];
    }
}
