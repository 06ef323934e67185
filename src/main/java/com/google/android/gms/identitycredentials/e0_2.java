package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class e0_2 implements Parcelable.Creator<RegisterExportRequest> {
    // Writes the request's fields into the parcel.
    static void c(RegisterExportRequest registerExportRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 comes from getMatcher() and field 2 from getData(). The reader passes field 1 as the first
        // constructor argument, so the ids, not the getter names, define the mapping.
        SafeParcelWriter.writeByteArray(parcel, 1, registerExportRequest.getMatcher(), false);
        SafeParcelWriter.writeByteArray(parcel, 2, registerExportRequest.getData(), false);
        SafeParcelWriter.writeString(parcel, 3, registerExportRequest.getId(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RegisterExportRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All three locals start as null. Any field the writer omitted, such as a null getter
        // value dropped because writeNull is false, reaches the constructor as null.
        String string = null;
        byte[] secondBytes = null;
        byte[] firstBytes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // A parcel holding fields 3, 1, 2 still yields (field 1, field 2, field 3) for the
            // constructor, since each branch keys on the id and not on arrival order.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                firstBytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisterExportRequest(firstBytes, secondBytes, string);
    }

    @Override
    public RegisterExportRequest[] newArray(int size) {
        return new RegisterExportRequest[size];
    }
}
