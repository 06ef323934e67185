/*
 * Encodes LoginOrErrorMessage enum constants as a 4-byte int holding the constant's ordinal plus
 * one. It decodes by indexing values() with that int minus one.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

import unnamed.WrappedErrors;

public final class FfiConverterTypeLoginOrErrorMessage implements FfiConverterRustBuffer<LoginOrErrorMessage> {
    public static final FfiConverterTypeLoginOrErrorMessage INSTANCE = new FfiConverterTypeLoginOrErrorMessage();

    @Override
    public long allocationSize_I7RO_PI(LoginOrErrorMessage loginOrErrorMessage) {
        loginOrErrorMessage.getClass();
        // Every constant takes the same 4 bytes, whichever one it is.
        return 4L;
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(LoginOrErrorMessage loginOrErrorMessage) {
        return FfiConverter.super.lowerIntoRustBuffer(loginOrErrorMessage);
    }

    @Override
    public LoginOrErrorMessage lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(LoginOrErrorMessage loginOrErrorMessage) {
        return FfiConverterRustBuffer.super.lower(loginOrErrorMessage);
    }

    private FfiConverterTypeLoginOrErrorMessage() {
    }

    @Override
    public LoginOrErrorMessage liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public LoginOrErrorMessage read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Variants are encoded as 1-based ordinals
        try {
            // Example: a stored 1 selects values()[0]. A 0, any negative value, or any value above
            // the number of constants gives an out-of-range index, which the catch below passes to
            // WrappedErrors.raise.
            return LoginOrErrorMessage.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            WrappedErrors.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(LoginOrErrorMessage loginOrErrorMessage, ByteBuffer byteBuffer) {
        loginOrErrorMessage.getClass();
        byteBuffer.getClass();
        // The +1 here matches the -1 in read; reordering the enum's constants changes the numbers
        // written.
        byteBuffer.putInt(loginOrErrorMessage.ordinal() + 1);
    }
}
