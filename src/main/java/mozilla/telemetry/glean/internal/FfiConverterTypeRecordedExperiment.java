/*
 * Serializes a RecordedExperiment as its branch string followed by an optional string-to-string
 * map of extras, and sizes, reads and writes the two fields in that same order.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRecordedExperiment implements FfiConverterRustBuffer<RecordedExperiment> {
    public static final FfiConverterTypeRecordedExperiment INSTANCE = new FfiConverterTypeRecordedExperiment();
    
    
    private FfiConverterTypeRecordedExperiment() {}
    
    @Override
    public long allocationSize_I7RO_PI(RecordedExperiment value) {
        return (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getBranch()) +
            FfiConverterOptionalMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getExtra())
        );
    }
    
    @Override
    public RecordedExperiment read(ByteBuffer buf) {
        // The branch must be read first, because write emits the two fields back to back with no
        // markers; swapping the reads would parse the map bytes as a string.
        return new RecordedExperiment(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterOptionalMapStringString.INSTANCE.read(buf)
        );
    }
    
    @Override
    public void write(RecordedExperiment value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getBranch(), buf);
        FfiConverterOptionalMapStringString.INSTANCE.write(value.getExtra(), buf);
    }
    
    
}
