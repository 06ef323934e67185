/*
 * Moves a StringMetric across the boundary as a bare 8-byte handle. write lowers the object to a
 * cloned handle and puts the long, while read gets a long and lift wraps it.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeStringMetric implements FfiConverter<StringMetric, Long> {
    public static final FfiConverterTypeStringMetric INSTANCE = new FfiConverterTypeStringMetric();

    private FfiConverterTypeStringMetric() { }

    @Override
    public long allocationSize_I7RO_PI(StringMetric value) {
        // Handles are written as 8-byte longs.
        return 8L;
    }

    @Override
    public StringMetric read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public Long lower(StringMetric value) {
        // Returns a cloned handle rather than the object's own, so each write hands out a separate
        // handle value.
        return value.uniffiCloneHandle();
    }

    @Override
    public void write(StringMetric value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }

    @Override
    public StringMetric lift(Long value) {
        return new StringMetric(UniffiWithHandle.INSTANCE, value);
    }
}
