/*
 * Parcelable creator that rebuilds a zai from a field-tagged parcel, reading a version code and a
 * nested zat and skipping any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;
import com.google.android.gms.signin.internal.zai;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        zat response = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so 0x00080002
            // selects field 2; absent fields leave versionCode 0 and response null.
            switch(((char)header)) {
                case 1: {
                    versionCode = ParcelReader.readInt(header, parcel);
                    break;
                }
                case 2: {
                    response = (zat)ParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    break;
                }
                default: {
                    ParcelReader.skipUnknownField(header, parcel);
                }
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zai(versionCode, response);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zai[size];
    }
}
