/*
 * Converts a LoginMeta to and from six fields. It writes an id string, then four longs (timesUsed,
 * timeCreated, timeLastUsed, timePasswordChanged), then an optional long for
 * timeLastBreachAlertDismissed. allocationSize_I7RO_PI, read and write walk these fields in the
 * same order with the String, Long and OptionalLong converters. The RustBuffer-level methods
 * delegate to the interface defaults.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLoginMeta implements FfiConverterRustBuffer<LoginMeta> {
    public static final FfiConverterTypeLoginMeta INSTANCE = new FfiConverterTypeLoginMeta();

    @Override
    public RustBuffer lowerIntoRustBuffer(LoginMeta loginMeta) {
        return FfiConverter.super.lowerIntoRustBuffer(loginMeta);
    }

    @Override
    public LoginMeta lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(LoginMeta loginMeta) {
        return FfiConverterRustBuffer.super.lower(loginMeta);
    }

    private FfiConverterTypeLoginMeta() {
    }

    @Override
    public long allocationSize_I7RO_PI(LoginMeta loginMeta) {
        // Null check only; a null LoginMeta throws NullPointerException.
        loginMeta.getClass();
        long idSize = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(loginMeta.getId());
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        // Each step adds one field's size to the running total, in write order; the four long
        // fields use the long converter's allocationSize_I7RO_PI_2.
        long withTimesUsed = ffiConverterLong.allocationSize_I7RO_PI_2(loginMeta.getTimesUsed()) + idSize;
        long withTimeCreated = ffiConverterLong.allocationSize_I7RO_PI_2(loginMeta.getTimeCreated()) + withTimesUsed;
        long withTimeLastUsed = ffiConverterLong.allocationSize_I7RO_PI_2(loginMeta.getTimeLastUsed()) + withTimeCreated;
        long withTimePasswordChanged = ffiConverterLong.allocationSize_I7RO_PI_2(loginMeta.getTimePasswordChanged()) + withTimeLastUsed;
        // The optional long is sized last because write emits it last.
        return FfiConverterOptionalLong.INSTANCE.allocationSize_I7RO_PI(loginMeta.getTimeLastBreachAlertDismissed()) + withTimePasswordChanged;
    }

    @Override
    public LoginMeta liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public LoginMeta read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        String id = FfiConverterString.INSTANCE.read(byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        // The four long reads map to timesUsed, timeCreated, timeLastUsed and timePasswordChanged
        // purely by position. Left-to-right argument evaluation makes them consume the buffer in
        // that order, so swapping two arguments would silently swap the timestamps.
        return new LoginMeta(id, ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), ffiConverterLong.read(byteBuffer), FfiConverterOptionalLong.INSTANCE.read(byteBuffer));
    }

    @Override
    public void write(LoginMeta loginMeta, ByteBuffer byteBuffer) {
        loginMeta.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(loginMeta.getId(), byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.write(loginMeta.getTimesUsed(), byteBuffer);
        ffiConverterLong.write(loginMeta.getTimeCreated(), byteBuffer);
        ffiConverterLong.write(loginMeta.getTimeLastUsed(), byteBuffer);
        ffiConverterLong.write(loginMeta.getTimePasswordChanged(), byteBuffer);
        // Written last; both this converter and the Login converter end the meta fields with this
        // value.
        FfiConverterOptionalLong.INSTANCE.write(loginMeta.getTimeLastBreachAlertDismissed(), byteBuffer);
    }
}
