/*
 * Encodes a list of Device values as a four-byte element count followed by each Device in
 * FfiConverterTypeDevice's layout. Reading and writing walk the list in the same order, and the
 * size is the count plus the sum of the element sizes.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FfiConverterSequenceTypeDevice implements FfiConverterRustBuffer<List<Device>> {
    public static final FfiConverterSequenceTypeDevice INSTANCE = new FfiConverterSequenceTypeDevice();

    private FfiConverterSequenceTypeDevice() {}

    @Override
    public List<Device> read(ByteBuffer buf) {
        // The count comes first, written by write before any element.
        int len = buf.getInt();
        List<Device> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterTypeDevice.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize_I7RO_PI(List<Device> value) {
        // 4 bytes for the element count, then each element's own size
        long total = 0L;
        for (Device item : value) {
            total += FfiConverterTypeDevice.INSTANCE.allocationSize_I7RO_PI(item);
        }
        return 4L + total;
    }

    @Override
    public void write(List<Device> value, ByteBuffer buf) {
        buf.putInt(value.size());
        value.iterator().forEachRemaining(item -> {
            // Each Device is written right after the previous one, with no separators, matching
            // how read consumes them.
            FfiConverterTypeDevice.INSTANCE.write(item, buf);
        });
    }
}
