/*
 * Rebuilds a GetSignInIntentRequest from a Parcel in the framed field format. The object header
 * gives the end offset, and each field header names a field id: ids 1 to 4 are strings, 5 is a
 * boolean and 6 an int, and any other id is skipped. Fields absent from the parcel stay null,
 * false or 0. ensureAtEnd checks that reading stopped at the end offset before the constructor
 * runs with the values in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class SignInIntentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        boolean flag = false;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, so a header of 0x00080002
            // selects field 2.
            switch ((char) readInt) {
                case 1:
                    field1 = ParcelReader.readString(readInt, parcel);
                    break;
                case 2:
                    field2 = ParcelReader.readString(readInt, parcel);
                    break;
                case 3:
                    field3 = ParcelReader.readString(readInt, parcel);
                    break;
                case 4:
                    field4 = ParcelReader.readString(readInt, parcel);
                    break;
                case 5:
                    flag = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 6:
                    number = ParcelReader.readInt(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new GetSignInIntentRequest(field1, field2, field3, field4, flag, number);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new GetSignInIntentRequest[size];
    }
}
