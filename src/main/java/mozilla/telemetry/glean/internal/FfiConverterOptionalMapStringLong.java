/*
 * Lets a nullable string-to-long map cross a RustBuffer as a presence flag byte followed, only
 * when non-null, by the FfiConverterMapStringLong encoding. write, allocationSize_I7RO_PI and read
 * share that rule so sizes and bytes stay in step; lift and lower forward to the
 * FfiConverterRustBuffer defaults.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.Map;

// A leading flag byte tells whether a value follows (1) or not (0).
public final class FfiConverterOptionalMapStringLong implements FfiConverterRustBuffer<Map<String, Long>> {

    public static final FfiConverterOptionalMapStringLong INSTANCE = new FfiConverterOptionalMapStringLong();

    private FfiConverterOptionalMapStringLong() {}

    @Override
    public Map<String, Long> lift(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, Long> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, Long> read(ByteBuffer buffer) {
        // Zero means null and stops reading; any other flag means a map follows.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterMapStringLong.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, Long> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, Long> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, Long> map) {
        // Null still needs the 1 flag byte.
        if (map == null) {
            return 1L;
        }
        // For an empty map this is 4 for the count plus 1 for the flag, giving 5.
        return FfiConverterMapStringLong.INSTANCE.allocationSize_I7RO_PI(map) + 1L;
    }

    @Override
    public void write(Map<String, Long> map, ByteBuffer buffer) {
        if (map == null) {
            buffer.put((byte) 0);
            return;
        }
        // The flag precedes the map, matching the order read checks.
        buffer.put((byte) 1);
        FfiConverterMapStringLong.INSTANCE.write(map, buffer);
    }
}
