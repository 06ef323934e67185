/*
 * Converts between a Java Boolean and a single byte, both as a direct value through lift and lower
 * and inside a buffer through read and write. read and write reuse lift and lower, so the two
 * paths always agree.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterBoolean implements FfiConverter<Boolean, Byte> {
    public static final FfiConverterBoolean INSTANCE = new FfiConverterBoolean();

    private FfiConverterBoolean() {}

    @Override
    public Boolean lift(Byte value) {
        // Any nonzero byte lifts to true, not only 1. Lowering always emits 1, so a 0x05 lifts to
        // true and comes back down as 1.
        return value != (byte)0;
    }

    @Override
    public Byte lower(Boolean value) {
        if (value) {
            return (byte)1;
        } else {
            return (byte)0;
        }
    }

    @Override
    public Boolean read(ByteBuffer buf) {
        return lift(buf.get());
    }

    @Override
    public long allocationSize_I7RO_PI(Boolean value) {
        return 1L;
    }

    @Override
    public void write(Boolean value, ByteBuffer buf) {
        buf.put(lower(value));
    }
}
