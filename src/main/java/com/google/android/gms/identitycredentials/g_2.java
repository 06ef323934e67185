package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class g_2 implements Parcelable.Creator<ClearRegistryRequest> {
    // Writes the request's fields into the parcel.
    static void c(ClearRegistryRequest clearRegistryRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearRegistryRequest.getDeleteAll());
        SafeParcelWriter.writeParcelable(parcel, 2, clearRegistryRequest.getClearTypedRegistryOption(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearRegistryRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption = null;
        // The boolean defaults to true, so a parcel without field 1 produces a request with the
        // flag set. An absent field 2 leaves the option null.
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // createParcelable reads the nested value's size from its field header and
                    // hands the parcel to the option's CREATOR. It then moves the position past
                    // that size, and a zero-length field gives null.
                    clearTypedRegistryOption = SafeParcelReader.createParcelable(parcel, header, ClearRegistryRequest.ClearTypedRegistryOption.CREATOR);
                }
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearRegistryRequest(flag, clearTypedRegistryOption);
    }

    @Override
    public ClearRegistryRequest[] newArray(int size) {
        return new ClearRegistryRequest[size];
    }
}
