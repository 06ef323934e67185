/*
 * Rebuilds a zzak from a SafeParcel payload whose field 1 is an array of byte arrays. Other ids
 * are skipped, and an absent field 1 passes null, not an empty array.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzak;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteArraysCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[][] value = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createByteArrayArray(parcel, header);
            }
        }

        // A payload whose fields do not end exactly at the header's end position throws here
        // before any zzak is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzak(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzak[size];
    }
}
