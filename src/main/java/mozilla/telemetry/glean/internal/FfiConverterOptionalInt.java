/*
 * Encodes a nullable Integer as one flag byte, followed by the FfiConverterInt encoding only when
 * a value is present. read, write and allocationSize_I7RO_PI all decide on that presence the same
 * way, while lift and lower only forward to the FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalInt implements FfiConverterRustBuffer<Integer> {

    public static final FfiConverterOptionalInt INSTANCE = new FfiConverterOptionalInt();

    private FfiConverterOptionalInt() {}

    @Override
    public Integer lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Integer liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Integer read(ByteBuffer buffer) {
        // The flag must be consumed before the int; only zero means null, any other flag byte
        // means an int follows.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterInt.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Integer value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Integer value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    @Override
    public long allocationSize_I7RO_PI(Integer value) {
        if (value == null) {
            return 1L;
        }
        // The present case costs the int's own size plus 1 for the flag.
        return FfiConverterInt.INSTANCE.allocationSize_I7RO_PI_2(value) + 1L;
    }

    @Override
    public void write(Integer value, ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The value was checked for null above, so intValue cannot fail here.
        FfiConverterInt.INSTANCE.write(value.intValue(), buffer);
    }
}
