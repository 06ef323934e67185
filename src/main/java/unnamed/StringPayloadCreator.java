package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzag;

public final class StringPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerPos = ParcelReader.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < headerPos) {
            int header = parcel.readInt();
            char fieldType = (char) header;
            switch (fieldType) {
                case '\u0001':
                    str = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelReader.finishHeader(headerPos, parcel);
        return new zzag(str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzag[size];
    }
}
