/*
 * Rebuilds a zzf from a SafeParcel payload that carries two byte arrays, wrapping each in a zzgx
 * before construction. createFromParcel holds the field rules, and newArray supplies zzf arrays.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.internal.fido.zzgx;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyPairCreator implements Parcelable.Creator{
    /**
     * Fields 1 and 2 are raw byte arrays, and unknown ids are skipped. After parsing, each array
     * is wrapped whole with zzgx.zzl; an absent field becomes null rather than an empty value.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzgx firstValue = null;
        byte[] firstBytes = null;
        byte[] secondBytes = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier bytes, so only the last occurrence of
            // field 1 or field 2 is kept.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 2:
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Wrapping waits until the end check passes, so a malformed payload throws before any zzgx
        // is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        if (firstBytes == null) {
            firstValue = null;
        } else {
            firstValue = zzgx.zzl(firstBytes, 0, firstBytes.length);
        }

        // The second value follows the same null-or-wrap rule as the first, written inline. zzf
        // receives the two values in field order.
        return new zzf(firstValue, secondBytes != null ? zzgx.zzl(secondBytes, 0, secondBytes.length) : null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzf[size];
    }
}
