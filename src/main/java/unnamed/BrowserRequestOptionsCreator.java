/*
 * Rebuilds a BrowserPublicKeyCredentialRequestOptions from a parcel, reading fields up to the end
 * position given by the header. Field 2 is the nested request options, 3 a Uri and 4 a byte array;
 * any other id is skipped. Fields absent from the parcel stay null in the constructor call.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

public final class BrowserRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int k = ParcelReader.readHeader(parcel);
        byte[] releaseHash = null;
        Uri synchronize = null;
        PublicKeyCredentialRequestOptions pc = null;
        while (parcel.dataPosition() < k) {
            final int i = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header int, which hold the field
            // id.
            switch ((char) i) {
                case 2:
                    pc = ParcelReader.readParcelable(parcel, i, PublicKeyCredentialRequestOptions.CREATOR);
                    break;
                case 3:
                    synchronize = ParcelReader.readParcelable(parcel, i, Uri.CREATOR);
                    break;
                case 4:
                    releaseHash = ParcelReader.readByteArray(i, parcel);
                    break;
                default:
                    ParcelReader.skipField(i, parcel);
            }
        }
        ParcelReader.checkEnd(k, parcel);
        return new BrowserPublicKeyCredentialRequestOptions(pc, synchronize, releaseHash);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BrowserPublicKeyCredentialRequestOptions[size];
    }
}
