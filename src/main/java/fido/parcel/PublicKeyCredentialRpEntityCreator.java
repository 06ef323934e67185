/*
 * Rebuilds a PublicKeyCredentialRpEntity from a SafeParcel payload whose fields 2, 3 and 4 are
 * strings. They are passed to the constructor in id order as first, second and third, and other
 * ids are skipped.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * See PublicKeyCredentialRpEntity
 */
public final class PublicKeyCredentialRpEntityCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each string stays null if its field is absent, and a repeated id keeps the last string
        // read.
        String first = null;
        String second = null;
        String third = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    third = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // A payload whose fields do not end exactly at the header's end position throws here,
        // before the entity is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PublicKeyCredentialRpEntity(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialRpEntity[size];
    }
}
