/*
 * Parcelable creator that rebuilds a SaveAccountLinkingTokenRequest from a field-tagged parcel,
 * reading fields until the end position from the header, keeping six known ones and skipping the
 * rest.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop and is checked again after it.
        int end = ParcelReader.readHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        ArrayList arrayList = null;
        PendingIntent pendingIntent = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the tag, which select the field; the full tag
            // goes to each reader.
            switch ((char) readInt) {
                case 1:
                    pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 2:
                    str = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    str2 = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    arrayList = ParcelReader.readStringList(readInt, parcel);
                    break;
                case 5:
                    str3 = ParcelReader.readString(readInt, parcel);
                    break;
                case 6:
                    i = ParcelReader.readInt(readInt, parcel);
                    break;
                default:
                    // Unknown ids are skipped rather than failing the read.
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Fields absent from the parcel stay null, or 0 for field 6.
        return new SaveAccountLinkingTokenRequest(pendingIntent, str, str2, arrayList, str3, i);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SaveAccountLinkingTokenRequest[size];
    }
}
