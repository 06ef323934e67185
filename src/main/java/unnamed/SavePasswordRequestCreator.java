/*
 * Rebuilds a SavePasswordRequest from a SafeParcel-encoded Parcel by reading tagged fields up to
 * the object's end position. Field 1 holds the SignInPassword, field 2 a string and field 3 an
 * int, and they may come in any order. Unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;

public final class SavePasswordRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop reads headers up to that
        // position.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used when a field is absent: 0, null and null.
        int i = 0;
        String str = null;
        SignInPassword signInPassword = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    signInPassword = (SignInPassword) SafeParcelReader.createParcelable(parcel, header, SignInPassword.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.createString(header, parcel);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(header, parcel);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        return new SavePasswordRequest(signInPassword, str, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Array form required by Parcelable.Creator; its entries start as null.
        return new SavePasswordRequest[i];
    }
}
