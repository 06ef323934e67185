/*
 * Rebuilds a RegisteredKey from a Parcel. It reads a header that gives the end position, then
 * reads field headers until that position: field 2 becomes a KeyHandle, fields 3 and 4 become
 * strings, and any other field is skipped. Fields may come in any order, and a missing field stays
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        KeyHandle keyHandle = null;
        String textStringHandle = null;
        String textStringHandle2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; for example,
            // a header of 0x00080003 selects case 3.
            switch ((char) readInt) {
                case 2:
                    keyHandle = ParcelReader.readParcelable(parcel, readInt, KeyHandle.CREATOR);
                    break;
                case 3:
                    textStringHandle2 = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    textStringHandle = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        // Checks the reader against the end position read from the header once the loop stops.
        ParcelReader.checkEnd(end, parcel);
        // Field 3 becomes the second constructor argument and field 4 the third.
        return new RegisteredKey(keyHandle, textStringHandle2, textStringHandle);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array used when a Parcel holds an array of these keys.
        return new RegisteredKey[i];
    }
}
