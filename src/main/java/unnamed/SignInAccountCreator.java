/*
 * Parcelable creator that rebuilds a SignInAccount from a field-tagged parcel, reading fields 4, 7
 * and 8 up to the header's end position and skipping any others.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String str = "";
        GoogleSignInAccount account = null;
        // Both strings start empty rather than null, so absent fields give empty strings.
        String str2 = str;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 4) {
                if (c != 7) {
                    // '\b' is char 8, so this tests for field id 8.
                    if (c != '\b') {
                        ParcelReader.skipField(readInt, parcel);
                    } else {
                        str2 = ParcelReader.readString(readInt, parcel);
                    }
                } else {
                    account = ParcelReader.readParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                }
            } else {
                str = ParcelReader.readString(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Fields 4, 7 and 8 map to the first, second and third constructor arguments.
        return new SignInAccount(str, account, str2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
