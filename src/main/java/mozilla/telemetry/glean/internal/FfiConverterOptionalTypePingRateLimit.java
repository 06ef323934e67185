/*
 * Encodes a PingRateLimit that may be null as one presence tag byte, followed only when present by
 * the bytes FfiConverterTypePingRateLimit produces for it. The size, write and read methods must
 * agree on that layout: the size counts the tag plus the inner size, write puts the tag and then
 * delegates, and read consumes the tag before delegating. The RustBuffer-level lift and lower
 * methods forward to interface defaults that build on these.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypePingRateLimit implements FfiConverterRustBuffer<PingRateLimit> {
    public static final FfiConverterOptionalTypePingRateLimit INSTANCE = new FfiConverterOptionalTypePingRateLimit();

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(PingRateLimit value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public PingRateLimit lift(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(PingRateLimit value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    private FfiConverterOptionalTypePingRateLimit() {
    }

    @Override
    public long allocationSize_I7RO_PI(PingRateLimit value) {
        // A null value needs only the tag byte, so its size is 1; a present value adds 1 to the
        // inner size.
        if (value == null) {
            return 1;
        }
        return 1 + FfiConverterTypePingRateLimit.INSTANCE.allocationSize_I7RO_PI(value);
    }

    @Override
    public PingRateLimit liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public PingRateLimit read(ByteBuffer buf) {
        // The tag is consumed in every case, so the inner reader starts right after it; any
        // non-zero tag counts as present, though write only ever puts 1.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterTypePingRateLimit.INSTANCE.read(buf);
    }

    @Override
    public void write(PingRateLimit value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
        }
        FfiConverterTypePingRateLimit.INSTANCE.write(value, buf);
    }
}
