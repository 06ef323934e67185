/*
 * Serializes a nullable Boolean as a one-byte presence tag, followed by the one-byte boolean
 * itself when it is present.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalBoolean implements FfiConverterRustBuffer<Boolean> {
    public static final FfiConverterOptionalBoolean INSTANCE = new FfiConverterOptionalBoolean();

    @Override
    public Boolean read(ByteBuffer buf) {
        // Only tag 0 means null. Any other tag counts as present, and the next byte is read as the
        // value.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterBoolean.INSTANCE.read(buf);
    }

    /**
     * A null needs 1 byte, and true or false needs 2, which matches write putting out [0] or [1,
     * value].
     */
    @Override
    public long allocationSize_I7RO_PI(Boolean value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(value.booleanValue());
        }
    }

    @Override
    public void write(Boolean value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterBoolean.INSTANCE.write(value.booleanValue(), buf);
        }
    }

    private FfiConverterOptionalBoolean() { }
}
