package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PaymentExtension;

import safeparcel.ParcelReader;

public final class PaymentExtensionCreator implements Parcelable.Creator{
    /**
     * The payload is a single boolean in field 1, and unknown ids are skipped. With no field 1 the
     * extension is built with false.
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
        return new PaymentExtension(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PaymentExtension[size];
    }
}
