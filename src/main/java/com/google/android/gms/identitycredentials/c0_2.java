package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class c0_2 implements Parcelable.Creator<RegisterCreationOptionsRequest> {
    // Writes the request's fields into the parcel.
    static void c(RegisterCreationOptionsRequest registerCreationOptionsRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // writeNull is false throughout, so a null getter value leaves its field out and the
        // reader keeps that field's default.
        SafeParcelWriter.writeByteArray(parcel, 1, registerCreationOptionsRequest.getCreateOptions(), false);
        SafeParcelWriter.writeByteArray(parcel, 2, registerCreationOptionsRequest.getMatcher(), false);
        SafeParcelWriter.writeString(parcel, 3, registerCreationOptionsRequest.getType(), false);
        SafeParcelWriter.writeString(parcel, 4, registerCreationOptionsRequest.getId(), false);
        SafeParcelWriter.writeString(parcel, 5, registerCreationOptionsRequest.getFulfillmentActionName(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RegisterCreationOptionsRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        String firstString = null;
        String secondString = null;
        // Only field 5 has a non-null default. If it is missing from the parcel, the constructor
        // receives an empty string in that position, while missing fields 1 to 4 arrive as null.
        String thirdString = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested ifs test ids 1 to 5 in turn. An id such as 6 falls through to
            // skipUnknownField, which advances past it using the size in its header.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                thirdString = SafeParcelReader.createString(parcel, header);
                            }
                        } else {
                            secondString = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        firstString = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                firstBytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisterCreationOptionsRequest(firstBytes, secondBytes, firstString, secondString, thirdString);
    }

    @Override
    public RegisterCreationOptionsRequest[] newArray(int size) {
        return new RegisterCreationOptionsRequest[size];
    }
}
