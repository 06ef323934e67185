/*
 * Wraps a string-to-string map in a one-byte presence tag: 0 means null, and any other tag is
 * followed by the map as FfiConverterMapStringString encodes it. The size, write and read methods
 * all follow this layout. The Object overrides cast and forward to the typed methods.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;
import java.util.Map;

public final class FfiConverterOptionalMapStringString implements FfiConverterRustBuffer {
    public static final FfiConverterOptionalMapStringString INSTANCE;

    public RustBuffer lowerIntoRustBuffer(Map<String, String> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterOptionalMapStringString() {
    }

    @Override
    public Map<String, String> read(ByteBuffer buf) {
        // Any nonzero tag counts as present, though write only emits 1.
        return buf.get() != (byte) 0 ? FfiConverterMapStringString.INSTANCE.read(buf) : null;
    }

    public long allocationSize_I7RO_PI(Map<String, String> value) {
        if (value == null) {
            // A null map is just the tag byte.
            return (long) 1;
        } else {
            long sizeForMap = FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(value);
            // An empty map costs 1 tag byte + 4 count bytes = 5.
            return 1L + sizeForMap;
        }
    }

    public void write(Map<String, String> value, ByteBuffer buf) {
        if (value == null) {
            // The zero tag alone stands for null; nothing follows it.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterMapStringString.INSTANCE.write(value, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSize_I7RO_PI((Map) value);
    }

    @Override
    public Map<String, String> lift(RustBuffer buffer) {
        // Unchecked cast; the result is null when the tag was 0.
        return (Map) FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public Map<String, String> liftFromRustBuffer(RustBuffer buffer) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    public RustBuffer lower(Map<String, String> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer lower(Object value) {
        return this.lower((Map) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        this.write((Map) value, buf);
    }

    @Override
    public Object lift(Object value) {
        return this.lift((RustBuffer) value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return this.lowerIntoRustBuffer((Map) value);
    }

    static {
        FfiConverterOptionalMapStringString instance = new FfiConverterOptionalMapStringString();
        INSTANCE = instance;
    }
}
