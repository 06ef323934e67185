package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class h_2 implements Parcelable.Creator<ClearRegistryResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearRegistryResponse clearRegistryResponse, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearRegistryResponse.isDeleted());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearRegistryResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starts as false, so a missing field 1 yields false; if field 1 appears twice, the later
        // value wins.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails with a parse error if the position after the loop differs from the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearRegistryResponse(flag);
    }

    @Override
    public ClearRegistryResponse[] newArray(int size) {
        return new ClearRegistryResponse[size];
    }
}
