/*
 * Converts an optional Rate to and from bytes: a tag byte of 0 stands for null, and a 1 is
 * followed by the Rate's own encoding from FfiConverterTypeRate. The three core methods share this
 * layout, and the RustBuffer lift and lower methods forward to interface defaults that call them.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeRate implements FfiConverterRustBuffer<Rate> {
    public static final FfiConverterOptionalTypeRate INSTANCE = new FfiConverterOptionalTypeRate();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Rate value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public Rate lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Rate value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterOptionalTypeRate() {
    }

    @Override
    public long allocationSize_I7RO_PI(Rate value) {
        if (value == null) {
            // Null takes just the tag byte, so the reserved size is 1; otherwise the tag adds 1 to
            // the inner size.
            return 1;
        }
        return 1 + FfiConverterTypeRate.INSTANCE.allocationSize_I7RO_PI(value);
    }

    @Override
    public Rate liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public Rate read(ByteBuffer buf) {
        // Only a zero tag means absent; the tag byte is used up before FfiConverterTypeRate reads.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterTypeRate.INSTANCE.read(buf);
    }

    @Override
    public void write(Rate value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
        }
        FfiConverterTypeRate.INSTANCE.write(value, buf);
    }
}
