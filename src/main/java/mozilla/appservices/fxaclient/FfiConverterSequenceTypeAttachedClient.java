/*
 * Encodes a list of AttachedClient values as a four-byte count followed by each client in
 * FfiConverterTypeAttachedClient's layout. allocationSize_I7RO_PI sums the same parts that write
 * emits, so a buffer sized by it holds the whole list.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeAttachedClient implements FfiConverterRustBuffer<List<AttachedClient>> {
    public static final FfiConverterSequenceTypeAttachedClient INSTANCE = new FfiConverterSequenceTypeAttachedClient();

    private FfiConverterSequenceTypeAttachedClient() {}

    @Override
    public List<AttachedClient> read(ByteBuffer buf) {
        int len = buf.getInt();
        List<AttachedClient> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each element is read in turn from the current position, so the elements must lie
            // back to back with no gaps.
            list.add(FfiConverterTypeAttachedClient.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize_I7RO_PI(List<AttachedClient> value) {
        // 4 bytes for the element count, then each element's own size
        long total = 0L;
        for (AttachedClient item : value) {
            total += FfiConverterTypeAttachedClient.INSTANCE.allocationSize_I7RO_PI(item);
        }
        // An empty list costs exactly 4 bytes, just the zero count.
        return 4L + total;
    }

    @Override
    public void write(List<AttachedClient> value, ByteBuffer buf) {
        buf.putInt(value.size());
        // Elements are written in iteration order, which is the order read will restore them in.
        value.iterator().forEachRemaining(item -> {
            FfiConverterTypeAttachedClient.INSTANCE.write(item, buf);
        });
    }
}
