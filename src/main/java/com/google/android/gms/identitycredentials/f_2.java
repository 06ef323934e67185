package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class f_2 implements Parcelable.Creator<ClearExportResponse> {
    // Writes the response's fields into the parcel.
    static void c(ClearExportResponse clearExportResponse, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearExportResponse.isDeleted());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClearExportResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Without field 1 the response is built with false. Since writeBoolean emits the field for
        // any value, this happens only for parcels that c did not write.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids other than 1 are skipped, so an extra field 2 from a longer payload does not
            // break parsing.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearExportResponse(flag);
    }

    @Override
    public ClearExportResponse[] newArray(int size) {
        return new ClearExportResponse[size];
    }
}
