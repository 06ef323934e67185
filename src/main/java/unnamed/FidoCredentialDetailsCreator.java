/*
 * Reads FidoCredentialDetails from a Parcel in the tagged-field layout handled by ParcelReader. A
 * header gives the end position, then each field starts with an int header whose low 16 bits are
 * its id. Fields may come in any order, unknown ids are skipped, and absent fields keep their
 * defaults of null, false or 0. ensureAtEnd checks that reading stopped at end before the object
 * is built.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;

public final class FidoCredentialDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String userName = null;
        String displayName = null;
        byte[] userId = null;
        byte[] credentialId = null;
        boolean isDiscoverable = false;
        boolean isPaymentCredential = false;
        boolean isBackedUp = false;
        Account account = null;
        long lastUsedTime = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id. The cases '\b' and '\t' are
            // ids 8 and 9.
            switch ((char) header) {
                case 1:
                    userName = ParcelReader.readString(header, parcel);
                    continue;
                case 2:
                    displayName = ParcelReader.readString(header, parcel);
                    continue;
                case 3:
                    userId = ParcelReader.readByteArray(header, parcel);
                    continue;
                case 4:
                    credentialId = ParcelReader.readByteArray(header, parcel);
                    continue;
                case 5:
                    isDiscoverable = ParcelReader.readBoolean(header, parcel);
                    continue;
                case 6:
                    isPaymentCredential = ParcelReader.readBoolean(header, parcel);
                    continue;
                case 7:
                    lastUsedTime = ParcelReader.readLong(header, parcel);
                    continue;
                case '\b':
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    continue;
                case '\t':
                    isBackedUp = ParcelReader.readBoolean(header, parcel);
                    continue;
                default:
                    ParcelReader.skipField(header, parcel);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new FidoCredentialDetails(userName, displayName, userId, credentialId, isDiscoverable,
                isPaymentCredential, lastUsedTime, account, isBackedUp);
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates an empty typed array of the requested size, as Parcelable.Creator requires.
        return new FidoCredentialDetails[i];
    }
}
