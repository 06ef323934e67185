/*
 * Rebuilds a StoreBytesData from a Parcel in the safe-parcel layout. A header gives the end
 * position, and tagged fields are read until that end: field 1 is the bytes, 2 a boolean flag and
 * 3 the key string, while unknown tags are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.StoreBytesData;

public final class StoreBytesDataCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int validateObjectHeader = ParcelReader.readHeader(parcel);
            // Defaults when a field is absent: the key is this constant, the bytes are null and
            // the flag is false.
            String str = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";
            boolean z = false;
            byte[] bArr = null;
            while (parcel.dataPosition() < validateObjectHeader) {
                int readHeader = parcel.readInt();
                // Casting to char keeps the low 16 bits of the field header, which select the
                // field, while the readers still receive the full header.
                switch ((char) readHeader) {
                    case 1:
                        bArr = ParcelReader.readByteArray(readHeader, parcel);
                        break;
                    case 2:
                        z = ParcelReader.readBoolean(readHeader, parcel);
                        break;
                    case 3:
                        str = ParcelReader.readString(readHeader, parcel);
                        break;
                    default:
                        ParcelReader.skipUnknown(readHeader, parcel);
                        break;
                }
            }
            ParcelReader.checkEnd(validateObjectHeader, parcel);
            return new StoreBytesData(bArr, str, z);
        }

        @Override
        public final Object[] newArray(int i) {
            return new StoreBytesData[i];
        }
    }
