/*
 * Converts KeyManager references to 8-byte long handles and back. When lowering, a KeyManagerImpl
 * supplies its own handle through uniffiCloneHandle, while any other KeyManager goes into the
 * static handleMap and the value insert returns is used. lift sends even handles to a new
 * KeyManagerImpl and odd ones to the map. write and read put and get that handle as one long, and
 * the Object-typed overrides cast before forwarding.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeKeyManager implements FfiConverter {
    public static final FfiConverterTypeKeyManager INSTANCE = new FfiConverterTypeKeyManager();
    /**
     * Static, so a single map serves the one INSTANCE and any code that reaches it through
     * getHandleMap$logins_release.
     */
    private static final UniffiHandleMap<KeyManager> handleMap = new UniffiHandleMap<>();

    public long allocationSize_I7RO_PI(KeyManager keyManager) {
        keyManager.getClass();
        return 8L;
    }

    public RustBuffer lowerIntoRustBuffer(KeyManager keyManager) {
        return FfiConverter.super.lowerIntoRustBuffer(keyManager);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((KeyManager) value, byteBuffer);
    }

    @Override
    public Object lift(Object value) {
        // Any Number works here; only its longValue is passed on to the typed lift.
        return lift(((Number) value).longValue());
    }

    @Override
    public Object lower(Object value) {
        return lower((KeyManager) value);
    }

    private FfiConverterTypeKeyManager() {
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((KeyManager) value);
    }

    public final UniffiHandleMap<KeyManager> getHandleMap$logins_release() {
        return handleMap;
    }

    public KeyManager lift(long handle) {
        // An even handle refers to a Rust-side object; otherwise it comes from the local handle map.
        if ((1L & handle) == 0L) {
            return new KeyManagerImpl(UniffiWithHandle.INSTANCE, handle);
        }
        return handleMap.remove(handle);
    }

    @Override
    public KeyManager liftFromRustBuffer(RustBuffer rustBuffer) {
        return (KeyManager) FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    public Long lower(KeyManager keyManager) {
        keyManager.getClass();
        if (keyManager instanceof KeyManagerImpl) {
            return ((KeyManagerImpl) keyManager).uniffiCloneHandle();
        }
        return handleMap.insert(keyManager);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((KeyManager) value);
    }

    @Override
    public KeyManager read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Consumes the same 8 bytes that write puts and allocationSize_I7RO_PI reports.
        return lift(byteBuffer.getLong());
    }

    public void write(KeyManager keyManager, ByteBuffer byteBuffer) {
        keyManager.getClass();
        byteBuffer.getClass();
        // write lowers first, so serializing a Java-side KeyManager also enters it in the
        // handleMap as a side effect.
        byteBuffer.putLong(lower(keyManager).longValue());
    }
}
