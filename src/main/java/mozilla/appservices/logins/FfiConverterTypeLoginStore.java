/*
 * Passes LoginStore objects across the boundary as 8-byte long handles. This converter keeps no
 * handle map: lower always returns the store's uniffiCloneHandle result, and lift always wraps the
 * given handle in a new LoginStore, with no low-bit check or lookup. The Object-typed overrides
 * cast and forward to the typed overloads.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLoginStore implements FfiConverter {
    public static final FfiConverterTypeLoginStore INSTANCE = new FfiConverterTypeLoginStore();

    public long allocationSize_I7RO_PI(LoginStore loginStore) {
        loginStore.getClass();
        return 8L;
    }

    public RustBuffer lowerIntoRustBuffer(LoginStore loginStore) {
        return FfiConverter.super.lowerIntoRustBuffer(loginStore);
    }

    public LoginStore lift(long handle) {
        // Each call builds a new LoginStore, so lifting the same handle twice yields two distinct
        // Java objects.
        return new LoginStore(UniffiWithHandle.INSTANCE, handle);
    }

    @Override
    public Object lower(Object value) {
        return lower((LoginStore) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((LoginStore) value, byteBuffer);
    }

    private FfiConverterTypeLoginStore() {
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((LoginStore) value);
    }

    @Override
    public Object lift(Object value) {
        return lift(((Number) value).longValue());
    }

    @Override
    public LoginStore liftFromRustBuffer(RustBuffer rustBuffer) {
        return (LoginStore) FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    public Long lower(LoginStore loginStore) {
        loginStore.getClass();
        return loginStore.uniffiCloneHandle();
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((LoginStore) value);
    }

    @Override
    public LoginStore read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads 8 bytes, matching allocationSize_I7RO_PI and the putLong in write.
        return lift(byteBuffer.getLong());
    }

    public void write(LoginStore loginStore, ByteBuffer byteBuffer) {
        loginStore.getClass();
        byteBuffer.getClass();
        byteBuffer.putLong(lower(loginStore).longValue());
    }
}
