/*
 * Moves lists of CommonMetricData across the buffer boundary as a 4-byte element count followed by
 * each element's bytes from FfiConverterTypeCommonMetricData. The size estimate, write and read
 * must walk the list in the same order with the same element converter, because read decodes
 * elements back-to-back from the current buffer position and any mismatch shifts every later read.
 * Lifting and lowering RustBuffers forward to interface defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BufferUtil;
import unnamed.CollectionSizer;
import unnamed.LongLists;

public final class FfiConverterSequenceTypeCommonMetricData implements FfiConverterRustBuffer<List<CommonMetricData>> {
    public static final FfiConverterSequenceTypeCommonMetricData INSTANCE = new FfiConverterSequenceTypeCommonMetricData();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<CommonMetricData> value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<CommonMetricData> lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(List<CommonMetricData> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterSequenceTypeCommonMetricData() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<CommonMetricData> value) {
        // 4 bytes for the length prefix plus the size of every item
        ArrayList<Long> sizes = new ArrayList<>(CollectionSizer.sizeOrDefault(value, 10));
        for (CommonMetricData item : value) {
            LongLists.addLong(FfiConverterTypeCommonMetricData.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        return LongLists.sum(sizes) + 4L;
    }

    @Override
    public List<CommonMetricData> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public List<CommonMetricData> read(ByteBuffer buf) {
        int len = buf.getInt();
        // The count sets the list's capacity up front, and a negative one throws
        // IllegalArgumentException there.
        ArrayList<CommonMetricData> list = new ArrayList<>(len);
        for (int idx = 0; idx < len; idx++) {
            list.add(FfiConverterTypeCommonMetricData.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public void write(List<CommonMetricData> value, ByteBuffer buf) {
        Iterator<?> iterator = BufferUtil.iterateSequence(value, buf);
        while (iterator.hasNext()) {
            CommonMetricData item = (CommonMetricData) iterator.next();
            FfiConverterTypeCommonMetricData.INSTANCE.write(item, buf);
        }
    }
}
