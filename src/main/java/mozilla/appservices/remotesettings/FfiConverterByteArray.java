/*
 * Encodes a byte array as a 4-byte length followed by the raw bytes, in the buffer's byte order.
 * read and write must keep this order, and allocationSize_I7RO_PI must match what write emits.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterByteArray implements FfiConverterRustBuffer<byte[]> {
    public static final FfiConverterByteArray INSTANCE;

    @Override
    public RustBuffer lowerIntoRustBuffer(byte[] value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterByteArray() {
    }

    @Override
    public byte[] read(ByteBuffer buf) {
        // A negative length throws NegativeArraySizeException, and a length larger than the bytes
        // left makes the get below throw BufferUnderflowException.
        int len = buf.getInt();
        byte[] byteArr = new byte[len];
        buf.get(byteArr);
        return byteArr;
    }

    // 4 bytes for the length prefix
    @Override
    public long allocationSize_I7RO_PI(byte[] value) {
        // A 3-byte array needs 4 + 3 = 7 bytes.
        return (long) (4 + value.length);
    }

    @Override
    public void write(byte[] value, ByteBuffer buf) {
        buf.putInt(value.length);
        buf.put(value);
    }

    @Override
    public byte[] lift(RustBuffer buffer) {
        return FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public byte[] liftFromRustBuffer(RustBuffer buffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    @Override
    public RustBuffer lower(byte[] value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    static {
        FfiConverterByteArray instance = new FfiConverterByteArray();
        INSTANCE = instance;
    }
}
