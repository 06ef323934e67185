package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;

public final class FidoAppIdExtensionCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = ParcelReader.readHeader(parcel);
        String string = null;
        while (parcel.dataPosition() < n) {
            int n2 = parcel.readInt();
            char c = (char) n2;
            if (c != '\u0002') {
                ParcelReader.skipUnknownField(n2, parcel);
                continue;
            }
            string = ParcelReader.readStringField(n2, parcel);
        }
        ParcelReader.finishHeader(n, parcel);
        return new FidoAppIdExtension(string);
    }

    @Override
    public final Object[] newArray(int n) {
        return new FidoAppIdExtension[n];
    }
}
