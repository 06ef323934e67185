/*
 * Converts a TimingDistributionMetric to and from one 8-byte handle, with allocationSize fixed to
 * match. write calls lower, which clones the object's handle, and then puts the long; read gets a
 * long and hands it to lift.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTimingDistributionMetric implements FfiConverter<TimingDistributionMetric, Long> {
    public static final FfiConverterTypeTimingDistributionMetric INSTANCE = new FfiConverterTypeTimingDistributionMetric();

    private FfiConverterTypeTimingDistributionMetric() { }

    @Override
    public long allocationSize_I7RO_PI(TimingDistributionMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public TimingDistributionMetric read(ByteBuffer buf) {
        // Reads exactly the 8 bytes that write puts, which moves the buffer position forward by 8.
        return lift(buf.getLong());
    }

    @Override
    public Long lower(TimingDistributionMetric value) {
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(TimingDistributionMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public TimingDistributionMetric lift(Long value) {
        return new TimingDistributionMetric(UniffiWithHandle.INSTANCE, value);
    }
}
