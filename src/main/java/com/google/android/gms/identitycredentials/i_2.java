package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class i_2 implements Parcelable.Creator<ClearCreationOptionsRequest.ClearTypedCreationOption> {
    // Writes the option's fields into the parcel.
    static void c(ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearTypedCreationOption.getDeleteAllForType());
        SafeParcelWriter.writeString(parcel, 2, clearTypedCreationOption.getType(), false);
        SafeParcelWriter.writeStringList(parcel, 3, clearTypedCreationOption.getRegistryIds(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public ClearCreationOptionsRequest.ClearTypedCreationOption createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The string and the list default to null. An option written with a null type or a null
        // registry id list omits those fields, since writeNull is false, and reads back with null.
        String string = null;
        // Unlike the flag in ClearCreationOptionsRequest's reader, this boolean defaults to false
        // when field 1 is absent.
        boolean flag = false;
        ArrayList<String> stringList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Example: a parcel with field 3 and then field 2 fills stringList and then string,
            // yet the constructor still receives (flag, field 2, field 3).
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringList = SafeParcelReader.createStringList(parcel, header);
                    }
                } else {
                    string = SafeParcelReader.createString(parcel, header);
                }
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsRequest.ClearTypedCreationOption(flag, string, stringList);
    }

    @Override // android.os.Parcelable.Creator
    public ClearCreationOptionsRequest.ClearTypedCreationOption[] newArray(int size) {
        return new ClearCreationOptionsRequest.ClearTypedCreationOption[size];
    }
}
