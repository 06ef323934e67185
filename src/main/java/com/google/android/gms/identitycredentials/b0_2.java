package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class b0_2 implements Parcelable.Creator<PendingImportCredentialsHandle> {
    // Writes the handle's fields into the parcel.
    static void c(PendingImportCredentialsHandle pendingImportCredentialsHandle, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, pendingImportCredentialsHandle.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public PendingImportCredentialsHandle createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        // Loops until the position reaches the end offset returned by validateObjectHeader. A
        // field id other than 1 is skipped by its encoded length, so a parcel carrying extra
        // fields still parses.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingImportCredentialsHandle(pendingIntent);
    }

    @Override
    public PendingImportCredentialsHandle[] newArray(int size) {
        return new PendingImportCredentialsHandle[size];
    }
}
