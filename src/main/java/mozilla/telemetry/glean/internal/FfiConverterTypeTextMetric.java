/*
 * Converts a TextMetric to and from an 8-byte handle. read takes a long from the buffer and lift
 * wraps it in a new TextMetric, while write lowers the object to a cloned handle and puts it as a
 * long, the fixed 8 bytes that allocationSize reports.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTextMetric implements FfiConverter<TextMetric, Long> {
    public static final FfiConverterTypeTextMetric INSTANCE = new FfiConverterTypeTextMetric();

    private FfiConverterTypeTextMetric() { }

    @Override
    public long allocationSize_I7RO_PI(TextMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public TextMetric read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public Long lower(TextMetric value) {
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(TextMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public TextMetric lift(Long value) {
        return new TextMetric(UniffiWithHandle.INSTANCE, value);
    }
}
