/*
 * Rebuilds an AuthenticatorAssertionResponse from a Parcel written as a sequence of tagged fields.
 * Fields are read until the parcel position reaches the end offset returned by the header check.
 * Each field's id picks which of five byte arrays it fills, and the five arrays are then passed to
 * the constructor in id order 2 to 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;

public final class AuthenticatorAssertionResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's fields end; the loop below
        // stops there.
        int iValidateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Any field that never appears in the parcel stays null and is passed to the constructor
        // as null.
        byte[] bArrCreateByteArray = null;
        byte[] bArrCreateByteArray2 = null;
        byte[] bArrCreateByteArray3 = null;
        byte[] bArrCreateByteArray4 = null;
        byte[] bArrCreateByteArray5 = null;
        while (parcel.dataPosition() < iValidateObjectHeader) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header, which hold the field id;
            // the full header is still passed on so the reader can find the field's length.
            switch ((char) header) {
                case 2:
                    bArrCreateByteArray = ParcelReader.createByteArray(header, parcel);
                    break;
                case 3:
                    bArrCreateByteArray2 = ParcelReader.createByteArray(header, parcel);
                    break;
                case 4:
                    bArrCreateByteArray3 = ParcelReader.createByteArray(header, parcel);
                    break;
                case 5:
                    bArrCreateByteArray4 = ParcelReader.createByteArray(header, parcel);
                    break;
                case 6:
                    bArrCreateByteArray5 = ParcelReader.createByteArray(header, parcel);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still yields an object.
                default:
                    ParcelReader.skipUnknownField(header, parcel);
                    break;
            }
        }
        // Checks that reading ended exactly at the object's end position.
        ParcelReader.finishHeader(iValidateObjectHeader, parcel);
        return new AuthenticatorAssertionResponse(bArrCreateByteArray, bArrCreateByteArray2, bArrCreateByteArray3, bArrCreateByteArray4, bArrCreateByteArray5);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the concrete type, with every slot null.
        return new AuthenticatorAssertionResponse[i];
    }
}
