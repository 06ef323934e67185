/*
 * Parcelable creator that rebuilds a zal from a Parcel of tagged fields: it reads a header that
 * gives the end of the object, then reads field after field until the parcel position reaches that
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ZalCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        ArrayList list = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The field id is the low 16 bits of the header int, and the full header is passed on
            // to each reader.
            char fieldId = (char) readHeader;
            if (fieldId == 1) {
                i = ParcelReader.readInt(readHeader, parcel);
            } else if (fieldId == 2) {
                str = ParcelReader.createString(readHeader, parcel);
            } else if (fieldId != 3) {
                ParcelReader.skipUnknownField(readHeader, parcel);
            } else {
                list = ParcelReader.createTypedList(parcel, readHeader, zam.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        return new zal(list, str, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Array of the requested size for Parcelable array creation; every entry starts as null.
        return new zal[i];
    }
}
