package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class d0_2 implements Parcelable.Creator<RegisterCreationOptionsResponse> {
    // Writes an empty object header; the response has no fields.
    static void c(RegisterCreationOptionsResponse registerCreationOptionsResponse, Parcel parcel, int flags) {
        // beginObjectHeader must run first because it returns the offset whose length
        // finishObjectHeader patches. Nothing is written in between, so the stored length is zero.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public RegisterCreationOptionsResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisterCreationOptionsResponse();
    }

    @Override
    public RegisterCreationOptionsResponse[] newArray(int size) {
        return new RegisterCreationOptionsResponse[size];
    }
}
