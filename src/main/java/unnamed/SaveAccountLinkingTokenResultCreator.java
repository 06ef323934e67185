/*
 * Parcelable creator that rebuilds a SaveAccountLinkingTokenResult from a parcel. It reads the
 * object header to find the end position, walks each field header up to it, keeps the pending
 * intent and checks the end.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        // When field 1 is absent, the result is built with a null pending intent.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // Field 1 holds the pending intent; anything else is skipped.
            if (((char) readHeader) != 1) {
                ParcelReader.skipUnknownField(readHeader, parcel);
            } else {
                pendingIntent = ParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
            }
        }
        // Confirms that reading stopped exactly at the end position given by the header.
        ParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenResult[i];
    }
}
