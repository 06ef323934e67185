/*
 * Rebuilds a GetRestoreCredentialResponse from a Parcel. It reads tagged fields until the header's
 * end position and keeps only the Bundle in field 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;

public final class RestoreCredentialResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        int nodeLength = ParcelReader.readHeader(p);
        Bundle bundle = null;
        while (p.dataPosition() < nodeLength) {
            int token = p.readInt();
            // The char cast keeps the low 16 bits of the token, which hold the field id.
            int c = (char) token;
            if (c != 1) {
                // Unknown fields are skipped, so newer writers can add fields without breaking
                // this reader.
                ParcelReader.skipField(token, p);
            } else {
                bundle = ParcelReader.readBundle(token, p);
            }
        }
        ParcelReader.finishObject(nodeLength, p);
        // If field 1 never appears, the response is built with a null bundle.
        return new GetRestoreCredentialResponse(bundle);
    }

    @Override
    public Object[] newArray(int size) {
        return new GetRestoreCredentialResponse[size];
    }
}
