/*
 * Converts ServiceStatus enum values to and from a 4-byte integer tag in a ByteBuffer. read and
 * write hold the encoding, allocationSize_I7RO_PI reports its fixed size, and the RustBuffer-level
 * methods forward to the FfiConverterRustBuffer defaults through the shared INSTANCE.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

import unnamed.LogUtil;

public final class FfiConverterTypeServiceStatus implements FfiConverterRustBuffer<ServiceStatus> {
    public static final FfiConverterTypeServiceStatus INSTANCE = new FfiConverterTypeServiceStatus();
    private FfiConverterTypeServiceStatus(
    ) {
    }
    @Override
    public ServiceStatus lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(ServiceStatus value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public ServiceStatus read(ByteBuffer buf) {
        // Enum values are written 1-based.
        try {
            // Tag 1 selects index 0, the first constant; a tag of 0, a negative tag, or one above
            // the constant count indexes out of range and lands in the catch.
            return ServiceStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            LogUtil.reportError("invalid enum value, something is very wrong!!");
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }
    @Override
    public ServiceStatus liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(ServiceStatus value, ByteBuffer buf) {
        // Mirrors read by shifting the ordinal up by one, so reordering the enum constants changes
        // every value written.
        buf.putInt(value.ordinal() + 1);
    }
    @Override
    public long allocationSize_I7RO_PI(ServiceStatus value) {
        return 4L;
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(ServiceStatus value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
