package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class e_2 implements Parcelable.Creator<ClearExportRequest> {
    // Writes the request's fields into the parcel.
    static void c(ClearExportRequest clearExportRequest, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Id 1 carries the boolean and id 2 the string list. The reader must use the same ids.
        ParcelWriter.writeBoolean(parcel, 1, clearExportRequest.u());
        ParcelWriter.writeStringList(parcel, 2, clearExportRequest.y(), false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearExportRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        ArrayList<String> stringList = null;
        // An absent field 1 reads as false, and an absent field 2 leaves the list null rather than
        // empty.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown ids are skipped by length instead of causing an error.
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    stringList = ParcelReader.createStringList(parcel, header);
                }
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws if the fields did not end exactly at the object's end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearExportRequest(flag, stringList);
    }

    @Override
    public ClearExportRequest[] newArray(int size) {
        return new ClearExportRequest[size];
    }
}
