/*
 * Rebuilds a Credential from a parcel laid out as a header followed by tagged fields. Reading
 * continues until the position reaches the end bound returned by ParcelReader.readHeader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.Credential;

public final class CredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        String str = null;
        int dataStart = ParcelReader.readHeader(in);
        Bundle extras = null;
        while (in.dataPosition() < dataStart) {
            int header = in.readInt();
            // The low 16 bits of each field header are the field id: 1 is the string, 2 the
            // Bundle, and any other id is skipped. A field that never appears stays null.
            int fragmentOffset = (char)header;
            if (fragmentOffset != 1) {
                if (fragmentOffset != 2) {
                    ParcelReader.skipUnknownField(header, in);
                    continue;
                }
                extras = ParcelReader.readBundle(header, in);
                continue;
            }
            str = ParcelReader.readString(header, in);
        }
        // Checks that reading stopped exactly at the end bound given by the header.
        ParcelReader.finishHeader(dataStart, in);
        return new Credential(str, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Credential[size];
    }
}
