/*
 * Reads a TokenBinding from a tagged parcel. Field id 2 gives the first string and id 3 the
 * second, any other id is skipped, and a missing field stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public final class TokenBindingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = ParcelReader.validateHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < v) {
            int k = parcel.readInt();
            // The field id is the low 16 bits of the header, and the full k is passed to the
            // readers.
            char c = (char) k;
            if (c == 2) {
                str = ParcelReader.readString(k, parcel);
            } else if (c != 3) {
                ParcelReader.skipField(k, parcel);
            } else {
                str2 = ParcelReader.readString(k, parcel);
            }
        }
        ParcelReader.ensureAtEnd(v, parcel);
        return new TokenBinding(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenBinding[i];
    }
}
