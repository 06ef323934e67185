/*
 * Rebuilds an AuthenticatorSelectionCriteria from a parcel by walking its framed field list. Field
 * 2 is the attachment string, 3 an optional boolean, and 4 and 5 further strings. Unknown ids are
 * skipped, and any field not present stays null in the constructor call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;

public final class AuthenticatorSelectionCriteriaCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // k is the position where this object's fields end; fields are read until the parcel
        // reaches it.
        final int k = ParcelReader.readHeader(parcel);
        String attachmentStr=null;
        Boolean residentKey=null;
        String keyStr=null;
        String miscStr=null;

        while(parcel.dataPosition() < k) {
            final int i = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int, which hold the field id.
            switch ((char)i) {
                case 2:
                    attachmentStr=ParcelReader.readString(i, parcel);
                    break;
                case 3:
                    // A zero size means the boolean was written as null. Otherwise the size is
                    // checked against four bytes and an int is read, where nonzero means true.
                    final int x = ParcelReader.readSize(i, parcel);
                    if (x == 0) {
                        residentKey=null;
                    }else {
                        ParcelReader.checkSize(parcel, x, 4);
                        residentKey=parcel.readInt()!= 0;
                    }
                    break;
                case 4:
                    keyStr=ParcelReader.readString(i, parcel);
                    break;
                case 5:
                    miscStr=ParcelReader.readString(i, parcel);
                    break;
                default:
                    ParcelReader.skipField(i, parcel);
            }
        }
        ParcelReader.checkEnd(k, parcel);
        return new AuthenticatorSelectionCriteria(attachmentStr, residentKey, keyStr, miscStr);
    }

    @Override
    public final Object[] newArray(final int size) { return new AuthenticatorSelectionCriteria[size]; }
}
