/*
 * Passes a Long through unchanged when lifting or lowering, and reads or writes it in the buffer
 * as eight bytes in the buffer's byte order.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterLong implements FfiConverter<Long, Long> {
    public static final FfiConverterLong INSTANCE = new FfiConverterLong();

    private FfiConverterLong() {}

    @Override
    public Long lift(Long value) {
        return value;
    }

    @Override
    public Long read(ByteBuffer buf) {
        return FfiConverterLong.INSTANCE.lift(buf.getLong());
    }

    @Override
    public long allocationSize_I7RO_PI(Long value) {
        // This is always eight bytes, the width that putLong writes and getLong consumes.
        return 8L;
    }

    @Override
    public Long lower(Long value) {
        return value;
    }

    @Override
    public void write(Long value, ByteBuffer buf) {
        buf.putLong(value);
    }
}
