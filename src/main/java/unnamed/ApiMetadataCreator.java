/*
 * Rebuilds an ApiMetadata from a Parcel. When the first int is not the expected marker, it moves
 * the read position back and returns the empty instance. Otherwise it reads a framed object field
 * by field until the end offset returned by the header check. Field 1 supplies the
 * ComplianceOptions handed to ApiMetadata.fromComplianceOptions, field 2 is consumed as a boolean,
 * and any other field is skipped, so unknown fields do not stop parsing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;

public final class ApiMetadataCreator implements Parcelable.Creator {
    public static final ApiMetadataCreator INSTANCE = new ApiMetadataCreator();

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        if (parcel.readInt() != -204102970) {
            parcel.setDataPosition(dataPosition - 4);
            return ApiMetadata.getEmptyInstance();
        }
        // validateObjectHeader returns the position where this object's data ends, and the loop
        // reads only up to it.
        int end = ParcelReader.validateObjectHeader(parcel);
        ComplianceOptions complianceOptions = null;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id, so a header of 0x00040001
            // selects field 1.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(readInt, parcel);
                } else {
                    z = ParcelReader.readBoolean(readInt, parcel);
                }
            } else {
                complianceOptions = ParcelReader.readParcelable(parcel, readInt, ComplianceOptions.CREATOR);
            }
        }
        // Checks that reading stopped at the object's end offset.
        ParcelReader.ensureAtEnd(end, parcel);
        return ApiMetadata.fromComplianceOptions(complianceOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ApiMetadata[size];
    }
}
