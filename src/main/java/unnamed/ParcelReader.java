package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads safe-parcelable objects: the field helpers take (header, parcel) and hand on to SafeParcelReader.
 */
public final class ParcelReader {
    public static int version;

    public static final class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private ParcelReader() {
    }

    // object header: returns the end position of the object
    public static int readHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int readObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int validateHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int readEnd(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    // end of object
    public static void ensureAtEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void checkEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void validateEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void finishHeader(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void finishObject(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void finishObjectHeader(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void ensureEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void skipToEnd(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    // skipping
    public static void skipUnknownField(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void skipField(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void skipUnknown(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    // sizes
    public static int readSize(int header, Parcel parcel) {
        return SafeParcelReader.readSize(parcel, header);
    }

    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    // primitives
    public static int readInt(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static int readIntField(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static Integer readInteger(int header, Parcel parcel) {
        return SafeParcelReader.readIntegerObject(parcel, header);
    }

    public static long readLong(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static long readLongField(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    // strings
    public static String readString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String createString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String readStringField(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String[] readStringArray(int header, Parcel parcel) {
        return SafeParcelReader.createStringArray(parcel, header);
    }

    public static ArrayList<String> createStringList(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static ArrayList<String> readStringList(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    // arrays
    public static byte[] readByteArray(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static byte[] createByteArray(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static byte[] readByteArrayField(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static byte[][] readByteArrayArray(int header, Parcel parcel) {
        return SafeParcelReader.createByteArrayArray(parcel, header);
    }

    public static byte[][] readByteArrays(int header, Parcel parcel) {
        return SafeParcelReader.createByteArrayArray(parcel, header);
    }

    public static int[] readIntArray(int header, Parcel parcel) {
        return SafeParcelReader.createIntArray(parcel, header);
    }

    // bundles and binders
    public static Bundle readBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static Bundle readBundleField(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static IBinder readBinder(int header, Parcel parcel) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    // parcelables
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    public static <T> ArrayList<T> readParcelableList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    // binder transactions: a leading int tells whether a value follows
    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
