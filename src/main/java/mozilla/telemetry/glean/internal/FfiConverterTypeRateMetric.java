/*
 * Passes a RateMetric across the boundary as one 8-byte handle rather than its contents. lower
 * asks the object for a cloned handle and write puts it in the buffer, while read takes a long and
 * lift wraps it in a new RateMetric.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRateMetric implements FfiConverter<RateMetric, Long> {
    public static final FfiConverterTypeRateMetric INSTANCE = new FfiConverterTypeRateMetric();

    private FfiConverterTypeRateMetric() { }

    @Override
    public long allocationSize_I7RO_PI(RateMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public RateMetric read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public Long lower(RateMetric value) {
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(RateMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public RateMetric lift(Long value) {
        return new RateMetric(UniffiWithHandle.INSTANCE, value);
    }
}
