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
        // The served public constructor takes the parsed protocol version.
        try {
            return new RegisterResponseData(bytes, com.google.android.gms.fido.u2f.api.common.ProtocolVersion.fromString(firstString), secondString);
        } catch (com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterResponseData[size];
    }
}
