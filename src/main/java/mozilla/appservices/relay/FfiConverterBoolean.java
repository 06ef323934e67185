/*
 * Converts Java booleans to and from the single-byte form used across the FFI, where 0 means false
 * and any other byte means true. Each Object overload casts its argument and forwards to the
 * primitive version, so an argument of the wrong type fails with ClassCastException. The
 * RustBuffer methods reuse the interface's default logic, which relies on read, write and
 * allocationSize_I7RO_PI.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterBoolean implements FfiConverter {
    public static final FfiConverterBoolean INSTANCE = new FfiConverterBoolean();

    public Boolean lift(byte value) {
        return value != 0;
    }

    /**
     * Accepts any Number but keeps only its low byte, so 256 becomes byte 0 and lifts to false.
     */
    @Override
    public Object lift(Object value) {
        return lift(((Number) value).byteValue());
    }

    public Byte lower(boolean value) {
        return value ? (byte)1 : 0;
    }

    @Override
    public Object lower(Object value) {
        return lower(((Boolean) value).booleanValue());
    }

    public long allocationSize_I7RO_PI(boolean value) {
        return 1L;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI(((Boolean) value).booleanValue());
    }

    @Override
    public Boolean read(ByteBuffer buf) {
        return lift(buf.get());
    }

    public void write(boolean value, ByteBuffer buf) {
        buf.put(lower(value).byteValue());
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write(((Boolean) value).booleanValue(), buf);
    }

    public RustBuffer lowerIntoRustBuffer(boolean value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer(((Boolean) value).booleanValue());
    }

    @Override
    public Boolean liftFromRustBuffer(RustBuffer buf) {
        return (Boolean) FfiConverter.super.liftFromRustBuffer(buf);
    }

    private FfiConverterBoolean() { }
}
