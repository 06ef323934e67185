package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class f0_2 implements Parcelable.Creator<RegisterExportResponse> {
    // Writes an empty object header; the response has no fields.
    static void c(RegisterExportResponse registerExportResponse, Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public RegisterExportResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each field is skipped by the size in its own header, so however many fields the parcel
        // holds, the loop ends at the object's end offset before ensureAtEnd verifies it.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisterExportResponse();
    }

    @Override
    public RegisterExportResponse[] newArray(int size) {
        return new RegisterExportResponse[size];
    }
}
