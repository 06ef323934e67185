/*
 * Serializes a nullable String as a one-byte presence tag, 0 for null and 1 otherwise, followed by
 * the length-prefixed UTF-8 form from FfiConverterString.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
    public static final FfiConverterOptionalString INSTANCE = new FfiConverterOptionalString();

    @Override
    public String read(ByteBuffer buf) {
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterString.INSTANCE.read(buf);
    }

    /**
     * The estimate inherits the string converter's bound of three bytes per char, so "ab" gives 1
     * + 4 + 6 = 11 although write emits only 7 bytes.
     */
    @Override
    public long allocationSize_I7RO_PI(String value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterString.INSTANCE.write(value, buf);
        }
    }

    private FfiConverterOptionalString() { }
}
