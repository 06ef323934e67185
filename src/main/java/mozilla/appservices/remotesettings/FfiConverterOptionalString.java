/*
 * Encodes a nullable string as a one-byte presence tag, followed by the string through
 * FfiConverterString when one is present. Sizes, writes and reads all follow this tag-then-value
 * layout.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
    public static final FfiConverterOptionalString INSTANCE;

    @Override
    public RustBuffer lowerIntoRustBuffer(String value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterOptionalString() {
    }

    // A zero tag byte means no value; any other tag is followed by the string
    @Override
    public String read(ByteBuffer buf) {
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterString.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(String value) {
        if (value == null) {
            // null costs only the tag byte.
            return (long) 1;
        } else {
            long sizeForValue = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value);
            // One tag byte is added to the size FfiConverterString reports for the string.
            return 1L + sizeForValue;
        }
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        if (value == null) {
            // Write emits only 0 or 1 as the tag, while read accepts any nonzero tag as present.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterString.INSTANCE.write(value, buf);
        }
    }

    @Override
    public String lift(RustBuffer buffer) {
        // Returns null when the encoded tag was 0.
        return FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public String liftFromRustBuffer(RustBuffer buffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    @Override
    public RustBuffer lower(String value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    static {
        FfiConverterOptionalString instance = new FfiConverterOptionalString();
        INSTANCE = instance;
    }
}
