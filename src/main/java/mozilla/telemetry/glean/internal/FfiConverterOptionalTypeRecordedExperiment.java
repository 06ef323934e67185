/*
 * Serializes a RecordedExperiment that may be null using a leading presence byte, 0 for null and 1
 * for present, then the bytes from FfiConverterTypeRecordedExperiment when present. Sizing,
 * writing and reading all follow that order, so a change to one must be mirrored in the others or
 * reads will start at the wrong offset. Lifting and lowering RustBuffers forward to interface
 * defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeRecordedExperiment implements FfiConverterRustBuffer<RecordedExperiment> {
    public static final FfiConverterOptionalTypeRecordedExperiment INSTANCE = new FfiConverterOptionalTypeRecordedExperiment();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(RecordedExperiment value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public RecordedExperiment lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(RecordedExperiment value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterOptionalTypeRecordedExperiment() {
    }

    @Override
    public long allocationSize_I7RO_PI(RecordedExperiment value) {
        if (value == null) {
            return 1;
        }
        // The extra 1 is the presence byte that write always puts ahead of the value.
        return 1 + FfiConverterTypeRecordedExperiment.INSTANCE.allocationSize_I7RO_PI(value);
    }

    @Override
    public RecordedExperiment liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public RecordedExperiment read(ByteBuffer buf) {
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterTypeRecordedExperiment.INSTANCE.read(buf);
    }

    @Override
    public void write(RecordedExperiment value, ByteBuffer buf) {
        // Writing the tag first matches read, which takes one byte before deciding whether
        // anything follows.
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
        }
        FfiConverterTypeRecordedExperiment.INSTANCE.write(value, buf);
    }
}
