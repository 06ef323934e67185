/*
 * Converts RelayClient objects to and from the 64-bit handle passed across the native boundary.
 * lower hands over the value from uniffiCloneHandle, lift wraps a raw handle in a new RelayClient,
 * and read and write move that handle through a ByteBuffer as one long.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRelayClient implements FfiConverter<RelayClient, Long> {
    public static final FfiConverterTypeRelayClient INSTANCE = new FfiConverterTypeRelayClient();

    private FfiConverterTypeRelayClient() {}

    public Long lower(RelayClient value) {
        return value.uniffiCloneHandle();
    }

    // Boxed handle coming through the generic interface.
    public RelayClient lift(Long value) {
        return lift(value.longValue());
    }

    public RelayClient lift(long value) {
        return new RelayClient(UniffiWithHandle.INSTANCE, value);
    }

    public RelayClient read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    public void write(RelayClient value, ByteBuffer buf) {
        // Goes through lower, so a client serialized into a buffer carries the same handle value
        // that lower would pass directly.
        buf.putLong(lower(value).longValue());
    }

    public RustBuffer lowerIntoRustBuffer(RelayClient value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    public RelayClient liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    public long allocationSize_I7RO_PI(RelayClient value) {
        // Always 8 bytes, the width of the single long that write puts into the buffer.
        return 8L;
    }
}
