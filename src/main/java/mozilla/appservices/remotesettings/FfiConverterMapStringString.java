/*
 * Serializes a string-to-string map as a 4-byte entry count followed by each key and value string
 * in turn, using FfiConverterString for every string. allocationSize_I7RO_PI totals the exact
 * bytes write emits, so a buffer can be sized before writing, and read walks the same layout back
 * into a map. The Object overrides cast and forward to the typed methods, so passing a non-map
 * throws ClassCastException.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import unnamed.LongLists;
import unnamed.MapCollector;

public final class FfiConverterMapStringString implements FfiConverterRustBuffer {
    public static final FfiConverterMapStringString INSTANCE;

    public RustBuffer lowerIntoRustBuffer(Map<String, String> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterMapStringString() {
    }

    @Override
    public Map<String, String> read(ByteBuffer buf) {
        int len = buf.getInt();
        // The collector is presized from the count read off the wire.
        MapCollector map = new MapCollector(len);

        for (int i = 0; i < len; ++i) {
            // The key must be read before its value because the two are interleaved on the wire.
            String k_ = FfiConverterString.INSTANCE.read(buf);
            String v_ = FfiConverterString.INSTANCE.read(buf);
            map.put(k_, v_);
        }

        return map.build();
    }

    public long allocationSize_I7RO_PI(Map<String, String> value) {
        // Per-entry sizes are collected first and then summed in one step.
        ArrayList entrySizes = new ArrayList(value.size());

        for (Map.Entry<String, String> entry : value.entrySet()) {
            long keySize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(entry.getKey());
            long valueSize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(entry.getValue());
            // Each entry costs its key size plus its value size; an empty map sums to 0, for a
            // total of 4.
            LongLists.add(valueSize + keySize, entrySizes);
        }

        long mapDataSize = LongLists.sum(entrySizes);
        // 4 bytes for the entry count
        return mapDataSize + 4L;
    }

    public void write(Map<String, String> value, ByteBuffer buf) {
        // The count comes from value.size() and must equal the number of entries written below;
        // wire order follows the map's own iteration order.
        buf.putInt(value.size());

        for (Map.Entry<String, String> entry : value.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            FfiConverterString.INSTANCE.write(k, buf);
            FfiConverterString.INSTANCE.write(v, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSize_I7RO_PI((Map) value);
    }

    @Override
    public Map<String, String> lift(RustBuffer buffer) {
        // Unchecked cast: the result is whatever read built.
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
        FfiConverterMapStringString instance = new FfiConverterMapStringString();
        INSTANCE = instance;
    }
}
