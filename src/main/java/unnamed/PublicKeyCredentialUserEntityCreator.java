/*
 * Rebuilds a PublicKeyCredentialUserEntity from a parcel written as a header-bounded run of tagged
 * fields, and creates typed arrays of that entity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        byte[] bytes = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        // Fields may arrive in any order and each read advances the position. Ids other than 2 to
        // 5 are skipped, and any field never seen is passed as null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char c = (char) header;
            if (c == 2) {
                bytes = ParcelReader.readByteArray(header, parcel);
            } else if (c != 3) {
                if (c != 4) {
                    if (c != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        thirdString = ParcelReader.readString(header, parcel);
                    }
                } else {
                    secondString = ParcelReader.readString(header, parcel);
                }
            } else {
                firstString = ParcelReader.readString(header, parcel);
            }
        }
        // finishHeader gets the same end offset that bounded the loop.
        ParcelReader.finishHeader(end, parcel);
        // Constructor order is the bytes from field 2, then field 3, field 4, field 5.
        return new PublicKeyCredentialUserEntity(bytes, firstString, secondString, thirdString);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's elements start out as null.
        return new PublicKeyCredentialUserEntity[size];
    }
}
