package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int value = 0;
      StringToIntConverter converter = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0001':
            value = ParcelReader.readInt(header, parcel);
            break;
         case '\u0002':
            converter = ParcelReader.readParcelable(parcel, header, StringToIntConverter.CREATOR);
            break;
         default:
            ParcelReader.skipField(header, parcel);
         }
      }

      ParcelReader.ensureAtEnd(end, parcel);
      return new zaa(value, converter);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zaa[size];
   }
}
