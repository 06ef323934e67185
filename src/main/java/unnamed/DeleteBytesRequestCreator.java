/*
 * Rebuilds DeleteBytesRequest objects from a parcel. The object header gives the end position, and
 * each field is read by its id: a list for 1, a boolean for 2, and any other id is skipped. Fields
 * that never appear stay null or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.DeleteBytesRequest;

import java.util.ArrayList;

public final class DeleteBytesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        ArrayList list = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits, e.g. 0x00080002 gives id 2.
            int fieldId = (char) header;
            if (fieldId == 1) {
                list = ParcelUtil.readList(header, parcel);
            } else if (fieldId != 2) {
                ParcelUtil.skipField(header, parcel);
            } else {
                flag = ParcelUtil.readBoolean(header, parcel);
            }
        }
        // Verifies that the reads stopped exactly at the end the header gave.
        ParcelUtil.checkEnd(end, parcel);
        return new DeleteBytesRequest(list, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DeleteBytesRequest[i];
    }
}
