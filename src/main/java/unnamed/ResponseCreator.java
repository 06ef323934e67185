/*
 * Rebuilds a zzf from a parcel by reading fields up to the end position given in the header. It
 * keeps the byte arrays of fields 1 and 2 and skips any others, then checks the end position. Each
 * present array is wrapped over its full length, and any absent one is left null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzf;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final zzf createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header int.
            char fieldId = (char) header;
            if (fieldId == 1) {
                firstBytes = ParcelReader.readByteArray(header, parcel);
            } else if (fieldId != 2) {
                ParcelReader.skipField(header, parcel);
            } else {
                secondBytes = ParcelReader.readByteArray(header, parcel);
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new zzf(firstBytes == null ? null : com.google.android.gms.internal.fido.zzgx.zzl(firstBytes, 0, firstBytes.length), secondBytes != null ? com.google.android.gms.internal.fido.zzgx.zzl(secondBytes, 0, secondBytes.length) : null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzf[size];
    }
}
