/*
 * Parcelable creator that reads one boolean field from a header-delimited parcel and wraps it in
 * zzz.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzz;

public final class ParcelableBooleanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header are the field id; id 1 is the boolean, others
            // are skipped, so a missing field leaves false.
            if ((readInt & '\uffff') != 1) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                z = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        ParcelReader.finishHeader(readHeader, parcel);
        return new zzz(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzz[i];
    }
}
