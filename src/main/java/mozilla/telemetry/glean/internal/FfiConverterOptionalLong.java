/*
 * Encodes a nullable Long as one flag byte, followed by the FfiConverterLong encoding only when a
 * value is present. The three layout methods branch on presence consistently, and lift and lower
 * forward to the FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalLong implements FfiConverterRustBuffer<Long> {

    public static final FfiConverterOptionalLong INSTANCE = new FfiConverterOptionalLong();

    private FfiConverterOptionalLong() {}

    @Override
    public Long lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Long liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Long read(ByteBuffer buffer) {
        // Zero means no value and nothing further is read; any other flag byte means a long
        // follows.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterLong.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Long value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Long value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public long allocationSize_I7RO_PI(Long value) {
        // Absent values cost exactly the 1 flag byte.
        if (value == null) {
            return 1L;
        }
        // Present values cost the long's own size plus the flag byte.
        return FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value) + 1L;
    }

    @Override
    public void write(Long value, ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // Reached only for non-null values, so longValue is safe to call.
        FfiConverterLong.INSTANCE.write(value.longValue(), buffer);
    }
}
