package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzz;

import safeparcel.ParcelReader;

/**
 * @See zzz
 */
public final class BooleanZzzExtensionCreator implements Parcelable.Creator{
    /**
     * Reads only field 1, as a boolean, and skips other ids. With no field 1 the value stays
     * false; if it repeats, the last one wins.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean value = false;

        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                value = ParcelReader.readBoolean(parcel, header);
            }
        }

        // Fails unless reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzz(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzz[size];
    }
}
