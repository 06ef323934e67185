/*
 * Rebuilds a zzs from a Parcel. The object header gives the end position, and then one field is
 * read per header until that point: field 1 as an int and fields 2 to 6 as string lists. All six
 * values go to the zzs constructor. newArray makes the typed array that the Parcelable contract
 * asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzs;

import java.util.ArrayList;

public final class AccountTransferCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList field6 = null;
        ArrayList field5 = null;
        ArrayList field4 = null;
        ArrayList field3 = null;
        ArrayList field2 = null;
        // Fields missing from the parcel keep these defaults, so zzs receives null lists and 0.
        int field1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so a header of
            // 0x00050003 selects case 3.
            switch ((char)header) {
                default: {
                    // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                    // still reads.
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
                }
                case 6: {
                    field6 = ParcelReader.createStringList(header, parcel);
                    break;
                }
                case 5: {
                    field5 = ParcelReader.createStringList(header, parcel);
                    break;
                }
                case 4: {
                    field4 = ParcelReader.createStringList(header, parcel);
                    break;
                }
                case 3: {
                    field3 = ParcelReader.createStringList(header, parcel);
                    break;
                }
                case 2: {
                    field2 = ParcelReader.createStringList(header, parcel);
                    break;
                }
                case 1: {
                    field1 = ParcelReader.readInt(header, parcel);
                }
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new zzs(field1, field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzs[n];
    }
}
