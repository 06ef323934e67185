package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Collections;
import java.util.List;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class g0_2 implements Parcelable.Creator<RegistrationRequest> {
    // Writes the request's fields into the parcel.
    static void c(RegistrationRequest registrationRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 1, registrationRequest.getCredentials(), false);
        SafeParcelWriter.writeByteArray(parcel, 2, registrationRequest.getMatcher(), false);
        SafeParcelWriter.writeString(parcel, 3, registrationRequest.getType(), false);
        SafeParcelWriter.writeString(parcel, 4, registrationRequest.getRequestType(), false);
        SafeParcelWriter.writeStringList(parcel, 5, registrationRequest.getProtocolTypes(), false);
        SafeParcelWriter.writeString(parcel, 6, registrationRequest.getId(), false);
        SafeParcelWriter.writeString(parcel, 7, registrationRequest.getFulfillmentActionName(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RegistrationRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The chained assignments give all four string locals the same starting value. An absent
        // string field therefore reaches the constructor as that empty string rather than null,
        // while absent byte arrays stay null.
        String fourthString = "";
        // Field 5 defaults to the shared immutable empty list, and a list read from the parcel
        // replaces it.
        List list = Collections.EMPTY_LIST;
        String secondString = fourthString;
        String firstString = secondString;
        String thirdString = firstString;
        byte[] secondBytes = null;
        byte[] firstBytes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each case uses continue to go back to the loop condition. The local names follow
            // their order in the constructor call, so thirdString holds field 6 and fourthString
            // holds field 7.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstBytes = SafeParcelReader.createByteArray(parcel, header);
                    continue;
                case 2:
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                    continue;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 4:
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    list = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 7:
                    fourthString = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegistrationRequest(firstBytes, secondBytes, firstString, secondString, list, thirdString, fourthString);
    }

    @Override
    public RegistrationRequest[] newArray(int size) {
        return new RegistrationRequest[size];
    }
}
