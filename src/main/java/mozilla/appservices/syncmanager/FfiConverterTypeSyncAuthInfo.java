/*
 * Serializes SyncAuthInfo as four consecutive strings: kid, FxA access token, sync key and token
 * server URL. write emits them in that order and read consumes them in the same order.
 * allocationSize_I7RO_PI sums the four string sizes so the buffer can be sized before writing.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSyncAuthInfo implements FfiConverterRustBuffer<SyncAuthInfo> {
    public static final FfiConverterTypeSyncAuthInfo INSTANCE = new FfiConverterTypeSyncAuthInfo();
    private FfiConverterTypeSyncAuthInfo(
    ) {
    }
    @Override
    public SyncAuthInfo lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncAuthInfo value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncAuthInfo read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in the order write produced them. The constructor's parameter order must therefore match
        // the field order used in write.
        return new SyncAuthInfo(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf)
        );
    }
    @Override
    public SyncAuthInfo liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncAuthInfo value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getKid(), buf);

        FfiConverterString.INSTANCE.write(value.getFxaAccessToken(), buf);

        FfiConverterString.INSTANCE.write(value.getSyncKey(), buf);

        FfiConverterString.INSTANCE.write(value.getTokenserverUrl(), buf);
    }
    @Override
    public long allocationSize_I7RO_PI(SyncAuthInfo value) {
        // Must cover exactly the bytes write emits, with one term per field in the same order.
        return 
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getKid()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getFxaAccessToken()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getSyncKey()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getTokenserverUrl());
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncAuthInfo value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
