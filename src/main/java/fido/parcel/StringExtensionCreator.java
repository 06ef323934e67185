/*
 * Rebuilds a zzag from a SafeParcel payload that holds one string at field id 1. Other ids are
 * skipped, an absent field passes null, and a repeated field keeps the last string read.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzag;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * @See zzag
 */
public final class StringExtensionCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }

        // A payload whose fields do not end exactly at the header's end position throws here
        // instead of yielding a zzag.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzag(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzag[size];
    }
}
