/*
 * Rebuilds a ModuleAvailabilityResponse from a SafeParcelable-encoded Parcel. validateObjectHeader
 * returns the object's end position, and the loop reads field headers until then: field 1 is the
 * modules-available flag, field 2 is the availability status, and any other id is skipped.
 * ensureAtEnd then checks that reading stopped exactly at that end. Missing fields stay false and
 * 0.
 */
package parcel.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int availabilityStatus = 0;
        boolean modulesAvailable = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    modulesAvailable = SafeParcelReader.readBoolean(parcel, readFieldHeader);
                    break;
                case 2:
                    availabilityStatus = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The flag and status are passed in field-id order, whatever order they appeared in within
        // the parcel.
        return new ModuleAvailabilityResponse(modulesAvailable, availabilityStatus);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ModuleAvailabilityResponse[size];
    }
}
