/*
 * Serializes SyncResult as seven fields in fixed order: service status, successful engine names,
 * failures map, persisted state string, optional declined list, optional next-allowed timestamp
 * and optional telemetry JSON. read rebuilds the object through its constructor, and write emits
 * the getters' values in the same order. allocationSize_I7RO_PI adds up the per-field sizes.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSyncResult implements FfiConverterRustBuffer<SyncResult> {
    public static final FfiConverterTypeSyncResult INSTANCE = new FfiConverterTypeSyncResult();
    private FfiConverterTypeSyncResult(
    ) {
    }
    @Override
    public SyncResult lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncResult value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncResult read(ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, which keeps this read order identical
        // to the order write uses below.
        return new SyncResult(
            FfiConverterTypeServiceStatus.INSTANCE.read(buf),
            FfiConverterSequenceString.INSTANCE.read(buf),
            FfiConverterMapStringString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterOptionalSequenceString.INSTANCE.read(buf),
            FfiConverterOptionalTimestamp.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf)
        );
    }
    @Override
    public SyncResult liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncResult value, ByteBuffer buf) {
        FfiConverterTypeServiceStatus.INSTANCE.write(value.getStatus(), buf);

        FfiConverterSequenceString.INSTANCE.write(value.getSuccessful(), buf);

        FfiConverterMapStringString.INSTANCE.write(value.getFailures(), buf);

        // Persisted state is a required string here and uses the plain string converter, whereas
        // SyncParams carries it as optional.
        FfiConverterString.INSTANCE.write(value.getPersistedState(), buf);

        // The last three fields go through optional converters, so each may be absent on the wire
        // as well as in the object.
        FfiConverterOptionalSequenceString.INSTANCE.write(value.getDeclined(), buf);

        FfiConverterOptionalTimestamp.INSTANCE.write(value.getNextSyncAllowedAt(), buf);

        FfiConverterOptionalString.INSTANCE.write(value.getTelemetryJson(), buf);
    }
    @Override
    public long allocationSize_I7RO_PI(SyncResult value) {
        return 
            FfiConverterTypeServiceStatus.INSTANCE.allocationSize_I7RO_PI(value.getStatus()) +
            FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getSuccessful()) +
            FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getFailures()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPersistedState()) +
            FfiConverterOptionalSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getDeclined()) +
            FfiConverterOptionalTimestamp.INSTANCE.allocationSize_I7RO_PI(value.getNextSyncAllowedAt()) +
            FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getTelemetryJson());
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncResult value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
