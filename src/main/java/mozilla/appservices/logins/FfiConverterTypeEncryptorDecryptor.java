/*
 * Passes EncryptorDecryptor objects across the boundary as 8-byte long handles rather than as
 * serialized fields. lower takes the handle of an EncryptorDecryptorImpl from uniffiCloneHandle.
 * Any other implementation is passed to insert on the static handleMap, and what insert returns is
 * used. lift reverses this by the handle's low bit. The Object-typed overrides only cast and
 * forward to the typed overloads, so a value of another type throws ClassCastException.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeEncryptorDecryptor implements FfiConverter {
    public static final FfiConverterTypeEncryptorDecryptor INSTANCE = new FfiConverterTypeEncryptorDecryptor();
    /**
     * Static, so every use of this converter shares it; it holds the Java-side implementations
     * that lower passed to insert.
     */
    private static final UniffiHandleMap<EncryptorDecryptor> handleMap = new UniffiHandleMap<>();

    public long allocationSize_I7RO_PI(EncryptorDecryptor encryptorDecryptor) {
        encryptorDecryptor.getClass();
        // Fixed size, whatever the implementation: the value always goes on the wire as a single
        // long handle.
        return 8L;
    }

    public RustBuffer lowerIntoRustBuffer(EncryptorDecryptor encryptorDecryptor) {
        return FfiConverter.super.lowerIntoRustBuffer(encryptorDecryptor);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((EncryptorDecryptor) value, byteBuffer);
    }

    @Override
    public Object lift(Object value) {
        // Accepts any Number and narrows it with longValue before the low-bit check in the typed
        // lift.
        return lift(((Number) value).longValue());
    }

    @Override
    public Object lower(Object value) {
        return lower((EncryptorDecryptor) value);
    }

    private FfiConverterTypeEncryptorDecryptor() {
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((EncryptorDecryptor) value);
    }

    public final UniffiHandleMap<EncryptorDecryptor> getHandleMap$logins_release() {
        return handleMap;
    }

    public EncryptorDecryptor lift(long handle) {
        // An even handle refers to a Rust-side object; otherwise it comes from the local handle map.
        if ((1L & handle) == 0L) {
            return new EncryptorDecryptorImpl(UniffiWithHandle.INSTANCE, handle);
        }
        // Odd handles are resolved through remove on the same static handleMap that lower filled.
        return handleMap.remove(handle);
    }

    @Override
    public EncryptorDecryptor liftFromRustBuffer(RustBuffer rustBuffer) {
        return (EncryptorDecryptor) FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    public Long lower(EncryptorDecryptor encryptorDecryptor) {
        encryptorDecryptor.getClass();
        if (encryptorDecryptor instanceof EncryptorDecryptorImpl) {
            return ((EncryptorDecryptorImpl) encryptorDecryptor).uniffiCloneHandle();
        }
        return handleMap.insert(encryptorDecryptor);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((EncryptorDecryptor) value);
    }

    @Override
    public EncryptorDecryptor read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads exactly 8 bytes, matching allocationSize_I7RO_PI and the putLong in write, then
        // resolves the handle through lift.
        return lift(byteBuffer.getLong());
    }

    public void write(EncryptorDecryptor encryptorDecryptor, ByteBuffer byteBuffer) {
        encryptorDecryptor.getClass();
        byteBuffer.getClass();
        byteBuffer.putLong(lower(encryptorDecryptor).longValue());
    }
}
