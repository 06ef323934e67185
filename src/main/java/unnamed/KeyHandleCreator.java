package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;

import java.util.ArrayList;

/**
 * KeyHandle 的 Parcelable.Creator
 * @see KeyHandle
 */
public final class KeyHandleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        ArrayList<Transport> transports = null;

        byte[] keyBytes = null;
        String protocolVersion = null;
        int end = ParcelReader.readHeader(parcel);

        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case '\u0001':
                    versionCode = ParcelReader.readInteger(header, parcel);
                    break;
                case '\u0002':
                    keyBytes = ParcelReader.readByteArray(header, parcel);
                    break;
                case '\u0003':
                    protocolVersion = ParcelReader.readString(header, parcel);
                    break;
                case '\u0004':

                    transports = ParcelReader.readParcelableList(parcel, header, Transport.CREATOR);
                    break;

                default:
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }

        ParcelReader.finishObjectHeader(end, parcel);
        // The served KeyHandle takes the parsed protocol version; its version code is its own.
        try {
            return new KeyHandle(keyBytes, com.google.android.gms.fido.u2f.api.common.ProtocolVersion.fromString(protocolVersion), transports);
        } catch (com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new KeyHandle[size];
    }
}
