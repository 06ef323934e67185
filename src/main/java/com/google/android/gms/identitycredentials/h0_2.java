package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class h0_2 implements Parcelable.Creator<RegistrationResponse> {
    // Writes an empty object header; the response has no fields.
    static void c(RegistrationResponse registrationResponse, Parcel parcel, int flags) {
        // The header is written even with no fields, because createFromParcel always reads one.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public RegistrationResponse createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // Every field present is skipped, since this response declares none.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            ParcelReader.getFieldId(header);
            ParcelReader.skipUnknownField(parcel, header);
        }
        // Throws unless the position after skipping equals the end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new RegistrationResponse();
    }

    @Override
    public RegistrationResponse[] newArray(int size) {
        return new RegistrationResponse[size];
    }
}
