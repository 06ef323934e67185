/*
 * Rebuilds an ExportCredentialsToDeviceSetupResponse from a Parcel by reading a header that gives
 * the end position, then scanning field headers until the data position reaches it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;

public final class ExportCredentialsToDeviceSetupResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      Bundle bundle = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits of the header as the field id; only field 1 is read, as
         // a Bundle, so the bundle stays null when field 1 is absent.
         char fieldId = (char)header;
         if (fieldId != 1) {
            ParcelReader.skipUnknownField(header, parcel);
         } else {
            bundle = ParcelReader.readBundle(header, parcel);
         }
      }

      ParcelReader.ensureEnd(end, parcel);
      return new ExportCredentialsToDeviceSetupResponse(bundle);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ExportCredentialsToDeviceSetupResponse[size];
   }

   public ExportCredentialsToDeviceSetupResponseCreator() {
   }
}
