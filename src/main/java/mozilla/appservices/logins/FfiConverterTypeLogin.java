/*
 * Serializes a Login field by field into a ByteBuffer and rebuilds it in the same order, with no
 * tag or length prefix of its own. The order is: id; four longs (timesUsed, timeCreated,
 * timeLastUsed, timePasswordChanged); an optional long for timeLastBreachAlertDismissed; origin;
 * optional httpRealm and formActionOrigin; then usernameField, passwordField, password and
 * username as strings. allocationSize_I7RO_PI, read and write each walk that list with the String,
 * Long, OptionalLong and OptionalString converters. A field that is added or moved must therefore
 * change in all three.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLogin implements FfiConverterRustBuffer<Login> {
    public static final FfiConverterTypeLogin INSTANCE = new FfiConverterTypeLogin();

    @Override
    public RustBuffer lowerIntoRustBuffer(Login login) {
        return FfiConverter.super.lowerIntoRustBuffer(login);
    }

    @Override
    public Login lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(Login login) {
        return FfiConverterRustBuffer.super.lower(login);
    }

    private FfiConverterTypeLogin() {
    }

    @Override
    public long allocationSize_I7RO_PI(Login login) {
        // Null check only; a null Login throws NullPointerException here.
        login.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long idSize = ffiConverterString.allocationSize_I7RO_PI(login.getId());
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        // Each running total adds one more field's size to the previous total, in write order. The
        // four long fields are sized with allocationSize_I7RO_PI_2, and the optional long with the
        // OptionalLong converter's allocationSize_I7RO_PI.
        long withTimesUsed = ffiConverterLong.allocationSize_I7RO_PI_2(login.getTimesUsed()) + idSize;
        long withTimeCreated = ffiConverterLong.allocationSize_I7RO_PI_2(login.getTimeCreated()) + withTimesUsed;
        long withTimeLastUsed = ffiConverterLong.allocationSize_I7RO_PI_2(login.getTimeLastUsed()) + withTimeCreated;
        long withTimePasswordChanged = ffiConverterLong.allocationSize_I7RO_PI_2(login.getTimePasswordChanged()) + withTimeLastUsed;
        // This field goes through the optional converter, as it also does in read and write, so
        // its size comes from that converter rather than from the long one.
        long withBreachAlert = FfiConverterOptionalLong.INSTANCE.allocationSize_I7RO_PI(login.getTimeLastBreachAlertDismissed()) + withTimePasswordChanged;
        long withOrigin = ffiConverterString.allocationSize_I7RO_PI(login.getOrigin()) + withBreachAlert;
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        long withHttpRealm = ffiConverterOptionalString.allocationSize_I7RO_PI(login.getHttpRealm()) + withOrigin;
        long withFormActionOrigin = ffiConverterOptionalString.allocationSize_I7RO_PI(login.getFormActionOrigin()) + withHttpRealm;
        long withUsernameField = ffiConverterString.allocationSize_I7RO_PI(login.getUsernameField()) + withFormActionOrigin;
        long withPasswordField = ffiConverterString.allocationSize_I7RO_PI(login.getPasswordField()) + withUsernameField;
        long withPassword = ffiConverterString.allocationSize_I7RO_PI(login.getPassword()) + withPasswordField;
        return ffiConverterString.allocationSize_I7RO_PI(login.getUsername()) + withPassword;
    }

    @Override
    public Login liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public Login read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        String id = ffiConverterString.read(byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // exactly the order write emits. Reordering the arguments, or the Login constructor's
        // parameters, would misread every field after the change.
        return new Login(id, ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), FfiConverterOptionalLong.INSTANCE.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterOptionalString.read(byteBuffer), ffiConverterOptionalString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer));
    }

    @Override
    public void write(Login login, ByteBuffer byteBuffer) {
        login.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // id goes first; read takes it into a local before the constructor call, which keeps the
        // same order.
        ffiConverterString.write(login.getId(), byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.write(login.getTimesUsed(), byteBuffer);
        ffiConverterLong.write(login.getTimeCreated(), byteBuffer);
        ffiConverterLong.write(login.getTimeLastUsed(), byteBuffer);
        ffiConverterLong.write(login.getTimePasswordChanged(), byteBuffer);
        FfiConverterOptionalLong.INSTANCE.write(login.getTimeLastBreachAlertDismissed(), byteBuffer);
        // Up to here the layout matches what the LoginMeta converter writes; from origin on it
        // matches what the LoginEntry converter writes.
        ffiConverterString.write(login.getOrigin(), byteBuffer);
        FfiConverterOptionalString ffiConverterOptionalString = FfiConverterOptionalString.INSTANCE;
        ffiConverterOptionalString.write(login.getHttpRealm(), byteBuffer);
        ffiConverterOptionalString.write(login.getFormActionOrigin(), byteBuffer);
        ffiConverterString.write(login.getUsernameField(), byteBuffer);
        ffiConverterString.write(login.getPasswordField(), byteBuffer);
        ffiConverterString.write(login.getPassword(), byteBuffer);
        // username comes after password here, in read and in allocationSize_I7RO_PI; the three
        // must stay in step.
        ffiConverterString.write(login.getUsername(), byteBuffer);
    }
}
