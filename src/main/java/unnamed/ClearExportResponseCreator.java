/*
 * Rebuilds a ClearExportResponse from a Parcel by walking tagged fields up to the end offset taken
 * from the object header, keeping field 1 as the boolean and skipping every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearExportResponse;

public final class ClearExportResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.validateObjectHeader(parcel);
        boolean value = false;
        while (parcel.dataPosition() < header) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id; for example, a header of
            // 0x00040001 gives id 1.
            int fieldId = (char) fieldHeader;
            if (fieldId == 1) {
                value = ParcelReader.readBoolean(fieldHeader, parcel);
            } else {
                // Unknown ids are skipped, so value stays false when field 1 is absent.
                ParcelReader.skipUnknownField(fieldHeader, parcel);
            }
        }
        ParcelReader.ensureAtEnd(header, parcel);
        return new ClearExportResponse(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClearExportResponse[size];
    }
}
