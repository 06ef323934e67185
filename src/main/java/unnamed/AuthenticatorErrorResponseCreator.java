/*
 * Rebuilds an AuthenticatorErrorResponse from a Parcel by reading its tagged fields up to the end
 * offset given by the object header. It keeps fields 2, 3 and 4 and skips any other id. A field
 * missing from the parcel keeps its default of zero or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;

public final class AuthenticatorErrorResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateHeader gives the absolute offset where this object's fields end, so the loop below
      // stops there rather than at the end of the parcel.
      int end = ParcelFieldReader.validateHeader(parcel);
      int errorCode = 0;
      String message = null;
      int internalErrorCode = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is held in the low 16 bits of the header
         switch ((char) header) {
            case 2:
               errorCode = ParcelFieldReader.readInt(header, parcel);
               break;
            case 3:
               message = ParcelFieldReader.readString(header, parcel);
               break;
            case 4:
               internalErrorCode = ParcelFieldReader.readInt(header, parcel);
               break;
            default:
               ParcelFieldReader.skipField(header, parcel);
         }
      }

      ParcelFieldReader.ensureAtEnd(end, parcel);
      // The constructor takes the internal error code before the message, which is not the order
      // of the field ids.
      return new AuthenticatorErrorResponse(errorCode, internalErrorCode, message);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AuthenticatorErrorResponse[size];
   }
}
