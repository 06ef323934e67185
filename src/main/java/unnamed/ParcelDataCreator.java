/*
 * Rebuilds a zzaq from a parcel laid out as a header followed by tagged fields. The low 16 bits of
 * each field header hold its id, ids 2 to 11 fill the ten constructor arguments in order, and any
 * other id is skipped. A field that is absent from the parcel stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.fido.zzaq;

public final class ParcelDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader returns the end position of this object's data, and that position bounds
        // the loop below.
        int v = ParcelReader.validateHeader(parcel);
        String str = null;
        byte[] bArr = null;
        byte[][] bArr2 = null;
        byte[][] bArr3 = null;
        byte[][] bArr4 = null;
        byte[][] bArr5 = null;
        int[] iArr = null;
        byte[][] bArr6 = null;
        int[] iArr2 = null;
        byte[][] bArr7 = null;
        while (parcel.dataPosition() < v) {
            int k = parcel.readInt();
            // Casting to char keeps only the low 16 bits, which are the field id. The full header
            // k is still passed to each reader.
            switch ((char) k) {
                case 2:
                    str = ParcelReader.readString(k, parcel);
                    break;
                case 3:
                    bArr = ParcelReader.readByteArray(k, parcel);
                    break;
                case 4:
                    bArr2 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                case 5:
                    bArr3 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                case 6:
                    bArr4 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                case 7:
                    bArr5 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                case 8:
                    iArr = ParcelReader.readIntArray(k, parcel);
                    break;
                case 9:
                    bArr6 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                case 10:
                    iArr2 = ParcelReader.readIntArray(k, parcel);
                    break;
                case 11:
                    bArr7 = ParcelReader.readByteArrayArray(k, parcel);
                    break;
                default:
                    // Ids not listed, including 1, go to skipField instead of failing, so later
                    // fields can still be read.
                    ParcelReader.skipField(k, parcel);
                    break;
            }
        }
        // Called with the end position only after the loop has consumed every field.
        ParcelReader.ensureAtEnd(v, parcel);
        return new zzaq(str, bArr, bArr2, bArr3, bArr4, bArr5, iArr, bArr6, iArr2, bArr7);
    }

    @Override
    public final Object[] newArray(int index) {
        // Array factory required by Parcelable.Creator; every element starts as null.
        return new zzaq[index];
    }
}
