/*
 * Rebuilds a zzao from a Parcel by reading field headers up to the end offset that readHeader
 * returns. It keeps the byte array of field id 2, skips every other field, and checks that reading
 * stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.fido.zzao;

public final class ByteArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Stays null when field 2 is absent, and the zzao is then built with null.
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((header & 0xFFFF) != 2) {
                ParcelReader.skipField(header, parcel);
            } else {
                bytes = ParcelReader.readByteArray(header, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new zzao(bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array that Parcelable needs for newArray; its slots are all null.
        return new zzao[i];
    }
}
