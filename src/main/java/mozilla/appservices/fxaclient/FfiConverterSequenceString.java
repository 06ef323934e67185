/*
 * Encodes a list of strings as a four-byte element count followed by each string, in list order,
 * in FfiConverterString's layout. read rebuilds the list by reading back that many strings.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceString implements FfiConverterRustBuffer<List<String>> {
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    private FfiConverterSequenceString() {}

    @Override
    public List<String> read(ByteBuffer buf) {
        // The count is read as an int, and the list is presized to it before the elements are
        // read.
        int len = buf.getInt();
        List<String> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterString.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize_I7RO_PI(List<String> value) {
        // 4 bytes for the element count, then each element's own size
        long total = 0L;
        for (String item : value) {
            total += FfiConverterString.INSTANCE.allocationSize_I7RO_PI(item);
        }
        // For ["a","b"] the total is 4 plus the two strings' sizes as FfiConverterString reports
        // them.
        return 4L + total;
    }

    @Override
    public void write(List<String> value, ByteBuffer buf) {
        // The count goes first so that read knows how many elements follow.
        buf.putInt(value.size());
        value.iterator().forEachRemaining(item -> {
            FfiConverterString.INSTANCE.write(item, buf);
        });
    }
}
