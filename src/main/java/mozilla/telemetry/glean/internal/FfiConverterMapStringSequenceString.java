/*
 * Converts a map from strings to string lists to and from a RustBuffer byte layout: a 4-byte entry
 * count, then each key encoded by FfiConverterString directly followed by its list encoded by
 * FfiConverterSequenceString. read, write and allocationSize_I7RO_PI all walk entries in the same
 * key-then-value order, and the size they report must match what write produces. lift and lower
 * just forward to the FfiConverterRustBuffer defaults, and the converter is stateless behind a
 * single INSTANCE.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ExtensionAllowMapper;
import unnamed.LongLists;
import unnamed.SizedMapBuilder;

public final class FfiConverterMapStringSequenceString implements FfiConverterRustBuffer<Map<String, ? extends List<String>>> {

    // The protocol for serializing map from/into a `RustBuffer` is relatively
    // straight-forward. At first an integer determines the count of map entries,
    // followed by N consecutive serialized entries of keys and values.
    public static final FfiConverterMapStringSequenceString INSTANCE = new FfiConverterMapStringSequenceString();

    private FfiConverterMapStringSequenceString() {}

    @Override
    public Map<String, List<String>> lift(RustBuffer.ByValue value) {
        // The raw Map cast adapts the interface's wildcard element type to the concrete
        // List<String> map this method returns.
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, List<String>> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, List<String>> read(ByteBuffer buffer) {
        // An entry count of zero skips the loop entirely and returns an empty map.
        int size = buffer.getInt();
        SizedMapBuilder builder = new SizedMapBuilder<>(size);
        for (int index = 0; index < size; index++) {
            // Java evaluates arguments left to right, so the key string is consumed before its
            // list, as write laid them out.
            builder.put(FfiConverterString.INSTANCE.read(buffer), FfiConverterSequenceString.INSTANCE.read(buffer));
        }
        return builder.build();
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, ? extends List<String>> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, ? extends List<String>> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, ? extends List<String>> map) {
        ArrayList<Long> list = new ArrayList<>(map.size());
        for (Map.Entry<String, ? extends List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            long keySize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(key);
            // For example, a key costing 5 bytes with a list costing 12 adds 17; with no other
            // entries the total is 17 plus 4, which is 21.
            ExtensionAllowMapper.addLong(FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value) + keySize, list);
        }
        // 4 bytes for the entry count
        return LongLists.sum(list) + 4L;
    }

    @Override
    public void write(Map<String, ? extends List<String>> map, ByteBuffer buffer) {
        // The count is written before any entry so that read can size its loop from it.
        buffer.putInt(map.size());
        for (Map.Entry<String, ? extends List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            FfiConverterString.INSTANCE.write(key, buffer);
            FfiConverterSequenceString.INSTANCE.write(value, buffer);
        }
    }
}
