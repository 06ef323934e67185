/*
 * Serializes a RecordedEvent as four fields in a fixed order: an unsigned long timestamp, the
 * category string, the name string and an optional string-to-string map of extras. allocationSize
 * sums the sizes of those same four parts, and read must consume them in the order write produces
 * them.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRecordedEvent implements FfiConverterRustBuffer<RecordedEvent> {
    public static final FfiConverterTypeRecordedEvent INSTANCE = new FfiConverterTypeRecordedEvent();
    
    
    private FfiConverterTypeRecordedEvent() {}
    
    @Override
    public long allocationSize_I7RO_PI(RecordedEvent value) {
        return (
            FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getTimestamp_s_VKNKU()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getCategory()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getName()) +
            FfiConverterOptionalMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getExtra())
        );
    }
    
    @Override
    public RecordedEvent read(ByteBuffer buf) {
        // The trailing null fills a fifth constructor argument that is not part of the byte form.
        // The four reads run left to right to match write.
        return new RecordedEvent(
            FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterOptionalMapStringString.INSTANCE.read(buf),
            null
        );
    }
    
    @Override
    public void write(RecordedEvent value, ByteBuffer buf) {
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getTimestamp_s_VKNKU(), buf);
        FfiConverterString.INSTANCE.write(value.getCategory(), buf);
        FfiConverterString.INSTANCE.write(value.getName(), buf);
        FfiConverterOptionalMapStringString.INSTANCE.write(value.getExtra(), buf);
    }
    
    
}
