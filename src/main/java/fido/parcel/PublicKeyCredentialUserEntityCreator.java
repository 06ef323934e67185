package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

import safeparcel.ParcelReader;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator{
    /**
     * Field 2 is the id bytes, and fields 3, 4 and 5 are strings passed in that order. Absent
     * fields stay null, and unknown ids are skipped.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        byte[] id = null;
        String first = null;
        String second = null;
        String third = null;

        // The outer loop body runs once: the inner loop consumes every field, then the method
        // returns.
        while(true) {
            while(parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch(ParcelReader.getFieldId(header)) {
                    case 2:
                        id = ParcelReader.createByteArray(parcel, header);
                        break;
                    case 3:
                        first = ParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        second = ParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        third = ParcelReader.createString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }

            // Fails unless reading stopped exactly at the object's end.
            ParcelReader.ensureAtEnd(parcel, end);
            return new PublicKeyCredentialUserEntity(id, first, second, third);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialUserEntity[size];
    }
}
