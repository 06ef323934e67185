/*
 * Rebuilds an AuthenticatorAttestationResponse from a Parcel laid out as a run of tagged fields.
 * The reader walks fields until the end offset returned by readHeader and keeps the four known
 * ones. Any field that never appears stays null in the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;

public final class AttestationResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readHeader(parcel);
		byte[] keyHandle = null;
		byte[] clientData = null;
		byte[] attestationObject = null;
		String[] transports = null;

		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The cast keeps the low 16 bits of the header as the field id. Id 2 is the key
			// handle, 3 the client data, 4 the attestation object and 5 the transports. Any other
			// id is skipped, so extra fields do not stop parsing.
			char fieldId = (char) header;
			if (fieldId != 2) {
				if (fieldId != 3) {
					if (fieldId != 4) {
						if (fieldId != 5) {
							ParcelReader.skipField(header, parcel);
						} else {
							transports = ParcelReader.readStringArray(header, parcel);
						}
					} else {
						attestationObject = ParcelReader.readByteArray(header, parcel);
					}
				} else {
					clientData = ParcelReader.readByteArray(header, parcel);
				}
			} else {
				keyHandle = ParcelReader.readByteArray(header, parcel);
			}
		}

		// Runs after the loop with the same end offset that bounded it.
		ParcelReader.checkEnd(end, parcel);
		return new AuthenticatorAttestationResponse(keyHandle, clientData, attestationObject, transports);
	}

	@Override
	public final Object[] newArray(int size) {
		// Typed array of AuthenticatorAttestationResponse, as Parcelable.Creator requires for
		// array unparceling.
		return new AuthenticatorAttestationResponse[size];
	}
}
