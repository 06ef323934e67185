/*
 * Converts a LoginEntry to and from seven consecutive fields. origin is a string; httpRealm and
 * formActionOrigin go through the optional-string converter; usernameField, passwordField,
 * password and username are strings. There is no tag or length prefix, so fields are found only by
 * position, and allocationSize_I7RO_PI, read and write must list them in the same order. The same
 * sequence forms the second half of a Login's layout and the first half of a LoginEntryWithMeta's.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLoginEntry implements FfiConverterRustBuffer<LoginEntry> {
    public static final FfiConverterTypeLoginEntry INSTANCE = new FfiConverterTypeLoginEntry();

    @Override
    public RustBuffer lowerIntoRustBuffer(LoginEntry loginEntry) {
        return FfiConverter.super.lowerIntoRustBuffer(loginEntry);
    }

    @Override
    public LoginEntry lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(LoginEntry loginEntry) {
        return FfiConverterRustBuffer.super.lower(loginEntry);
    }

    private FfiConverterTypeLoginEntry() {
    }

    @Override
    public long allocationSize_I7RO_PI(LoginEntry loginEntry) {
        // Null check only; a null entry throws NullPointerException before sizing.
        loginEntry.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long originSize = ffiConverterString.allocationSize_I7RO_PI(loginEntry.getOrigin());
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        // Example: if origin sizes at 20 bytes and httpRealm at 5, withHttpRealm is 25; each later
        // line adds onto the previous total.
        long withHttpRealm = ffiConverterOptionalString.allocationSize_I7RO_PI(loginEntry.getHttpRealm()) + originSize;
        long withFormActionOrigin = ffiConverterOptionalString.allocationSize_I7RO_PI(loginEntry.getFormActionOrigin()) + withHttpRealm;
        long withUsernameField = ffiConverterString.allocationSize_I7RO_PI(loginEntry.getUsernameField()) + withFormActionOrigin;
        long withPasswordField = ffiConverterString.allocationSize_I7RO_PI(loginEntry.getPasswordField()) + withUsernameField;
        long withPassword = ffiConverterString.allocationSize_I7RO_PI(loginEntry.getPassword()) + withPasswordField;
        return ffiConverterString.allocationSize_I7RO_PI(loginEntry.getUsername()) + withPassword;
    }

    @Override
    public LoginEntry liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public LoginEntry read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        String origin = ffiConverterString.read(byteBuffer);
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        // Constructor arguments are evaluated left to right, so the two optional reads come right
        // after origin, matching write.
        return new LoginEntry(origin, ffiConverterOptionalString.read(byteBuffer), ffiConverterOptionalString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer));
    }

    @Override
    public void write(LoginEntry loginEntry, ByteBuffer byteBuffer) {
        loginEntry.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(loginEntry.getOrigin(), byteBuffer);
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        // Both optional fields share one converter instance and sit between origin and the plain
        // string fields.
        ffiConverterOptionalString.write(loginEntry.getHttpRealm(), byteBuffer);
        ffiConverterOptionalString.write(loginEntry.getFormActionOrigin(), byteBuffer);
        ffiConverterString.write(loginEntry.getUsernameField(), byteBuffer);
        ffiConverterString.write(loginEntry.getPasswordField(), byteBuffer);
        ffiConverterString.write(loginEntry.getPassword(), byteBuffer);
        // username is written last; read consumes it as the final constructor argument.
        ffiConverterString.write(loginEntry.getUsername(), byteBuffer);
    }
}
