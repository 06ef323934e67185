/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel by reading tagged fields up to the end offset
 * given by the header, and creates typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int errorCode = 0;
        int reportType = 0;
        String extraInfo = null;

        // Fields may arrive in any order; a repeated id overwrites the earlier value, and absent
        // ones keep 0 or null.
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int, which are matched as the
            // field id; unknown ids are skipped.
            switch ((char) field) {
                case 1:
                    errorCode = ParcelReader.readInt(field, parcel);
                    break;
                case 2:
                    extraInfo = ParcelReader.readString(field, parcel);
                    break;
                case 3:
                    reportType = ParcelReader.readInt(field, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(field, parcel);
            }
        }

        ParcelReader.validateEnd(end, parcel);
        return new FavaDiagnosticsEntity(errorCode, extraInfo, reportType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
