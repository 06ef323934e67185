/*
 * Serializes SyncParams as seven fields laid end to end, each handled by its own converter:
 * reason, engine selection, enabled changes map, local encryption keys map, auth info, optional
 * persisted state and device settings. read, write and allocationSize_I7RO_PI must all walk the
 * fields in this one order. Nested converters such as FfiConverterTypeSyncAuthInfo and
 * FfiConverterTypeSyncEngineSelection handle their own internal layout.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSyncParams implements FfiConverterRustBuffer<SyncParams> {
    public static final FfiConverterTypeSyncParams INSTANCE = new FfiConverterTypeSyncParams();
    private FfiConverterTypeSyncParams(
    ) {
    }
    @Override
    public SyncParams lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncParams value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncParams read(ByteBuffer buf) {
        // Arguments are evaluated left to right, so each nested read starts where the previous one
        // stopped. There is no length prefix or field marker, so if one converter reads too few or
        // too many bytes, every later field is shifted.
        return new SyncParams(
            FfiConverterTypeSyncReason.INSTANCE.read(buf),
            FfiConverterTypeSyncEngineSelection.INSTANCE.read(buf),
            FfiConverterMapStringBoolean.INSTANCE.read(buf),
            FfiConverterMapStringString.INSTANCE.read(buf),
            FfiConverterTypeSyncAuthInfo.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterTypeDeviceSettings.INSTANCE.read(buf)
        );
    }
    @Override
    public SyncParams liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncParams value, ByteBuffer buf) {
        FfiConverterTypeSyncReason.INSTANCE.write(value.getReason(), buf);

        FfiConverterTypeSyncEngineSelection.INSTANCE.write(value.getEngines(), buf);

        FfiConverterMapStringBoolean.INSTANCE.write(value.getEnabledChanges(), buf);

        FfiConverterMapStringString.INSTANCE.write(value.getLocalEncryptionKeys(), buf);

        FfiConverterTypeSyncAuthInfo.INSTANCE.write(value.getAuthInfo(), buf);

        FfiConverterOptionalString.INSTANCE.write(value.getPersistedState(), buf);

        FfiConverterTypeDeviceSettings.INSTANCE.write(value.getDeviceSettings(), buf);
    }
    @Override
    public long allocationSize_I7RO_PI(SyncParams value) {
        // Summing each field's size lets the caller allocate one buffer for the whole record
        // before write runs.
        return 
            FfiConverterTypeSyncReason.INSTANCE.allocationSize_I7RO_PI(value.getReason()) +
            FfiConverterTypeSyncEngineSelection.INSTANCE.allocationSize_I7RO_PI(value.getEngines()) +
            FfiConverterMapStringBoolean.INSTANCE.allocationSize_I7RO_PI(value.getEnabledChanges()) +
            FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getLocalEncryptionKeys()) +
            FfiConverterTypeSyncAuthInfo.INSTANCE.allocationSize_I7RO_PI(value.getAuthInfo()) +
            FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getPersistedState()) +
            FfiConverterTypeDeviceSettings.INSTANCE.allocationSize_I7RO_PI(value.getDeviceSettings());
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncParams value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
