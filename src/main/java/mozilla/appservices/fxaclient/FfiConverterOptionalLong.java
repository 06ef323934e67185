/*
 * Encodes a nullable Long as a one-byte presence tag followed, when present, by the eight-byte
 * Long from FfiConverterLong. read, write and allocationSize_I7RO_PI must agree on this layout:
 * null takes 1 byte and a value takes 9.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalLong implements FfiConverterRustBuffer<Long> {
    public static final FfiConverterOptionalLong INSTANCE = new FfiConverterOptionalLong();

    private FfiConverterOptionalLong() {}

    @Override
    public Long read(ByteBuffer buf) {
        // Any nonzero tag counts as present; only 0 means null.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterLong.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Long value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(Long value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterLong.INSTANCE.write(value, buf);
        }
    }
}
