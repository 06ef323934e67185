/*
 * Rebuilds a zzo from a Parcel that holds a header-delimited object. validateObjectHeader gives
 * the end offset. Each loop step then reads one field header, picks the field by its id and passes
 * that same header to the matching ParcelReader call, which reads the value and moves the position
 * on. Each id that is read goes into a set, and the set is handed to zzo with the two ints, the
 * zzu list and the zzs object. Fields that never appear keep null or 0, and unknown ids are
 * skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.auth.api.accounttransfer.zzu;

import java.util.ArrayList;
import java.util.HashSet;

public final class AccountTransferDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        HashSet hashSet = new HashSet();
        ArrayList arrayList = null;
        zzs details = null;
        int fourthValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id, so a header
            // of 0x00080003 selects case 3.
            switch ((char) readInt) {
                case 1:
                    secondValue = ParcelReader.readInt(readInt, parcel);
                    hashSet.add(1);
                    break;
                case 2:
                    arrayList = ParcelReader.createTypedList(parcel, readInt, zzu.CREATOR);
                    hashSet.add(2);
                    break;
                case 3:
                    fourthValue = ParcelReader.readInt(readInt, parcel);
                    hashSet.add(3);
                    break;
                case 4:
                    details = ParcelReader.createParcelable(parcel, readInt, zzs.CREATOR);
                    hashSet.add(4);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        // The position must end exactly at end. A position past it means a read ran beyond the
        // object, and a ParseException is thrown.
        if (parcel.dataPosition() == end) {
            return new zzo(hashSet, secondValue, arrayList, fourthValue, details);
        }
        throw new ParcelReader.ParseException(DirNameBuilder.concat(end, "Overread allowed size end="), parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
