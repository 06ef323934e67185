package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class BufferUtil {
    public static String sliceString(int endTrim, int startTrim, String text) {
        // Drops startTrim chars at the start and endTrim chars at the end. For example, ("abcdef", endTrim=1, startTrim=2)
        // gives "cde".
        return text.substring(startTrim, text.length() - endTrim);
    }

    public static Iterator writeSizeAndIterate(List list, ByteBuffer byteBuffer) {
        // Null arguments throw here, before the size is written.
        list.getClass();
        byteBuffer.getClass();
        byteBuffer.putInt(list.size());
        return list.iterator();
    }
}
