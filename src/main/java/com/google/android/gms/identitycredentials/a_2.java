package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class a_2 implements Parcelable.Creator<ClearCreationOptionsRequest> {
    // Writes the request's fields into the parcel.
    static void c(ClearCreationOptionsRequest clearCreationOptionsRequest, Parcel parcel, int flags) {
        // Field ids here must match the reader below. They fix the wire format, not the order of
        // the calls.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearCreationOptionsRequest.y());
        ParcelWriter.writeParcelable(parcel, 2, clearCreationOptionsRequest.u(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearCreationOptionsRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption = null;
        // The flag defaults to true when field 1 is absent, unlike the false default in the
        // response creators.
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    // If field 2 appears twice, the last value wins. If it is absent, the option
                    // stays null.
                    clearTypedCreationOption = ParcelReader.createParcelable(parcel, header, ClearCreationOptionsRequest.ClearTypedCreationOption.CREATOR);
                }
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the fields did not end exactly at the position from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsRequest(flag, clearTypedCreationOption);
    }

    @Override
    public ClearCreationOptionsRequest[] newArray(int size) {
        return new ClearCreationOptionsRequest[size];
    }
}
