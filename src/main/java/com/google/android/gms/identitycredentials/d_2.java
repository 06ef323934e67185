package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class d_2 implements Parcelable.Creator<ClearCredentialStateResponse> {
    // Writes an empty object header; the response has no fields.
    static void c(ClearCredentialStateResponse clearCredentialStateResponse, Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public ClearCredentialStateResponse createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute end position, which is the start plus the
        // stored size, and it fails if the header is not an object header. With the zero-size
        // object that c writes, the loop body never runs.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCredentialStateResponse();
    }

    @Override
    public ClearCredentialStateResponse[] newArray(int size) {
        return new ClearCredentialStateResponse[size];
    }
}
