/*
 * Parcelable creator that rebuilds a SignInConfiguration from a parcel made of tagged fields. It
 * reads field headers up to the end offset returned by validateObjectHeader. Field 2 is kept as a
 * string and field 5 as GoogleSignInOptions, and any other field is skipped. The creator then
 * checks that reading stopped exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = ParcelReader.validateObjectHeader(parcel);
        String packageNameOrSomething = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < v) {
            int readInt = parcel.readInt();
            // 低 16 位为字段编号
            switch ((char) readInt) {
                // A field missing from the parcel stays null and is passed to SignInConfiguration
                // as null.
                case 2:
                    packageNameOrSomething = ParcelReader.createString(readInt, parcel);
                    break;
                case 5:
                    googleSignInOptions = ParcelReader.createParcelable(parcel, readInt, GoogleSignInOptions.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(v, parcel);
        return new SignInConfiguration(packageNameOrSomething, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed SignInConfiguration array of length i.
        return new SignInConfiguration[i];
    }
}
