/*
 * Rebuilds a ProxyResponse from a parcel laid out as tagged fields. Each field starts with an int
 * header, and the loop reads headers until the object's end offset, reading the value that belongs
 * to the field id. Unknown ids are skipped, so fields may arrive in any order, and absent ones
 * keep their defaults of null or 0.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public final class ProxyResponseCreator implements Parcelable.Creator {
    public ProxyResponseCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        PendingIntent intent = null;
        Bundle bundle = null;
        byte[] bytes = null;
        int versionCode = 0;
        int firstCode = 0;
        int thirdCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id; for example, header
            // 0x00080002 gives id 2.
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 1000) {
                                    ParcelReader.skipUnknownField(header, parcel);
                                    continue;
                                }
                                versionCode = ParcelReader.readInt(header, parcel);
                                continue;
                            }
                            bytes = ParcelReader.createByteArray(header, parcel);
                            continue;
                        }
                        bundle = ParcelReader.createBundle(header, parcel);
                        continue;
                    }
                    thirdCode = ParcelReader.readInt(header, parcel);
                    continue;
                }
                intent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                continue;
            }
            firstCode = ParcelReader.readInt(header, parcel);
        }

        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor takes fields 1, 2, 3, 4 and 5 in id order.
        return new ProxyResponse(firstCode, intent, thirdCode, bundle, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyResponse[size];
    }
}
