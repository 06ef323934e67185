/*
 * Rebuilds a CreateCredentialResponse from a field-tagged parcel. Fields are read until the end
 * recorded in the parcel: field 1 becomes the string, field 2 the Bundle, and any other field is
 * skipped. A field that never appears leaves null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.CreateCredentialResponse;

public final class CreateCredentialResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readEnd(parcel);
        String str = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field number; a repeated
            // field overwrites the earlier value.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    ParcelReader.skipField(header, parcel);
                } else {
                    bundle = ParcelReader.readBundle(header, parcel);
                }
            } else {
                str = ParcelReader.readString(header, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new CreateCredentialResponse(str, bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new CreateCredentialResponse[size];
    }
}
