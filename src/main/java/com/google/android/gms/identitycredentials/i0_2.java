package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class i0_2 implements Parcelable.Creator<SignalCredentialStateRequest> {
    // Writes the request's fields into the parcel.
    static void c(SignalCredentialStateRequest signalCredentialStateRequest, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Field 1 comes from E() and field 2 from u(). The reader passes field 1 as the
        // constructor's first string, so ids decide the argument order.
        ParcelWriter.writeString(parcel, 1, signalCredentialStateRequest.E(), false);
        ParcelWriter.writeString(parcel, 2, signalCredentialStateRequest.u(), false);
        ParcelWriter.writeBundle(parcel, 3, signalCredentialStateRequest.y(), false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SignalCredentialStateRequest createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        // All three fields default to null when absent, including the bundle.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Ids above 3 are skipped, so newer parcels with more fields still read.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                } else {
                    secondString = ParcelReader.createString(parcel, header);
                }
            } else {
                firstString = ParcelReader.createString(parcel, header);
            }
        }
        // Throws if the position after the loop is not exactly the end offset.
        ParcelReader.ensureAtEnd(parcel, end);
        return new SignalCredentialStateRequest(firstString, secondString, bundle);
    }

    @Override
    public SignalCredentialStateRequest[] newArray(int size) {
        return new SignalCredentialStateRequest[size];
    }
}
