/*
 * Serializes a list of RecordedEvent as a 4-byte count followed by the events in order, each
 * encoded by FfiConverterTypeRecordedEvent. allocationSize_I7RO_PI reports the bytes needed, four
 * for the count plus each event's own size, which sizes the buffer that write fills. read reverses
 * the layout, taking the count and then decoding events back-to-back from the buffer position.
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

public final class FfiConverterSequenceTypeRecordedEvent implements FfiConverterRustBuffer<List<RecordedEvent>> {
    public static final FfiConverterSequenceTypeRecordedEvent INSTANCE = new FfiConverterSequenceTypeRecordedEvent();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(List<RecordedEvent> value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public List<RecordedEvent> lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(List<RecordedEvent> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterSequenceTypeRecordedEvent() {
    }

    @Override
    public long allocationSize_I7RO_PI(List<RecordedEvent> value) {
        // 4 bytes for the length prefix plus the size of every item
        ArrayList<Long> sizes = new ArrayList<>(CollectionSizer.sizeOrDefault(value, 10));
        for (RecordedEvent item : value) {
            // For example, two events whose converter reports sizes of 20 and 30 bytes give 20 +
            // 30 + 4 = 54.
            LongLists.addLong(FfiConverterTypeRecordedEvent.INSTANCE.allocationSize_I7RO_PI(item), sizes);
        }
        return LongLists.sum(sizes) + 4L;
    }

    @Override
    public List<RecordedEvent> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public List<RecordedEvent> read(ByteBuffer buf) {
        // Fewer than four remaining bytes make getInt throw BufferUnderflowException before any
        // event is decoded.
        int len = buf.getInt();
        ArrayList<RecordedEvent> list = new ArrayList<>(len);
        for (int idx = 0; idx < len; idx++) {
            list.add(FfiConverterTypeRecordedEvent.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public void write(List<RecordedEvent> value, ByteBuffer buf) {
        Iterator<?> iterator = BufferUtil.iterateSequence(value, buf);
        while (iterator.hasNext()) {
            RecordedEvent item = (RecordedEvent) iterator.next();
            FfiConverterTypeRecordedEvent.INSTANCE.write(item, buf);
        }
    }
}
