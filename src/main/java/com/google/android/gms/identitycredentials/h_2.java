package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class h_2 implements Parcelable.Creator<ClearRegistryResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearRegistryResponse clearRegistryResponse, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Writes the boolean under id 1. A reader that finds no field 1 reports false.
        ParcelWriter.writeBoolean(parcel, 1, clearRegistryResponse.u());
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearRegistryResponse createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Other ids are skipped by their encoded length instead of failing the read.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the parsed data did not finish exactly at the object's end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearRegistryResponse(flag);
    }

    @Override
    public ClearRegistryResponse[] newArray(int size) {
        return new ClearRegistryResponse[size];
    }
}
