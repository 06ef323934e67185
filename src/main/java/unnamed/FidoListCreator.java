/*
 * Builds a zzs from a Parcel. It reads a bounded object, takes the typed zzq list from the field
 * whose low 16 header bits equal 1, and skips every other field until the end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;

import java.util.ArrayList;

public final class FidoListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      ArrayList list = null;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // If that field appears twice the later list wins, and if it is absent the zzs receives
         // null.
         if ((char)header != 1) {
            ParcelReader.skipField(header, parcel);
            continue;
         }
         list = ParcelReader.readTypedList(parcel, header, zzq.CREATOR);
      }

      // Verifies the read position against end after the loop.
      ParcelReader.checkEnd(end, parcel);
      return new zzs(list);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzs[size];
   }
}
