/*
 * Lets Android's Parcelable machinery rebuild ABTest objects from a Parcel through
 * Parcelables.read, and allocate ABTest arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ABTest(Parcelables.read(parcel));
    }

    @Override
    public Object[] newArray(int size) {
        return new ABTest[size];
    }
}
