/*
 * Passes a TimespanMetric across the boundary as an 8-byte handle rather than by value. lower
 * takes a cloned handle from the object and write stores it as a long, while read takes a long and
 * lift builds a new TimespanMetric around it.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTimespanMetric implements FfiConverter<TimespanMetric, Long> {
    public static final FfiConverterTypeTimespanMetric INSTANCE = new FfiConverterTypeTimespanMetric();

    private FfiConverterTypeTimespanMetric() { }

    @Override
    public long allocationSize_I7RO_PI(TimespanMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public TimespanMetric read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public Long lower(TimespanMetric value) {
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(TimespanMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public TimespanMetric lift(Long value) {
        return new TimespanMetric(UniffiWithHandle.INSTANCE, value);
    }
}
