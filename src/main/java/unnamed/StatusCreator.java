/*
 * Parcelable creator that rebuilds a zav from a field-tagged parcel. It reads the header to find
 * where the object ends, then reads tagged fields until that position. Ids 1 to 5 map to an int, a
 * binder, a ConnectionResult and two booleans, and other ids are skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zav[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields missing from the parcel keep these defaults: null, 0 or false.
        ConnectionResult connectionResult = null;
        IBinder binder = null;
        int intValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char c = (char) header;
            if (c == 1) {
                intValue = ParcelReader.readInt(header, parcel);
            } else if (c == 2) {
                binder = ParcelReader.readBinder(header, parcel);
            } else if (c == 3) {
                connectionResult = ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (c == 4) {
                firstFlag = ParcelReader.readBoolean(header, parcel);
            } else if (c != 5) {
                // Any other id is skipped, so reading continues with the next field.
                ParcelReader.skipField(header, parcel);
            } else {
                secondFlag = ParcelReader.readBoolean(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Arguments follow field-id order 1 to 5, with the binder second and the ConnectionResult
        // third.
        return new zav(intValue, binder, connectionResult, firstFlag, secondFlag);
    }
}
