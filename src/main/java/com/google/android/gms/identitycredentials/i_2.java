package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

public final class i_2 implements Parcelable.Creator<ClearCreationOptionsRequest.ClearTypedCreationOption> {
    // Writes the option's fields into the parcel.
    static void c(ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption, Parcel parcel, int flags) {
        // Ids 1 to 3 are the boolean from u, the string from E and the list from y. The reader
        // builds the option in that id order.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearTypedCreationOption.u());
        ParcelWriter.writeString(parcel, 2, clearTypedCreationOption.E(), false);
        ParcelWriter.writeStringList(parcel, 3, clearTypedCreationOption.y(), false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public ClearCreationOptionsRequest.ClearTypedCreationOption createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        String string = null;
        // An absent field 1 reads as false. A missing string or list stays null rather than
        // becoming empty.
        boolean flag = false;
        ArrayList<String> stringList = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unknown ids are skipped by length, so a parcel with added fields still
                        // parses.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringList = ParcelReader.createStringList(parcel, header);
                    }
                } else {
                    string = ParcelReader.createString(parcel, header);
                }
            } else {
                // If id 1 appears more than once, the last value read is kept.
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        // Throws if the fields did not end exactly at the offset taken from the object header.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsRequest.ClearTypedCreationOption(flag, string, stringList);
    }

    @Override // android.os.Parcelable.Creator
    public ClearCreationOptionsRequest.ClearTypedCreationOption[] newArray(int size) {
        return new ClearCreationOptionsRequest.ClearTypedCreationOption[size];
    }
}
