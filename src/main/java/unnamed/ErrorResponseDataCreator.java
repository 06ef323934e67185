package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;

public final class ErrorResponseDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader gives the end position of this object's data. Fields are read until
        // dataPosition reaches it.
        int end = ParcelFieldReader.readHeader(parcel);
        String errorMessage = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // 字段编号取自头部的低 16 位
            switch ((char) header) {
                case 2:
                    errorCode = ParcelFieldReader.readInt(header, parcel);
                    break;
                case 3:
                    errorMessage = ParcelFieldReader.readString(header, parcel);
                    break;
                default:
                    // Unknown fields are skipped, so extra data still parses. Absent fields stay 0
                    // and null.
                    ParcelFieldReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelFieldReader.checkEnd(end, parcel);
        return new ErrorResponseData(errorCode, errorMessage);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorResponseData[i];
    }
}
