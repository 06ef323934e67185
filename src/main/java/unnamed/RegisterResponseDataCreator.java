package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.RegisterResponseData;

public final class RegisterResponseDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String secondString = null;
        int end = ParcelReader.readHeader(parcel);
        byte[] bytes = null;
        String firstString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                default: {
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
                }
                case '\u0004': {
                    secondString = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0003': {
                    firstString = ParcelReader.readString(header, parcel);
                    break;
                }
                case '\u0002': {
                    bytes = ParcelReader.readByteArray(header, parcel);
                }
            }
        }
        ParcelReader.finishHeader(end, parcel);
        return new RegisterResponseData(firstString, secondString, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterResponseData[size];
    }
}
