/*
 * Rebuilds a ModuleInstallResponse from a SafeParcelable Parcel. Field 1 is the int session id and
 * field 2 is the boolean z; other ids are skipped up to the header's end position, which
 * ensureAtEnd checks. Absent fields leave 0 and false.
 */
package parcel.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int sessionId = 0;
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readFieldHeader);
            // The nested ifs act as a switch on the field id: anything other than 1 or 2 is
            // skipped rather than read.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
                } else {
                    z = SafeParcelReader.readBoolean(parcel, readFieldHeader);
                }
            } else {
                sessionId = SafeParcelReader.readInt(parcel, readFieldHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ModuleInstallResponse(sessionId, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ModuleInstallResponse[size];
    }
}
