/*
 * Wraps FfiConverterMapStringBoolean so that a null map can be carried, prefixing a flag byte that
 * tells read whether a map encoding follows. allocationSize_I7RO_PI and write make the same null
 * check, so the reported size always matches the bytes written. lift and lower forward to the
 * FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.Map;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalMapStringBoolean implements FfiConverterRustBuffer<Map<String, Boolean>> {

    public static final FfiConverterOptionalMapStringBoolean INSTANCE = new FfiConverterOptionalMapStringBoolean();

    private FfiConverterOptionalMapStringBoolean() {}

    @Override
    public Map<String, Boolean> lift(RustBuffer.ByValue value) {
        // The raw Map cast only adjusts the static type returned by the interface default.
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, Boolean> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, Boolean> read(ByteBuffer buffer) {
        // Any non-zero flag counts as present; a zero flag returns null without reading further.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterMapStringBoolean.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, Boolean> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, Boolean> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, Boolean> map) {
        if (map == null) {
            return 1L;
        }
        // An empty map costs its 4-byte count plus the flag byte, 5 in total.
        return FfiConverterMapStringBoolean.INSTANCE.allocationSize_I7RO_PI(map) + 1L;
    }

    @Override
    public void write(Map<String, Boolean> map, ByteBuffer buffer) {
        if (map == null) {
            buffer.put((byte) 0);
            return;
        }
        // The 1 flag is written before the map so read finds it first.
        buffer.put((byte) 1);
        FfiConverterMapStringBoolean.INSTANCE.write(map, buffer);
    }
}
