/*
 * Rebuilds a PublicKeyCredentialUserEntity from a SafeParcel payload. Field 2 is a byte array id,
 * and fields 3, 4 and 5 are strings passed to the constructor in id order. Id 1 and unknown ids
 * are skipped.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All four values start null, and an absent field keeps that null through to the
        // constructor.
        byte[] id = null;
        String first = null;
        String second = null;
        String third = null;

        // Runs once: the return after the inner loop ends it, so the outer loop adds no
        // repetition.
        while(true) {
            while(parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(header)) {
                    case 2:
                        id = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    case 3:
                        first = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        second = SafeParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        third = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }

            // A payload whose fields do not end exactly at the header's end position throws here
            // instead of producing an entity.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PublicKeyCredentialUserEntity(id, first, second, third);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialUserEntity[size];
    }
}
