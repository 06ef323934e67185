/*
 * Passes a service object across the boundary as a 64-bit handle. lower returns the handle from
 * uniffiCloneHandle, lift wraps a handle in a new RemoteSettingsService, and read and write move
 * that handle as one long. That single long is why the allocation size is a constant 8 bytes.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRemoteSettingsService implements FfiConverter<RemoteSettingsService, Long> {

    public static final FfiConverterTypeRemoteSettingsService INSTANCE = new FfiConverterTypeRemoteSettingsService();

    private FfiConverterTypeRemoteSettingsService() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsService value) {
        return 8;
    }

    @Override
    public Long lower(RemoteSettingsService value) {
        return value.uniffiCloneHandle();
    }

    @Override
    public RemoteSettingsService lift(Long value) {
        return new RemoteSettingsService(UniffiWithHandle.INSTANCE, value);
    }

    @Override
    public RemoteSettingsService read(ByteBuffer buf) {
        return lift(buf.getLong());
    }

    @Override
    public void write(RemoteSettingsService value, ByteBuffer buf) {
        buf.putLong(lower(value));
    }
}
