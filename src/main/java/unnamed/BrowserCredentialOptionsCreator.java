/*
 * Rebuilds a BrowserPublicKeyCredentialCreationOptions from a Parcel of tagged fields, reading
 * until the data position reaches the end bound from ib6.v. Field 2 is nested creation options, 3
 * a Uri, 4 a byte array and 5 a Bundle. Any other id is skipped with ib6.u. Missing fields stay
 * null when passed to the constructor.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

public final class BrowserCredentialOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ib6.v(parcel);
        PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = null;
        Uri uri = null;
        byte[] byteArray = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header identify the field; the nested ifs select ids 2
            // to 5 the same way a switch would.
            char c = (char) header;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        if (c != 5) {
                            ib6.u(header, parcel);
                        } else {
                            bundle = ib6.b(header, parcel);
                        }
                    } else {
                        byteArray = ib6.c(header, parcel);
                    }
                } else {
                    // Nested parcelables are read through their own CREATOR objects.
                    uri = ib6.f(parcel, header, Uri.CREATOR);
                }
            } else {
                publicKeyCredentialCreationOptions = ib6.f(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
            }
        }
        // As in the other creators, the end bound is handed back to ib6.l after the loop ends.
        ib6.l(validateObjectHeader, parcel);
        return new BrowserPublicKeyCredentialCreationOptions(publicKeyCredentialCreationOptions, uri, byteArray, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BrowserPublicKeyCredentialCreationOptions[i];
    }
}
