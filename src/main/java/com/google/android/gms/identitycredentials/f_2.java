package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class f_2 implements Parcelable.Creator<ClearExportResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearExportResponse clearExportResponse, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Writes a single boolean under id 1. The reader defaults it to false when missing.
        ParcelWriter.writeBoolean(parcel, 1, clearExportResponse.u());
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearExportResponse createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Any other id is skipped by its length, so added fields do not break older readers.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the parsed fields did not finish exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearExportResponse(flag);
    }

    @Override
    public ClearExportResponse[] newArray(int size) {
        return new ClearExportResponse[size];
    }
}
