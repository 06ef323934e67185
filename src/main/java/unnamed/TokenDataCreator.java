/*
 * Rebuilds a TokenData from a Parcel laid out as tagged fields. Each header int carries a field id
 * in its low 16 bits, and reading continues until the data position reaches the end bound from
 * ib6.v. Ids 1 to 7 fill an int, a string, a Long, two booleans, a string list and a second
 * string. Any other id is skipped. Fields absent from the parcel keep 0, null or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ib6.v(parcel);
        String firstString = null;
        Long l = null;
        ArrayList stringList = null;
        String secondString = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; a header of
            // 0x00040003 selects field 3.
            switch ((char) header) {
                case 1:
                    i = ib6.p(header, parcel);
                    break;
                case 2:
                    firstString = ib6.g(header, parcel);
                    break;
                case 3:
                    l = ib6.s(header, parcel);
                    break;
                case 4:
                    firstFlag = ib6.m(header, parcel);
                    break;
                case 5:
                    secondFlag = ib6.m(header, parcel);
                    break;
                case 6:
                    stringList = ib6.i(header, parcel);
                    break;
                case 7:
                    secondString = ib6.g(header, parcel);
                    break;
                default:
                    // Unknown ids are skipped through ib6.u, so parcels carrying extra fields
                    // still parse.
                    ib6.u(header, parcel);
                    break;
            }
        }
        // The end bound from ib6.v is handed back to ib6.l once the loop stops.
        ib6.l(validateObjectHeader, parcel);
        return new TokenData(i, firstString, l, firstFlag, secondFlag, stringList, secondString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenData[i];
    }
}
