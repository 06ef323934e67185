/*
 * Rebuilds a UserVerificationMethodExtension from a Parcel. It reads field headers until the
 * position returned by ib6.v, takes field 1 through ib6.m, and passes every other header to ib6.u.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;

public final class UserVerificationMethodExtensionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ib6.v(parcel);

        boolean value = false;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the header's low 16 bits; without a field 1, value stays false.
            if ((char) fieldHeader != 1) {
                ib6.u(fieldHeader, parcel);
            } else {
                value = ib6.m(fieldHeader, parcel);
            }
        }

        ib6.l(end, parcel);
        return new UserVerificationMethodExtension(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserVerificationMethodExtension[i];
    }
}
