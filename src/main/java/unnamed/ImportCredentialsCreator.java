/*
 * Rebuilds an ImportCredentialsForDeviceSetupRequest from a field-tagged parcel. The header gives
 * the end offset, and each field is read by its id until the read position reaches that offset.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;

/**
 * Safe parcelable generator.
 */
public final class ImportCredentialsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // A field missing from the parcel stays null and reaches the constructor as null.
        String timestamp = null;
        Uri signature = null;

        Bundle requestData = null;
        final int headerPosition = ParcelReader.readHeader(in);
        while (in.dataPosition() < headerPosition) {
            int value = in.readInt();
            // The char cast keeps the low 16 bits of the tag as the field id; ids 1, 2 and 3 fill
            // the three constructor arguments in order.
            switch ((char) value) {
                case 1:
                    timestamp = ParcelReader.readString(value, in);
                    break;
                case 2:
                    signature = ParcelReader.readParcelable(in, value, Uri.CREATOR);
                    break;
                case 3:
                    requestData = ParcelReader.readBundle(value, in);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel that carries extra fields still reads.
                    ParcelReader.skipUnknownField(value, in);
                    break;
            }
        }
        ParcelReader.skipToEnd(headerPosition, in);
        return new ImportCredentialsForDeviceSetupRequest(
                timestamp, signature, requestData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupRequest[size];
    }
}
