package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class i0_2 implements Parcelable.Creator<SignalCredentialStateRequest> {
    // Writes the request's fields into the parcel.
    static void c(SignalCredentialStateRequest signalCredentialStateRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 comes from getType() and field 2 from getOrigin(). The reader passes field 1 as the
        // constructor's first string, so ids decide the argument order.
        SafeParcelWriter.writeString(parcel, 1, signalCredentialStateRequest.getType(), false);
        SafeParcelWriter.writeString(parcel, 2, signalCredentialStateRequest.getOrigin(), false);
        // The Bundle travels as a length-prefixed field, so the reader can skip past it exactly.
        // With writeNull false, a null Bundle leaves field 3 out.
        SafeParcelWriter.writeBundle(parcel, 3, signalCredentialStateRequest.getRequestData(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SignalCredentialStateRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        String secondString = null;
        // Every local starts as null, so any of the three fields missing from the parcel reaches
        // the constructor as null.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // createBundle reads the Bundle from this field's slice and leaves the
                        // position at the end of it.
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                } else {
                    secondString = SafeParcelReader.createString(parcel, header);
                }
            } else {
                firstString = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignalCredentialStateRequest(firstString, secondString, bundle);
    }

    @Override
    public SignalCredentialStateRequest[] newArray(int size) {
        return new SignalCredentialStateRequest[size];
    }
}
