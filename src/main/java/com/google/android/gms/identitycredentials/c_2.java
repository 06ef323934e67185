package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class c_2 implements Parcelable.Creator<ClearCredentialStateRequest> {
    // Writes an empty object header; the request has no fields.
    static void c(ClearCredentialStateRequest clearCredentialStateRequest, Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public ClearCredentialStateRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any fields present are skipped one by one, so the position lands exactly on the end
        // offset that ensureAtEnd checks.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCredentialStateRequest();
    }

    @Override
    public ClearCredentialStateRequest[] newArray(int size) {
        return new ClearCredentialStateRequest[size];
    }
}
