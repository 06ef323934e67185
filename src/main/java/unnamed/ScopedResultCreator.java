/*
 * Rebuilds a zax from a Parcel by reading field headers until the end offset returned by
 * readHeader. Ids 1 to 3 fill versionCode, buttonSize and colorScheme, id 4 fills the Scope array,
 * and any other id is skipped. Fields that are absent stay 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zax;

public final class ScopedResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Scope[] scopes = null;
        int versionCode = 0;
        int buttonSize = 0;
        int colorScheme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so header
            // 0x00040003 gives id 3.
            char fieldId = (char) header;
            switch (fieldId) {
                case 1: {
                    versionCode = ParcelReader.readIntField(header, parcel);
                    continue;
                }
                case 2: {
                    buttonSize = ParcelReader.readIntField(header, parcel);
                    continue;
                }
                case 3: {
                    colorScheme = ParcelReader.readIntField(header, parcel);
                    continue;
                }
                case 4: {
                    scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                    continue;
                }
                default: {
                    ParcelReader.skipUnknownField(header, parcel);
                    continue;
                }
            }
        }

        ParcelReader.finishHeader(end, parcel);
        return new zax(versionCode, buttonSize, colorScheme, scopes);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns an array of n null slots.
        return new zax[n];
    }
}
