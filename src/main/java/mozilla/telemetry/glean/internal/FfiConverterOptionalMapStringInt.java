/*
 * Lets a nullable string-to-int map cross a RustBuffer by writing a presence flag byte and, only
 * when the map is non-null, the FfiConverterMapStringInt encoding after it. The null check is made
 * the same way in write and allocationSize_I7RO_PI, and read mirrors it; lift and lower forward to
 * the FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.Map;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalMapStringInt implements FfiConverterRustBuffer<Map<String, Integer>> {

    public static final FfiConverterOptionalMapStringInt INSTANCE = new FfiConverterOptionalMapStringInt();

    private FfiConverterOptionalMapStringInt() {}

    @Override
    public Map<String, Integer> lift(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, Integer> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, Integer> read(ByteBuffer buffer) {
        // Reads the flag first; zero yields null, any other value hands the rest of the buffer to
        // the map converter.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterMapStringInt.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, Integer> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, Integer> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, Integer> map) {
        // A null map costs only the flag byte.
        if (map == null) {
            return 1L;
        }
        // The map's own size plus 1, so an empty map needs 5 bytes.
        return FfiConverterMapStringInt.INSTANCE.allocationSize_I7RO_PI(map) + 1L;
    }

    @Override
    public void write(Map<String, Integer> map, ByteBuffer buffer) {
        if (map == null) {
            buffer.put((byte) 0);
            return;
        }
        // Flag 1 marks that a map encoding follows.
        buffer.put((byte) 1);
        FfiConverterMapStringInt.INSTANCE.write(map, buffer);
    }
}
