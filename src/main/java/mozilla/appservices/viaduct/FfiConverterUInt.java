/*
 * Carries unsigned 32-bit values across the boundary as plain Java ints, using UIntHolder wherever
 * the untyped FfiConverter interface needs an Object. Each generic override unwraps or wraps a
 * holder and delegates to a typed method with a suffixed name. The typed methods keep the raw 32
 * bits unchanged, and the value always occupies 4 bytes.
 */
package mozilla.appservices.viaduct;

import java.nio.ByteBuffer;

import unnamed.UIntHolder;

public final class FfiConverterUInt implements FfiConverter {
    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();
    private FfiConverterUInt() {
    }
    /**
     * The bits pass through unchanged; only the holder type marks the value as unsigned.
     */
    public int lift_OGnWXxg(int rawValue) {
        return rawValue;
    }

    /**
     * Number.intValue narrows wider inputs. For example, a Long of 4294967295 becomes the int -1,
     * whose bits are that same unsigned value.
     */
    @Override
    public Object lift(Object value) {
        return new UIntHolder(lift_OGnWXxg(((Number) value).intValue()));
    }

    public int read_OGnWXxg(ByteBuffer buf) {
        ByteBuffer byteBuffer = buf;
        return lift_OGnWXxg(byteBuffer.getInt());
    }

    @Override
    public Object read(ByteBuffer buf) {
        return new UIntHolder(read_OGnWXxg(buf));
    }

    public Integer lower_WZ4Q5Ns(int v) {
        return v;
    }

    @Override
    public Object lower(Object value) {
        UIntHolder uIntHolderargs = (UIntHolder) value;
        return lower_WZ4Q5Ns(uIntHolderargs.value);
    }

    /**
     * Every value takes exactly 4 bytes, which matches the single putInt in write_qim9Vi0.
     */
    public long allocationSize_j8A87jM(int v) {
        return (long) 4;
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        UIntHolder uIntHolderargs = (UIntHolder) value;
        return allocationSize_j8A87jM(uIntHolderargs.value);
    }

    public void write_qim9Vi0(int v, ByteBuffer buf) {
        int v2 = v;
        ByteBuffer byteBuffer = buf;
        byteBuffer.putInt(v2);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        UIntHolder uIntHolderargs = (UIntHolder) value;
        write_qim9Vi0(uIntHolderargs.value, buf);
    }

    /**
     * Unwraps the holder returned by the interface's default liftFromRustBuffer, which comes back
     * through this class's generic read.
     */
    public int liftFromRustBuffer_OGnWXxg(RustBuffer rbuf) {
        return ((UIntHolder) FfiConverter.super.liftFromRustBuffer(rbuf)).value;
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer rbuf) {
        return new UIntHolder(liftFromRustBuffer_OGnWXxg(rbuf));
    }

    /**
     * Wraps the int so that the interface's default lowerIntoRustBuffer can use the generic
     * Object-based methods.
     */
    public RustBuffer lowerIntoRustBuffer_WZ4Q5Ns(int v) {
        return FfiConverter.super.lowerIntoRustBuffer(new UIntHolder(v));
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        UIntHolder uIntHolderargs = (UIntHolder) value;
        return lowerIntoRustBuffer_WZ4Q5Ns(uIntHolderargs.value);
    }
}
