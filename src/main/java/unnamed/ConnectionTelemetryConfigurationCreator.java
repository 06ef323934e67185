/*
 * Reads a zzj from a Parcel by walking tagged fields up to the end offset taken from the header.
 * It keeps a Bundle (field 1), a Feature array (field 2), an int (field 3) and a nested
 * ConnectionTelemetryConfiguration (field 4), and skips any other id. After the end check, these
 * values are copied into the new object's fields a to d in field-id order, and any field that was
 * absent stays null or zero.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelFieldReader.validateHeader(parcel);
      Bundle bundle = null;
      ConnectionTelemetryConfiguration configuration = null;
      int number = 0;
      Feature[] features = null;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is held in the low 16 bits of the header
         switch ((char) header) {
            case 1:
               bundle = ParcelFieldReader.readBundle(header, parcel);
               break;
            case 2:
               features = ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
               break;
            case 3:
               number = ParcelFieldReader.readInt(header, parcel);
               break;
            case 4:
               // Field 4 carries a whole nested parcelable, parsed with that type's own CREATOR
               // inside this object's field range.
               configuration = ParcelFieldReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
               break;
            default:
               ParcelFieldReader.skipField(header, parcel);
         }
      }

      ParcelFieldReader.ensureAtEnd(end, parcel);
      // The object is built with 0 and then filled field by field instead of through a constructor
      // that takes the values.
      zzj info = new zzj(0);
      info.a = bundle;
      info.b = features;
      info.c = number;
      info.d = configuration;
      return info;
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzj[size];
   }
}
