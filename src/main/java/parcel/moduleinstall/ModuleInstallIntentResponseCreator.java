/*
 * Rebuilds a ModuleInstallIntentResponse whose only field, id 1, is a PendingIntent read with
 * PendingIntent.CREATOR. Every other id is skipped up to the header's end position, which
 * ensureAtEnd verifies. When field 1 is absent, the response holds a null PendingIntent.
 */
package parcel.moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readFieldHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
                pendingIntent = SafeParcelReader.createParcelable(parcel, readFieldHeader, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ModuleInstallIntentResponse(pendingIntent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ModuleInstallIntentResponse[size];
    }
}
