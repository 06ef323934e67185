/*
 * Handles lists of strings in the same layout as any string sequence: a 4-byte count, then each
 * string in FfiConverterString's encoding. The size is four bytes plus every string's own size,
 * read pulls the count and decodes that many strings in order, and write hands each string from
 * the BufferUtil.iterateSequence iterator to FfiConverterString. Lifting and lowering a RustBuffer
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

public final class FfiConverterSequenceTypeCowString implements FfiConverterRustBuffer<List<String>> {
    public static final FfiConverterSequenceTypeCowString INSTANCE = new FfiConverterSequenceTypeCowString();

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

    private FfiConverterSequenceTypeCowString() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<String> value) {
        // 4 bytes for the length prefix plus the size of every item
        ArrayList<Long> sizes = new ArrayList<>(CollectionSizer.sizeOrDefault(value, 10));
        for (String item : value) {
            // A null list fails at this loop with NullPointerException; a null element is passed
            // on to FfiConverterString as it is.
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
            // The iterator is untyped, so each item is cast back to String before it is written.
            String item = (String) iterator.next();
            FfiConverterString.INSTANCE.write(item, buf);
        }
    }
}
