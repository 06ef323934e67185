/*
 * Rebuilds a zzu from a SafeParcel payload that holds one boolean at field id 1. Other ids are
 * skipped, a missing field leaves false, and a repeated field keeps the last value read.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzu;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanZzuExtensionCreator implements Parcelable.Creator{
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
        // instead of yielding a zzu.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzu(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}
