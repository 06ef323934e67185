/*
 * Rebuilds an ErrorResponseData from a parcel by walking its tagged fields up to the end position
 * given by the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;

public final class ErrorResponseDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String errorMessage = null;
        int errorCode = 0;
        // Field 2 holds the error code and field 3 the message. Any other field is skipped, so
        // unknown fields don't stop the read. Absent fields leave code 0 and a null message.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // 字段编号取自头部的低 16 位
            switch ((char) header) {
                case 2:
                    errorCode = ParcelReader.readInt(header, parcel);
                    break;
                case 3:
                    errorMessage = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        return new ErrorResponseData(com.google.android.gms.fido.u2f.api.common.ErrorCode.toErrorCode(errorCode), errorMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        // Used when Android creates arrays of this Parcelable; the slots start out null.
        return new ErrorResponseData[size];
    }
}
