/*
 * Rebuilds a GetCredentialResponse from a parcel by walking the fields inside its header. Field 1
 * is kept as the Credential and every other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.GetCredentialResponse;

public final class GetCredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        Credential credential = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header as the field id. If field
            // 1 repeats, the last one wins; if it never appears, the credential stays null.
            if ((char) readInt != 1) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                credential = ParcelReader.readParcelable(parcel, readInt, Credential.CREATOR);
            }
        }
        ParcelReader.finishHeader(readHeader, parcel);
        return new GetCredentialResponse(credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetCredentialResponse[size];
    }
}
