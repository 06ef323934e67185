/*
 * Converts Java longs to and from the FFI, where they cross unchanged and take eight bytes in a
 * serialized buffer. lift and lower only box the value, while read and write move it through the
 * ByteBuffer in that buffer's byte order. The Object overloads go through Number.longValue, and
 * the RustBuffer methods defer to the interface defaults.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterLong implements FfiConverter {
    public static final FfiConverterLong INSTANCE = new FfiConverterLong();

    public Long lift(long value) {
        return value;
    }

    /**
     * Any Number is accepted here, and a Double such as 2.9 is truncated to 2 by longValue.
     */
    @Override
    public Object lift(Object value) {
        return lift(((Number) value).longValue());
    }

    @Override
    public Long read(ByteBuffer buf) {
        return buf.getLong();
    }

    public Long lower(long value) {
        return value;
    }

    @Override
    public Object lower(Object value) {
        return lower(((Number) value).longValue());
    }

    public long allocationSize_I7RO_PI(long value) {
        return 8L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI(((Number) value).longValue());
    }

    public void write(long value, ByteBuffer buf) {
        buf.putLong(value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((Number) value).longValue(), buf);
    }

    public RustBuffer lowerIntoRustBuffer(long value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer(((Number) value).longValue());
    }

    @Override
    public Long liftFromRustBuffer(RustBuffer buf) {
        return (Long) FfiConverter.super.liftFromRustBuffer(buf);
    }

    private FfiConverterLong() { }
}
