package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class b0_2 implements Parcelable.Creator<PendingImportCredentialsHandle> {
    // Writes the handle's fields into the parcel.
    static void c(PendingImportCredentialsHandle pendingImportCredentialsHandle, Parcel parcel, int flags) {
        // Only field 1 is written. Any new field needs a fresh id and a matching case in the
        // reader.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, pendingImportCredentialsHandle.u(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public PendingImportCredentialsHandle createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        // Reads tagged fields until the end offset, in any order. A repeated id overwrites the
        // earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // An absent field 1 yields a handle holding a null intent.
        return new PendingImportCredentialsHandle(pendingIntent);
    }

    @Override
    public PendingImportCredentialsHandle[] newArray(int size) {
        return new PendingImportCredentialsHandle[size];
    }
}
