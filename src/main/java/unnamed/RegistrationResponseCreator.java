/*
 * Parcelable creator for RegistrationResponse. It reads the object header to get the end offset,
 * skips each field up to that offset, calls ensureAtEnd, and returns a new empty response.
 * newArray returns a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.RegistrationResponse;

public final class RegistrationResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // the response carries no fields, so every field in the parcel is skipped
        while (parcel.dataPosition() < end) {
            ParcelReader.skipUnknownField(parcel.readInt(), parcel);
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new RegistrationResponse();
    }

    @Override
    public final Object[] newArray(int i) {
        return new RegistrationResponse[i];
    }
}
