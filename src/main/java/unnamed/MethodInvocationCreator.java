package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

/**
 * Reads a MethodInvocation from a parcel written as tagged fields. Field ids 1 to 9 map in order
 * to the constructor arguments.
 */
public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        // A missing field 9 stays -1; every other missing field stays 0 or null.
        int intField9 = -1;
        int intField1 = 0;
        int intField2 = 0;
        int intField3 = 0;
        int intField8 = 0;
        String stringField6 = null;
        String stringField7 = null;
        long longField4 = 0L;
        long longField5 = 0L;

        // readHeader returns the end position of this object, so the loop stops at its last field.
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();

            // The cast to char keeps the low 16 bits of the field header. The reader helpers are
            // given the full int.
            switch ((char) readInt) {
                case 1:
                    intField1 = ParcelReader.readIntField(readInt, parcel);
                    break;
                case 2:
                    intField2 = ParcelReader.readIntField(readInt, parcel);
                    break;
                case 3:
                    intField3 = ParcelReader.readIntField(readInt, parcel);
                    break;
                case 4:
                    longField4 = ParcelReader.readLongField(readInt, parcel);
                    break;
                case 5:
                    longField5 = ParcelReader.readLongField(readInt, parcel);
                    break;
                case 6:
                    stringField6 = ParcelReader.readStringField(readInt, parcel);
                    break;
                case 7:
                    stringField7 = ParcelReader.readStringField(readInt, parcel);
                    break;
                case '\b':
                    intField8 = ParcelReader.readIntField(readInt, parcel);
                    break;
                case '\t':
                    intField9 = ParcelReader.readIntField(readInt, parcel);
                    break;
                // Unknown ids are skipped, so a parcel carrying extra fields still parses.
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the object's end position.
        ParcelReader.checkEnd(readHeader, parcel);
        return new MethodInvocation(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MethodInvocation[i];
    }
}
