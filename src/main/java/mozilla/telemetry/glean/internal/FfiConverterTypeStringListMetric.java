/*
 * Carries a StringListMetric across the boundary as an 8-byte handle. lower gets a cloned handle
 * from the object and write stores it as a long, while read and lift wrap an incoming long in a
 * new StringListMetric.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeStringListMetric implements FfiConverter<StringListMetric, Long> {
    public static final FfiConverterTypeStringListMetric INSTANCE = new FfiConverterTypeStringListMetric();

    private FfiConverterTypeStringListMetric() { }

    @Override
    public long allocationSize_I7RO_PI(StringListMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public StringListMetric read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public Long lower(StringListMetric value) {
        // Each lowering asks for a fresh cloned handle instead of passing on the object's own.
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(StringListMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public StringListMetric lift(Long value) {
        return new StringListMetric(UniffiWithHandle.INSTANCE, value);
    }
}
