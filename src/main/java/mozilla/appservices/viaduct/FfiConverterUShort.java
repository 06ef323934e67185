/*
 * Carries unsigned 16-bit values, such as the response status, as plain Java shorts. UShortHolder
 * wraps them wherever the untyped FfiConverter interface needs an Object. Each generic override
 * unwraps or wraps a holder and delegates to a typed method with a suffixed name. The typed
 * methods keep the raw 16 bits, and each value takes 2 bytes.
 */
package mozilla.appservices.viaduct;

import java.nio.ByteBuffer;

import unnamed.UShortHolder;

public final class FfiConverterUShort implements FfiConverter {
    public static final FfiConverterUShort INSTANCE = new FfiConverterUShort();
    private FfiConverterUShort() {
    }
    /**
     * Returns the raw short unchanged; the unsigned meaning comes only from the holder and how
     * callers interpret the bits.
     */
    public short lift_BwKQO78(short rawValue) {
        return rawValue;
    }

    @Override
    public Object lift(Object value) {
        // Number.shortValue keeps only the low 16 bits. For example, an Integer 65535 becomes the
        // short -1, whose bits read back as 65535 when treated as unsigned.
        return new UShortHolder(lift_BwKQO78(((Number) value).shortValue()));
    }

    public short read_BwKQO78(ByteBuffer buf) {
        ByteBuffer byteBuffer = buf;
        return lift_BwKQO78(byteBuffer.getShort());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return new UShortHolder(read_BwKQO78(buf));
    }

    public Short lower_xj2QHRw(short v) {
        return v;
    }

    @Override
    public Object lower(Object value) {
        UShortHolder uShortHolderargs = (UShortHolder) value;
        return lower_xj2QHRw(uShortHolderargs.value);
    }

    /**
     * The size is always 2 bytes, matching the single putShort in write_vckuEUM, so the argument
     * is never examined.
     */
    public long allocationSize_AGRhNks(short v) {
        return (long) 2;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        UShortHolder uShortHolderargs = (UShortHolder) value;
        return allocationSize_AGRhNks(uShortHolderargs.value);
    }

    public void write_vckuEUM(short v, ByteBuffer buf) {
        short v2 = v;
        ByteBuffer byteBuffer = buf;
        byteBuffer.putShort(v2);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        UShortHolder uShortHolderargs = (UShortHolder) value;
        write_vckuEUM(uShortHolderargs.value, buf);
    }

    /**
     * Unwraps the holder produced by the interface's default liftFromRustBuffer, which reads
     * through this class's generic read.
     */
    public short liftFromRustBuffer_BwKQO78(RustBuffer rbuf) {
        return ((UShortHolder) FfiConverter.super.liftFromRustBuffer(rbuf)).value;
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer rbuf) {
        return new UShortHolder(liftFromRustBuffer_BwKQO78(rbuf));
    }

    /**
     * Boxes the short in a holder so that the interface default can drive the Object-based lower
     * and write path.
     */
    public RustBuffer lowerIntoRustBuffer_xj2QHRw(short v) {
        return FfiConverter.super.lowerIntoRustBuffer(new UShortHolder(v));
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        UShortHolder uShortHolderargs = (UShortHolder) value;
        return lowerIntoRustBuffer_xj2QHRw(uShortHolderargs.value);
    }
}
