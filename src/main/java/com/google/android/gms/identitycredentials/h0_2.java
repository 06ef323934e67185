package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class h0_2 implements Parcelable.Creator<RegistrationResponse> {
    // Writes an empty object header; the response has no fields.
    static void c(RegistrationResponse registrationResponse, Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public RegistrationResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The loop still runs over whatever lies between the header and its end offset. A parcel
        // that does hold fields is consumed exactly up to that offset, so ensureAtEnd passes.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegistrationResponse();
    }

    @Override
    public RegistrationResponse[] newArray(int size) {
        return new RegistrationResponse[size];
    }
}
