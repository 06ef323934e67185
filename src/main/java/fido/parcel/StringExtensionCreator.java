package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzag;

import safeparcel.ParcelReader;

/**
 * @See zzag
 */
public final class StringExtensionCreator implements Parcelable.Creator{
    /**
     * Reads only field 1, as a string, and skips other ids. With no field 1 the constructor
     * receives null, not an empty string.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String value = null;

        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                value = ParcelReader.createString(parcel, header);
            }
        }

        // Fails unless reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzag(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzag[size];
    }
}
