/*
 * Rebuilds a zzab from a SafeParcel payload that holds one long at field id 1. Other ids are
 * skipped, an absent field gives 0, and a repeated field keeps the last value.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzab;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * @See zzab
 */
public final class LongExtensionCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long value = 0L;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readLong(parcel, header);
            }
        }

        // A payload whose fields do not end exactly at the header's end position throws here
        // instead of yielding a zzab.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzab(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzab[size];
    }
}
