/*
 * Converts a list of strings to and from a count-prefixed byte sequence, each string encoded by
 * FfiConverterString. The size method sums the per-string sizes and adds four bytes for the count;
 * read takes a 4-byte int count and then reads that many strings in order; write passes every
 * string the sequence iterator yields to FfiConverterString. RustBuffer lifting and lowering
 * forward to interface defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BufferUtil;
import unnamed.CollectionSizer;
import unnamed.LongLists;

public final class FfiConverterSequenceString implements FfiConverterRustBuffer<List<String>> {
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<String> value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<String> lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(List<String> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterSequenceString() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<String> value) {
        // 4 bytes for the length prefix plus the size of every item
        ArrayList<Long> sizes = new ArrayList<>(CollectionSizer.sizeOrDefault(value, 10));
        for (String item : value) {
            // Per-item sizes are collected into sizes and totalled once after the loop.
            LongLists.addLong(FfiConverterString.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        return LongLists.sum(sizes) + 4L;
    }

    @Override
    public List<String> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public List<String> read(ByteBuffer buf) {
        // read assumes the count comes first, so write's output must begin with one for a round
        // trip; a negative count throws from the ArrayList constructor.
        int len = buf.getInt();
        ArrayList<String> list = new ArrayList<>(len);
        for (int idx = 0; idx < len; idx++) {
            list.add(FfiConverterString.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public void write(List<String> value, ByteBuffer buf) {
        Iterator<?> iterator = BufferUtil.iterateSequence(value, buf);
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            FfiConverterString.INSTANCE.write(item, buf);
        }
    }
}
