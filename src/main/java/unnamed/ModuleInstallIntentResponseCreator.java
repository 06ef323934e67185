/*
 * Rebuilds a ModuleInstallIntentResponse from a Parcel by walking field headers up to the object's
 * end position, keeping only the PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        int v = ParcelReader.validateObjectHeader(parcel);
        // The char cast keeps a header's low 16 bits as the field id. Id 1 is read as the
        // PendingIntent, and every other id is skipped by its size.
        while (parcel.dataPosition() < v) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 1) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                pendingIntent = ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(v, parcel);
        // If field 1 never appears, the response is created with a null PendingIntent.
        return new ModuleInstallIntentResponse(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ModuleInstallIntentResponse[i];
    }
}
