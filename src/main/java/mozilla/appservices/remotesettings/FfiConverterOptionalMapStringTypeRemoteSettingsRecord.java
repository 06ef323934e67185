/*
 * Wraps a map from strings to RemoteSettingsRecord values in a one-byte presence tag. A zero tag
 * means null; any other tag is followed by the map as
 * FfiConverterMapStringTypeRemoteSettingsRecord encodes it. allocationSize_I7RO_PI, write and read
 * all use this layout, and the Object overrides cast and forward to them.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;
import java.util.Map;

public final class FfiConverterOptionalMapStringTypeRemoteSettingsRecord implements FfiConverterRustBuffer {
    public static final FfiConverterOptionalMapStringTypeRemoteSettingsRecord INSTANCE;

    public RustBuffer lowerIntoRustBuffer(Map<String, RemoteSettingsRecord> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterOptionalMapStringTypeRemoteSettingsRecord() {
    }

    @Override
    public Map<String, RemoteSettingsRecord> read(ByteBuffer buf) {
        // Reads the tag first; any nonzero value counts as present, though write only emits 1.
        return buf.get() != (byte) 0 ? FfiConverterMapStringTypeRemoteSettingsRecord.INSTANCE.read(buf) : null;
    }

    public long allocationSize_I7RO_PI(Map<String, RemoteSettingsRecord> value) {
        if (value == null) {
            // A null map takes only the tag byte.
            return (long) 1;
        } else {
            long sizeForMap = FfiConverterMapStringTypeRemoteSettingsRecord.INSTANCE.allocationSize_I7RO_PI(value);
            // An empty map costs 1 tag byte plus the inner converter's 4-byte count, so 5.
            return 1L + sizeForMap;
        }
    }

    public void write(Map<String, RemoteSettingsRecord> value, ByteBuffer buf) {
        if (value == null) {
            // A zero tag with nothing after it stands for null.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterMapStringTypeRemoteSettingsRecord.INSTANCE.write(value, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSize_I7RO_PI((Map) value);
    }

    @Override
    public Map<String, RemoteSettingsRecord> lift(RustBuffer buffer) {
        // Unchecked cast; this yields null when the tag was 0.
        return (Map) FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public Map<String, RemoteSettingsRecord> liftFromRustBuffer(RustBuffer buffer) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    public RustBuffer lower(Map<String, RemoteSettingsRecord> value) {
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
        FfiConverterOptionalMapStringTypeRemoteSettingsRecord instance = new FfiConverterOptionalMapStringTypeRemoteSettingsRecord();
        INSTANCE = instance;
    }
}
