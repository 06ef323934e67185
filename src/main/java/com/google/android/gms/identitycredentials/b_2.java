package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class b_2 implements Parcelable.Creator<ClearCreationOptionsResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearCreationOptionsResponse clearCreationOptionsResponse, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearCreationOptionsResponse.isDeleted());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearCreationOptionsResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 is absent, the response is rebuilt with false; if field 1 appears twice, the
        // second value is kept.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws if reading stopped anywhere but the end offset, for example when the last field's
        // length pointed past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsResponse(flag);
    }

    @Override
    public ClearCreationOptionsResponse[] newArray(int size) {
        return new ClearCreationOptionsResponse[size];
    }
}
