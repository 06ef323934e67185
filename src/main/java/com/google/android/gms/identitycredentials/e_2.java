package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class e_2 implements Parcelable.Creator<ClearExportRequest> {
    // Writes the request's fields into the parcel.
    static void c(ClearExportRequest clearExportRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearExportRequest.getDeleteAll());
        SafeParcelWriter.writeStringList(parcel, 2, clearExportRequest.getRegistryIds(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearExportRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields give false and a null list rather than an empty one. For example, a
        // request whose getRegistryIds() returned null is written without field 2 and read back
        // with null.
        ArrayList<String> stringList = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // createStringList reads this field's strings into a new ArrayList.
                    stringList = SafeParcelReader.createStringList(parcel, header);
                }
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearExportRequest(flag, stringList);
    }

    @Override
    public ClearExportRequest[] newArray(int size) {
        return new ClearExportRequest[size];
    }
}
