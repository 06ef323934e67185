/*
 * Rebuilds an AccountChangeEvent from a Parcel laid out as tagged fields.
 * ParcelReader.validateObjectHeader gives the position where the object ends. The loop then reads
 * one header int per field and dispatches on its field number until that position is reached.
 * ParcelReader.finishHeader is called afterwards with the same end position. newArray supplies
 * typed arrays for the Parcelable.Creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;

public final class AccountChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: zero for numbers and null for
        // strings.
        String stringField6 = null;
        int intField1 = 0;
        int intField4 = 0;
        int intField5 = 0;
        long longField2 = 0;
        String stringField3 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which serve as the field
            // number; the full header is still passed to the read helpers.
            switch ((char) header) {
                case 1:
                    intField1 = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    longField2 = ParcelReader.readLong(header, parcel);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    intField4 = ParcelReader.readInt(header, parcel);
                    break;
                case 5:
                    intField5 = ParcelReader.readInt(header, parcel);
                    break;
                case 6:
                    stringField6 = ParcelReader.readString(header, parcel);
                    break;
                default:
                    // Field numbers outside 1 to 6 are skipped, so a parcel that carries extra
                    // fields still reads through to the end.
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        ParcelReader.finishHeader(validateObjectHeader, parcel);
        // The constructor arguments follow field numbers 2 through 6 in order.
        return new AccountChangeEvent(longField2, stringField3, intField4, intField5, stringField6);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountChangeEvent[size];
    }
}
