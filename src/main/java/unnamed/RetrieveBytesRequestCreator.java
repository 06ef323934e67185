/*
 * Rebuilds a RetrieveBytesRequest from a parcel by reading tagged fields up to the object's end
 * offset. Field 1 holds the key list, field 2 holds the retrieve-all flag, and other fields are
 * skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;

public final class RetrieveBytesRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        ArrayList<String> arrayList = null;
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id, while the readers
            // still receive the whole header.
            char fieldId = (char) readHeader;
            if (fieldId == 1) {
                arrayList = ParcelReader.createStringList(readHeader, parcel);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(readHeader, parcel);
            } else {
                z = ParcelReader.readBoolean(readHeader, parcel);
            }
        }
        // Runs after the loop so the final position is checked against the end offset found at the
        // start.
        ParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        // A missing field leaves keys null or retrieve-all false when the builder runs.
        return new RetrieveBytesRequest.Builder().setKeys(arrayList).setRetrieveAll(z).build();
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new RetrieveBytesRequest[i];
    }
}
