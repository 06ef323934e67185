/*
 * Rebuilds a PaymentExtension from a SafeParcel payload that holds one boolean at field id 1.
 * Other ids are skipped, an absent field gives false, and a repeated field keeps the last value
 * read.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PaymentExtension;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PaymentExtensionCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean value = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readBoolean(parcel, header);
            }
        }

        // A payload whose fields do not end exactly at the header's end position throws here
        // instead of yielding a PaymentExtension.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PaymentExtension(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PaymentExtension[size];
    }
}
