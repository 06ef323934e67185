/*
 * Converts a map whose values are themselves string-to-int maps to and from the flat byte layout
 * carried in a RustBuffer. read walks the buffer as a 4-byte entry count followed by that many
 * key/value pairs, decoding each key with FfiConverterString and each value with
 * FfiConverterMapStringInt. write emits the same layout in the same order, and
 * allocationSize_I7RO_PI adds up what write will need. The lift and lower methods only forward to
 * the FfiConverterRustBuffer defaults, and the class keeps no state, so the one shared INSTANCE
 * serves every caller.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import unnamed.ExtensionAllowMapper;
import unnamed.LongLists;
import unnamed.SizedMapBuilder;

public final class FfiConverterMapStringMapStringInt implements FfiConverterRustBuffer<Map<String, ? extends Map<String, Integer>>> {

    // The protocol for serializing map from/into a `RustBuffer` is relatively
    // straight-forward. At first an integer determines the count of map entries,
    // followed by N consecutive serialized entries of keys and values.
    public static final FfiConverterMapStringMapStringInt INSTANCE = new FfiConverterMapStringMapStringInt();

    /**
     * Private, so INSTANCE is the only instance there is.
     */
    private FfiConverterMapStringMapStringInt() {}

    @Override
    public Map<String, Map<String, Integer>> lift(RustBuffer.ByValue value) {
        // The raw Map cast lets the wildcard-typed result of the interface default be returned as
        // the concrete nested map type.
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, Map<String, Integer>> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, Map<String, Integer>> read(ByteBuffer buffer) {
        // The count comes first and bounds the loop; a count of zero yields an empty map after
        // consuming only these 4 bytes.
        int size = buffer.getInt();
        SizedMapBuilder builder = new SizedMapBuilder<>(size);
        for (int index = 0; index < size; index++) {
            // The key is decoded before the value because write emits them in that order; any
            // mismatch would misalign every later entry.
            builder.put(FfiConverterString.INSTANCE.read(buffer), FfiConverterMapStringInt.INSTANCE.read(buffer));
        }
        return builder.build();
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, ? extends Map<String, Integer>> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, ? extends Map<String, Integer>> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, ? extends Map<String, Integer>> map) {
        ArrayList<Long> list = new ArrayList<>(map.size());
        for (Map.Entry<String, ? extends Map<String, Integer>> entry : map.entrySet()) {
            String key = entry.getKey();
            Map<String, Integer> value = entry.getValue();
            long keySize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(key);
            // Each entry costs its key size plus its nested map size, so two entries costing 10
            // and 20 bytes give 30, and the count makes it 34.
            ExtensionAllowMapper.addLong(FfiConverterMapStringInt.INSTANCE.allocationSize_I7RO_PI(value) + keySize, list);
        }
        // 4 bytes for the entry count
        return LongLists.sum(list) + 4L;
    }

    @Override
    public void write(Map<String, ? extends Map<String, Integer>> map, ByteBuffer buffer) {
        // read trusts this count to know how many pairs follow, so it must equal the number of
        // entries written below.
        buffer.putInt(map.size());
        for (Map.Entry<String, ? extends Map<String, Integer>> entry : map.entrySet()) {
            String key = entry.getKey();
            Map<String, Integer> value = entry.getValue();
            FfiConverterString.INSTANCE.write(key, buffer);
            FfiConverterMapStringInt.INSTANCE.write(value, buffer);
        }
    }
}
