/*
 * Rebuilds a zzax from a parcel by walking field headers up to the end position from
 * ParcelReader.validateObjectHeader, keeping field 2 as the string, reading field 1 without using
 * it and skipping any other field; with no field 2, zzax gets null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzax;

public final class SingleStringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the header's low 16 bits, taken by the char cast.
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    ParcelReader.skipUnknownField(readInt, parcel);
                } else {
                    str = ParcelReader.createString(readInt, parcel);
                }
            } else {
                ParcelReader.readInt(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzax(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzax[i];
    }
}
