/*
 * Rebuilds a restore-credential request from a parcel. It reads the header to find where the
 * object ends, then walks the fields until that position. Field 1 is read as a Bundle, and every
 * other field is skipped. The bundle stays null if field 1 is absent.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;

public final class RestoreCredentialRequestCreator implements Parcelable.Creator {
  
    @Override
    public final Object createFromParcel(Parcel parcel) {
       int end = ParcelReader.readHeader(parcel);
       Bundle bundle = null;
  
       while(parcel.dataPosition() < end) {
             int header = parcel.readInt();
             // The field id is the low 16 bits of the header int.
             char fieldId = (char) header;
          if (fieldId != 1) {
             ParcelReader.skipField(header, parcel);
          } else {
             // A repeated field 1 overwrites the bundle read earlier.
             bundle = ParcelReader.readBundle(header, parcel);
          }
       }
  
       // Checks that reading stopped exactly at the object's end.
       ParcelReader.ensureAtEnd(end, parcel);
       return new GetRestoreCredentialRequest(bundle);
    }
  
    @Override
    public final Object[] newArray(int size) {
       return new GetRestoreCredentialRequest[size];
    }
}
