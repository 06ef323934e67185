/*
 * Maps UnsignedShort wrappers to the 16-bit short exchanged with native code. The object-level
 * methods unwrap or wrap the data field and defer to the primitive methods with suffixed names.
 * Those primitive lift and lower methods return their input unchanged, so the 16 bits pass through
 * as they are. For example, an UnsignedShort whose data is -1 (0xFFFF) is written as bytes FF FF
 * and read back as -1.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

import unnamed.UnsignedShort;

public final class FfiConverterUShort implements FfiConverter<UnsignedShort, Short> {
    public static final FfiConverterUShort INSTANCE = new FfiConverterUShort();

    private FfiConverterUShort() {}

    public short read_BwKQO78(ByteBuffer buf) {
        // Consumes two bytes from buf in its current byte order.
        return lift_BwKQO78(buf.getShort());
    }

    public void write_vckuEUM(short v, ByteBuffer buf) {
        buf.putShort(v);
    }

    public UnsignedShort read(ByteBuffer buf) {
        return new UnsignedShort(read_BwKQO78(buf));
    }

    public UnsignedShort lift(Short value) {
        return new UnsignedShort(lift_BwKQO78(value));
    }

    public void write(UnsignedShort value, ByteBuffer buf) {
        write_vckuEUM(value.data, buf);
    }

    public Short lower(UnsignedShort value) {
        return lower_xj2QHRw(value.data);
    }

    public UnsignedShort liftFromRustBuffer(RustBuffer rbuf) {
        return new UnsignedShort(liftFromRustBuffer_BwKQO78(rbuf));
    }

    public RustBuffer lowerIntoRustBuffer(UnsignedShort value) {
        return lowerIntoRustBuffer_xj2QHRw(value.data);
    }

    public short lift_BwKQO78(short value) {
        return value;
    }

    public Short lower_xj2QHRw(short value) {
        return value;
    }

    public short liftFromRustBuffer_BwKQO78(RustBuffer rbuf) {
        // Decodes through the interface default into an UnsignedShort, then returns only its data
        // field.
        return FfiConverter.super.liftFromRustBuffer(rbuf).data;
    }

    public RustBuffer lowerIntoRustBuffer_xj2QHRw(short v) {
        return FfiConverter.super.lowerIntoRustBuffer(new UnsignedShort(v));
    }

    public long allocationSize_I7RO_PI(UnsignedShort value) {
        return allocationSize_AGRhNks(value.data);
    }

    public long allocationSize_AGRhNks(short v) {
        // Always 2 bytes, the width of one putShort, regardless of the value.
        return 2L;
    }
}
