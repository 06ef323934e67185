/*
 * Rebuilds a PaymentExtension from a parcel by scanning tagged fields up to the end offset read
 * from the object header, keeping only one boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PaymentExtension;

public final class PaymentExtensionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each field header select the field; any id other than 1 is
            // skipped, and if field 1 never appears the flag stays false.
            if (((char) readHeader) != 1) {
                ParcelReader.skipUnknownField(readHeader, parcel);
            } else {
                z = ParcelReader.readBoolean(readHeader, parcel);
            }
        }
        ParcelReader.ensureAtEnd(validateObjectHeader, parcel);
        return new PaymentExtension(z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PaymentExtension[i];
    }
}
