/*
 * Encodes a list of Long values as a 4-byte count followed by each element in FfiConverterLong's
 * encoding. allocationSize_I7RO_PI adds the per-item sizes to the prefix, read takes the count and
 * then that many elements, and write emits each element from the iterator
 * BufferUtil.iterateSequence returns. The buffer-level lift and lower methods forward to interface
 * defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BufferUtil;
import unnamed.CollectionSizer;
import unnamed.LongLists;

public final class FfiConverterSequenceLong implements FfiConverterRustBuffer<List<Long>> {
    public static final FfiConverterSequenceLong INSTANCE = new FfiConverterSequenceLong();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<Long> value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<Long> lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(List<Long> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterSequenceLong() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<Long> value) {
        // 4 bytes for the length prefix plus the size of every item
        ArrayList<Long> sizes = new ArrayList<>(CollectionSizer.sizeOrDefault(value, 10));
        for (Long item : value) {
            // A null element fails here when unboxed by longValue, and a null list fails at the
            // loop header.
            LongLists.addLong(FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(item.longValue()), sizes);
        }
        return LongLists.sum(sizes) + 4L;
    }

    @Override
    public List<Long> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public List<Long> read(ByteBuffer buf) {
        int len = buf.getInt();
        // A negative count from a corrupt buffer makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        ArrayList<Long> list = new ArrayList<>(len);
        for (int idx = 0; idx < len; idx++) {
            list.add(FfiConverterLong.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public void write(List<Long> value, ByteBuffer buf) {
        Iterator<?> iterator = BufferUtil.iterateSequence(value, buf);
        while (iterator.hasNext()) {
            // The untyped iterator's items are taken as Number and widened with longValue, so each
            // is written as a long.
            long item = ((Number) iterator.next()).longValue();
            FfiConverterLong.INSTANCE.write(item, buf);
        }
    }
}
