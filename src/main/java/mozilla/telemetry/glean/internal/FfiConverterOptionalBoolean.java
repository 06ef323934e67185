/*
 * Encodes a nullable Boolean as one flag byte, followed by the FfiConverterBoolean encoding only
 * when the value is present. read, write and allocationSize_I7RO_PI all branch on that presence,
 * and lift and lower forward to the FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalBoolean implements FfiConverterRustBuffer<Boolean> {

    public static final FfiConverterOptionalBoolean INSTANCE = new FfiConverterOptionalBoolean();

    private FfiConverterOptionalBoolean() {}

    @Override
    public Boolean lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Boolean liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Boolean read(ByteBuffer buffer) {
        // Only a zero flag means absent; any other byte is treated as present and the boolean is
        // read next.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterBoolean.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Boolean value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Boolean value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public long allocationSize_I7RO_PI(Boolean value) {
        if (value == null) {
            // A null value still takes the single flag byte.
            return 1L;
        }
        return FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value) + 1L;
    }

    @Override
    public void write(Boolean value, ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // Unboxing is safe here because null returned early above.
        FfiConverterBoolean.INSTANCE.write(value.booleanValue(), buffer);
    }
}
