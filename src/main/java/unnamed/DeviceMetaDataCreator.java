/*
 * Rebuilds DeviceMetaData objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel reads a header giving the end position, then reads tagged fields until it
 * reaches that position. Values are kept for field ids 1 to 4 and any other id is skipped;
 * ensureAtEnd checks the position before the object is built. Fields absent from the parcel keep
 * their defaults of 0 and false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class DeviceMetaDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int v = ParcelReader.readHeader(parcel);

        int i = 0;
        long j = 0;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < v) {
            int i2 = parcel.readInt();

            // The char cast keeps only the low 16 bits of the header as the field id, e.g.
            // 0x00080003 gives 3. The full header is still passed to each reader.
            char c = (char) i2;
            if (c == 1) {
                i = ParcelReader.readInt(i2, parcel);

            } else if (c == 2) {
                z = ParcelReader.readBoolean(i2, parcel);

            } else if (c == 3) {
                j = ParcelReader.readLong(i2, parcel);

            } else if (c != 4) {
                ParcelReader.skipField(i2, parcel);

            } else {
                z2 = ParcelReader.readBoolean(i2, parcel);

            }
        }
        ParcelReader.ensureAtEnd(v, parcel);
        return new DeviceMetaData(i, j, z, z2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DeviceMetaData[i];
    }
}
