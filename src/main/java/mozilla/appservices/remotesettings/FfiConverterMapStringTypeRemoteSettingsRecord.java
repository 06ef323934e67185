/*
 * Serializes a map from strings to RemoteSettingsRecord values as a 4-byte entry count followed by
 * each key string and its record. Keys go through FfiConverterString and records through
 * FfiConverterTypeRemoteSettingsRecord, so this layout depends on both. allocationSize_I7RO_PI
 * sums the same pieces write emits, which lets the buffer be sized in advance. read rebuilds the
 * map in wire order. The Object overrides cast and forward, so a non-map argument throws
 * ClassCastException.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import unnamed.LongLists;
import unnamed.MapCollector;

public final class FfiConverterMapStringTypeRemoteSettingsRecord implements FfiConverterRustBuffer {
    public static final FfiConverterMapStringTypeRemoteSettingsRecord INSTANCE;

    public RustBuffer lowerIntoRustBuffer(Map<String, RemoteSettingsRecord> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterMapStringTypeRemoteSettingsRecord() {
    }

    @Override
    public Map<String, RemoteSettingsRecord> read(ByteBuffer buf) {
        int len = buf.getInt();
        // The collector is presized from the count just read.
        MapCollector map = new MapCollector(len);

        for (int i = 0; i < len; ++i) {
            String k_ = FfiConverterString.INSTANCE.read(buf);
            // The record starts right after its key's bytes, so the key must be read first.
            RemoteSettingsRecord v_ = FfiConverterTypeRemoteSettingsRecord.INSTANCE.read(buf);
            map.put(k_, v_);
        }

        return map.build();
    }

    public long allocationSize_I7RO_PI(Map<String, RemoteSettingsRecord> value) {
        // Entry sizes are gathered into a list and summed afterwards.
        ArrayList entrySizes = new ArrayList(value.size());

        for (Map.Entry<String, RemoteSettingsRecord> entry : value.entrySet()) {
            long keySize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(entry.getKey());
            long valueSize = FfiConverterTypeRemoteSettingsRecord.INSTANCE.allocationSize_I7RO_PI(entry.getValue());
            // Each entry costs key size plus record size; with no entries the result is only the
            // 4-byte count.
            LongLists.add(valueSize + keySize, entrySizes);
        }

        long mapDataSize = LongLists.sum(entrySizes);
        // 4 bytes for the entry count
        return mapDataSize + 4L;
    }

    public void write(Map<String, RemoteSettingsRecord> value, ByteBuffer buf) {
        // The count must match the number of entries written below, or read will misparse
        // everything after it.
        buf.putInt(value.size());

        for (Map.Entry<String, RemoteSettingsRecord> entry : value.entrySet()) {
            String k = entry.getKey();
            RemoteSettingsRecord v = entry.getValue();
            FfiConverterString.INSTANCE.write(k, buf);
            FfiConverterTypeRemoteSettingsRecord.INSTANCE.write(v, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSize_I7RO_PI((Map) value);
    }

    @Override
    public Map<String, RemoteSettingsRecord> lift(RustBuffer buffer) {
        // Unchecked cast of the shared lift result to the record map type.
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
        FfiConverterMapStringTypeRemoteSettingsRecord instance = new FfiConverterMapStringTypeRemoteSettingsRecord();
        INSTANCE = instance;
    }
}
