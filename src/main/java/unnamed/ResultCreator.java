/*
 * Reads tagged fields up to the object's end offset: id 1 gives a boolean, id 2 a byte array,
 * other ids are skipped; the values go to the zzh constructor, the bytes through zzgx.zzl.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzh;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits as the field id, while the full
            // header still goes to each reader.
            switch ((char) header) {
                case 1:
                    flag = ParcelReader.readBoolean(header, parcel);
                    break;
                case 2:
                    bytes = ParcelReader.createByteArray(header, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzh(flag, bytes != null ? com.google.android.gms.internal.fido.zzgx.zzl(bytes, 0, bytes.length) : null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzh[i];
    }
}
