/*
 * Parcelable creator that rebuilds zzab objects from a parcel holding a single long field and
 * makes typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzab;

public final class LongExtensionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Stays 0 when the parcel carries no field 1.
        long value = 0;
        int end = ParcelReader.validateHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which are matched as the field
            // id. Other ids are skipped instead of failing.
            switch((char) header) {
                case 1:
                    // If field 1 appears more than once, the last value read wins.
                    value = ParcelReader.readLong(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzab(value);
    }

    @Override
    public Object[] newArray(int size) {
        return new zzab[size];
    }
}
