/*
 * Converts a PendingGetCredentialHandle to and from the SafeParcel wire format. c writes the
 * handle's PendingIntent as field 1 inside an object header. createFromParcel reads that header,
 * walks the fields up to its end offset and rebuilds the handle. The two methods round-trip only
 * while they use the same field id.
 */
package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class a0_2 implements Parcelable.Creator<PendingGetCredentialHandle> {
    // Writes the handle's fields into the parcel.
    static void c(PendingGetCredentialHandle pendingGetCredentialHandle, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Because writeNull is false, a null PendingIntent writes no field at all, so the reader
        // keeps its null default.
        SafeParcelWriter.writeParcelable(parcel, 1, pendingGetCredentialHandle.getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public PendingGetCredentialHandle createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PendingGetCredentialHandle(pendingIntent);
    }

    @Override
    public PendingGetCredentialHandle[] newArray(int size) {
        return new PendingGetCredentialHandle[size];
    }
}
