package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzad;

import safeparcel.ParcelReader;

public final class BooleanZzadExtensionCreator implements Parcelable.Creator {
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
        return new zzad(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzad[size];
    }
}
