package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;

import safeparcel.ParcelReader;

import java.util.ArrayList;

public final class CredentialListCreator implements Parcelable.Creator{
    /**
     * Reads field 1 as a typed list built with zzq.CREATOR and skips other ids. With no field 1
     * the constructor receives null, not an empty list.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;

        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                list = ParcelReader.createTypedList(parcel, header, zzq.CREATOR);
            }
        }

        // Fails unless reading stopped exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzs(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzs[size];
    }
}
