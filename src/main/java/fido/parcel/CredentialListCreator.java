/*
 * Rebuilds a zzs from a SafeParcel payload whose field 1 is a typed list of zzq values, each
 * parsed through zzq.CREATOR. Other ids are skipped.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialListCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, zzq.CREATOR);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // An absent field 1 passes a null list, not an empty one, and a repeated field keeps only
        // the last list read.
        return new zzs(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzs[size];
    }
}
