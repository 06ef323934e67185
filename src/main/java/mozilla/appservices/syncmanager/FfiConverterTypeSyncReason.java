/*
 * Converts SyncReason enum values to and from a 4-byte integer tag, using the same 1-based ordinal
 * scheme as the ServiceStatus converter. The RustBuffer-level methods forward to the
 * FfiConverterRustBuffer defaults.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

import unnamed.LogUtil;

public final class FfiConverterTypeSyncReason implements FfiConverterRustBuffer<SyncReason> {
    public static final FfiConverterTypeSyncReason INSTANCE = new FfiConverterTypeSyncReason();
    private FfiConverterTypeSyncReason(
    ) {
    }
    @Override
    public SyncReason lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncReason value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncReason read(ByteBuffer buf) {
        // Enum values are written 1-based.
        try {
            // Tag 3 returns values()[2], the third constant. Any tag outside the range from 1 to
            // the constant count is caught, reported and rethrown.
            return SyncReason.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            LogUtil.reportError("invalid enum value, something is very wrong!!");
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }
    @Override
    public SyncReason liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncReason value, ByteBuffer buf) {
        // Because the value comes from the ordinal, reordering the constants changes every value
        // written.
        buf.putInt(value.ordinal() + 1);
    }
    @Override
    public long allocationSize_I7RO_PI(SyncReason value) {
        return 4L;
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncReason value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
