/*
 * Rebuilds a RegisterCreationOptionsRequest from a parcel by reading tagged fields until ib6.v's
 * end position. Tags 1 and 2 go through ib6.c into byte arrays, tags 3 to 5 through ib6.g into
 * strings, other tags to ib6.u, and ib6.l then receives the end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest;

public final class q16 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ib6.v(parcel);
        // field5 is the only one with a non-null default: an absent tag 5 yields "", the others
        // null.
        String field5 = "";
        byte[] field2 = null;
        byte[] field1 = null;
        String field3 = null;
        String field4 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the tag, e.g. header 0x00100003 selects tag
            // 3.
            switch ((char) header) {
                case 1:
                    field1 = ib6.c(header, parcel);
                    break;
                case 2:
                    field2 = ib6.c(header, parcel);
                    break;
                case 3:
                    field3 = ib6.g(header, parcel);
                    break;
                case 4:
                    field4 = ib6.g(header, parcel);
                    break;
                case 5:
                    field5 = ib6.g(header, parcel);
                    break;
                default:
                    ib6.u(header, parcel);
                    break;
            }
        }
        ib6.l(end, parcel);
        return new RegisterCreationOptionsRequest(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterCreationOptionsRequest[size];
    }
}
