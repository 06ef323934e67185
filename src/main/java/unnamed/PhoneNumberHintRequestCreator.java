package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class PhoneNumberHintRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = ParcelReader.readHeader(parcel);
    int j = 0;
    while (parcel.dataPosition() < i) {
      int k = parcel.readInt();
      if ((char) k != '\u0001') {
        ParcelReader.skipField(k, parcel);
      } else {
        j = ParcelReader.readIntField(k, parcel);
      }
    }
    ParcelReader.finishHeader(i, parcel);
    return new GetPhoneNumberHintIntentRequest(j);
  }

  @Override
  public final Object[] newArray(int i) {
    return new GetPhoneNumberHintIntentRequest[i];
  }
}
