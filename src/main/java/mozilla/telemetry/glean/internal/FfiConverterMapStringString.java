/*
 * Converts a string-to-string map to and from a RustBuffer byte layout made of a 4-byte entry
 * count followed by alternating key and value strings, both handled by FfiConverterString. read
 * decodes pairs in the order write encoded them, and allocationSize_I7RO_PI totals the string
 * sizes plus the count so the buffer write fills is large enough. lift and lower only delegate to
 * the FfiConverterRustBuffer defaults; the class holds no state and is used through INSTANCE.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import unnamed.ExtensionAllowMapper;
import unnamed.LongLists;
import unnamed.SizedMapBuilder;

public final class FfiConverterMapStringString implements FfiConverterRustBuffer<Map<String, String>> {

    // The protocol for serializing map from/into a `RustBuffer` is relatively
    // straight-forward. At first an integer determines the count of map entries,
    // followed by N consecutive serialized entries of keys and values.
    public static final FfiConverterMapStringString INSTANCE = new FfiConverterMapStringString();

    private FfiConverterMapStringString() {}

    @Override
    public Map<String, String> lift(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Map<String, String> liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map) FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Map<String, String> read(ByteBuffer buffer) {
        int size = buffer.getInt();
        // The builder is created with the decoded count so it can size itself for exactly that
        // many entries.
        SizedMapBuilder builder = new SizedMapBuilder<>(size);
        for (int index = 0; index < size; index++) {
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            // Both reads use the same converter, and because arguments are evaluated left to right
            // the first string read is the key and the second its value.
            builder.put(stringConverter.read(buffer), stringConverter.read(buffer));
        }
        return builder.build();
    }

    @Override
    public RustBuffer.ByValue lower(Map<String, String> map) {
        return FfiConverterRustBuffer.super.lower(map);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Map<String, String> map) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(map);
    }

    @Override
    public long allocationSize_I7RO_PI(Map<String, String> map) {
        ArrayList<Long> list = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            long keySize = stringConverter.allocationSize_I7RO_PI(key);
            // A 3-byte key with a 7-byte value adds 10 here; one such entry makes the result 14
            // once the count's 4 bytes are added.
            ExtensionAllowMapper.addLong(stringConverter.allocationSize_I7RO_PI(value) + keySize, list);
        }
        // 4 bytes for the entry count
        return LongLists.sum(list) + 4L;
    }

    @Override
    public void write(Map<String, String> map, ByteBuffer buffer) {
        buffer.putInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            // Key before value, matching the order read expects.
            stringConverter.write(key, buffer);
            stringConverter.write(value, buffer);
        }
    }
}
