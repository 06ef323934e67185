package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;

public final class CredPropsOutputsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // field id 1 holds the boolean value, anything else is skipped
            if ((char) header != '\u0001') {
                ParcelReader.skipField(header, parcel);
                continue;
            }
            z = ParcelReader.readBoolean(header, parcel);
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new AuthenticationExtensionsCredPropsOutputs(z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AuthenticationExtensionsCredPropsOutputs[size];
    }
}
