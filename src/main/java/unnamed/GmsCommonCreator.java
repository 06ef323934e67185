package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzr;

public final class GmsCommonCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long field5 = -1L;
        boolean field1 = false;
        int field3 = 0;
        int field4 = 0;
        String field2 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char)header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        if (fieldId != '\u0004') {
                            if (fieldId != '\u0005') {
                                ParcelReader.skipUnknownField(header, parcel);
                                continue;
                            }
                            field5 = ParcelReader.readLong(header, parcel);
                            continue;
                        }
                        field4 = ParcelReader.readInt(header, parcel);
                        continue;
                    }
                    field3 = ParcelReader.readInt(header, parcel);
                    continue;
                }
                field2 = ParcelReader.createString(header, parcel);
                continue;
            }
            field1 = ParcelReader.readBoolean(header, parcel);
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzr(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzr[n];
    }
}
