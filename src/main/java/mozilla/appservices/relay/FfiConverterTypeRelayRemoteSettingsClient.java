/*
 * Converts RelayRemoteSettingsClient objects to and from the 64-bit handle used on the native
 * side, the same way RelayClient is converted. lower passes on uniffiCloneHandle's result, lift
 * builds a new wrapper around a raw handle, and read and write carry that handle as a single long
 * in a ByteBuffer, so each serialized client takes 8 bytes.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRelayRemoteSettingsClient implements FfiConverter<RelayRemoteSettingsClient, Long> {
    public static final FfiConverterTypeRelayRemoteSettingsClient INSTANCE = new FfiConverterTypeRelayRemoteSettingsClient();

    private FfiConverterTypeRelayRemoteSettingsClient() {}

    public Long lower(RelayRemoteSettingsClient value) {
        return value.uniffiCloneHandle();
    }

    // Boxed handle coming through the generic interface.
    public RelayRemoteSettingsClient lift(Long value) {
        return lift(value.longValue());
    }

    public RelayRemoteSettingsClient lift(long value) {
        // Each lift builds a new wrapper object, so lifting the same handle value twice gives two
        // distinct Java objects.
        return new RelayRemoteSettingsClient(UniffiWithHandle.INSTANCE, value);
    }

    public RelayRemoteSettingsClient read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    public void write(RelayRemoteSettingsClient value, ByteBuffer buf) {
        // Reuses lower, so the handle written into the buffer is the same value lower would
        // return.
        buf.putLong(lower(value).longValue());
    }

    public RustBuffer lowerIntoRustBuffer(RelayRemoteSettingsClient value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    public RelayRemoteSettingsClient liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    public long allocationSize_I7RO_PI(RelayRemoteSettingsClient value) {
        // Fixed at 8 bytes whatever the client, matching the putLong in write.
        return 8L;
    }
}
