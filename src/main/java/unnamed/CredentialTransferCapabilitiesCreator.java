/*
 * Rebuilds a CredentialTransferCapabilities from a parcel. The header read gives the end position,
 * and each field header is read until that position is reached. Field 1 becomes the Bundle and
 * every other field is skipped, and the end check runs before the object is built.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;

public final class CredentialTransferCapabilitiesCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new CredentialTransferCapabilities[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        Bundle parcelRequestInfoBundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of a field header hold the field id, so a header of 0x00040001 has
            // id 1. The bundle stays null when field 1 is absent.
            if ((65535 & readInt) != 1) {
                ParcelReader.skipUnknown(readInt, parcel);
            } else {
                parcelRequestInfoBundle = ParcelReader.readBundle(readInt, parcel);
            }
        }
        ParcelReader.finishHeader(validateObjectHeader, parcel);
        return new CredentialTransferCapabilities(parcelRequestInfoBundle);
    }
}
