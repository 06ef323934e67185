/*
 * Rebuilds a zzh from a SafeParcel payload. Field 1 is read as a boolean and field 2 as a byte
 * array; unknown ids are skipped, and a repeated field keeps its last value. An absent field 1
 * gives false, and an absent field 2 gives a null key. newArray supplies zzh arrays for
 * Parcelable.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.internal.fido.zzgx;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanKeyCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzgx key = null;
        byte[] keyBytes = null;
        boolean flag = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    keyBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws through SafeParcelReader if reading did not stop exactly at the end position
        // given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The key is wrapped whole with zzgx.zzl only after the end check has passed.
        if (keyBytes != null) {
            key = zzgx.zzl(keyBytes, 0, keyBytes.length);
        }
        return new zzh(flag, key);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }
}
