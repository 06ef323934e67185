package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class g_2 implements Parcelable.Creator<ClearRegistryRequest> {
    // Writes the request's fields into the parcel.
    static void c(ClearRegistryRequest clearRegistryRequest, Parcel parcel, int flags) {
        // Id 1 carries the flag and id 2 the typed option. These ids must stay in step with the
        // reader below.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearRegistryRequest.y());
        ParcelWriter.writeParcelable(parcel, 2, clearRegistryRequest.u(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearRegistryRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption = null;
        // The flag defaults to true when field 1 is missing. The option defaults to null.
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Unknown ids are skipped by length, so extra fields from other writers are
                    // ignored.
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    clearTypedRegistryOption = ParcelReader.createParcelable(parcel, header, ClearRegistryRequest.ClearTypedRegistryOption.CREATOR);
                }
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws if the fields did not end exactly where the header said.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearRegistryRequest(flag, clearTypedRegistryOption);
    }

    @Override
    public ClearRegistryRequest[] newArray(int size) {
        return new ClearRegistryRequest[size];
    }
}
