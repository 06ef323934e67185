package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class b_2 implements Parcelable.Creator<ClearCreationOptionsResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearCreationOptionsResponse clearCreationOptionsResponse, Parcel parcel, int flags) {
        // Writes one boolean under id 1. The reader treats a missing field 1 as false.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearCreationOptionsResponse.u());
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearCreationOptionsResponse createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Unknown ids are skipped by their encoded length rather than rejected.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws if the fields did not end exactly at the object's end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsResponse(flag);
    }

    @Override
    public ClearCreationOptionsResponse[] newArray(int size) {
        return new ClearCreationOptionsResponse[size];
    }
}
