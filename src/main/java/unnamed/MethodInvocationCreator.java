/*
 * Rebuilds a MethodInvocation from a Parcel for the Parcelable machinery. Once the header gives
 * the end position, tagged fields are read one at a time and routed by id 1 to 9. Any other id is
 * skipped, so a parcel that carries extra ids still reads. A field that never appears keeps its
 * starting value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Only latency starts at -1, so a parcel without field 9 yields -1 here, while every other
        // missing number comes out as 0 and the strings as null.
        int latencyMillis = -1;
        int methodKey = 0;
        int resultStatusCode = 0;
        int connectionResultStatusCode = 0;
        int serviceId = 0;
        String callingModuleId = null;
        String callingEntryPoint = null;
        long startTimeMillis = 0L;
        long endTimeMillis = 0L;

        // ParcelReader.readHeader returns the end position of this object, so the loop stops at its last field.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();

            // The char cast keeps only the low 16 bits of the header as the field id; a header of
            // 0x00080003 selects id 3.
            switch ((char) header) {
                case 1:
                    methodKey = ParcelReader.readIntField(header, parcel);
                    break;
                case 2:
                    resultStatusCode = ParcelReader.readIntField(header, parcel);
                    break;
                case 3:
                    connectionResultStatusCode = ParcelReader.readIntField(header, parcel);
                    break;
                case 4:
                    startTimeMillis = ParcelReader.readLongField(header, parcel);
                    break;
                case 5:
                    endTimeMillis = ParcelReader.readLongField(header, parcel);
                    break;
                case 6:
                    callingModuleId = ParcelReader.readStringField(header, parcel);
                    break;
                case 7:
                    callingEntryPoint = ParcelReader.readStringField(header, parcel);
                    break;
                case 8:
                    serviceId = ParcelReader.readIntField(header, parcel);
                    break;
                case 9:
                    latencyMillis = ParcelReader.readIntField(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.checkEnd(end, parcel);
        // Constructor arguments follow field-id order, 1 through 9.
        return new MethodInvocation(methodKey, resultStatusCode, connectionResultStatusCode, startTimeMillis, endTimeMillis, callingModuleId, callingEntryPoint, serviceId, latencyMillis);
    }

    @Override
    public final Object[] newArray(int size) {
        // Entries start null, as with any new object array.
        return new MethodInvocation[size];
    }
}
