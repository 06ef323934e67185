package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class BufferUtil {
    public static String sliceString(int i, int i2, String str) {
        // Drops i2 chars at the start and i chars at the end. For example, ("abcdef", i=1, i2=2)
        // gives "cde".
        return str.substring(i2, str.length() - i);
    }

    public static Iterator writeSizeAndIterate(List list, ByteBuffer byteBuffer) {
        // Null arguments throw here, before the size is written.
        list.getClass();
        byteBuffer.getClass();
        byteBuffer.putInt(list.size());
        return list.iterator();
    }
}
