/*
 * Encodes a LoginEntryWithMeta as the bytes of its LoginEntry, immediately followed by the bytes
 * of its LoginMeta, delegating each half to that type's converter. The size is the sum of the two
 * halves, and read rebuilds the entry before the meta, in the same order write uses.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLoginEntryWithMeta implements FfiConverterRustBuffer<LoginEntryWithMeta> {
    public static final FfiConverterTypeLoginEntryWithMeta INSTANCE = new FfiConverterTypeLoginEntryWithMeta();

    @Override
    public RustBuffer lowerIntoRustBuffer(LoginEntryWithMeta loginEntryWithMeta) {
        return FfiConverter.super.lowerIntoRustBuffer(loginEntryWithMeta);
    }

    @Override
    public LoginEntryWithMeta lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(LoginEntryWithMeta loginEntryWithMeta) {
        return FfiConverterRustBuffer.super.lower(loginEntryWithMeta);
    }

    private FfiConverterTypeLoginEntryWithMeta() {
    }

    @Override
    public long allocationSize_I7RO_PI(LoginEntryWithMeta loginEntryWithMeta) {
        loginEntryWithMeta.getClass();
        long entrySize = FfiConverterTypeLoginEntry.INSTANCE.allocationSize_I7RO_PI(loginEntryWithMeta.getEntry());
        // The order of addition does not affect the sum, but the write order does: entry first,
        // then meta.
        return FfiConverterTypeLoginMeta.INSTANCE.allocationSize_I7RO_PI(loginEntryWithMeta.getMeta()) + entrySize;
    }

    @Override
    public LoginEntryWithMeta liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public LoginEntryWithMeta read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Arguments are evaluated left to right, so the entry is read before the meta, just as
        // write emits them.
        return new LoginEntryWithMeta(FfiConverterTypeLoginEntry.INSTANCE.read(byteBuffer), FfiConverterTypeLoginMeta.INSTANCE.read(byteBuffer));
    }

    @Override
    public void write(LoginEntryWithMeta loginEntryWithMeta, ByteBuffer byteBuffer) {
        loginEntryWithMeta.getClass();
        byteBuffer.getClass();
        // The entry fields come first here, unlike Login, whose layout puts the meta fields before
        // the entry fields.
        FfiConverterTypeLoginEntry.INSTANCE.write(loginEntryWithMeta.getEntry(), byteBuffer);
        FfiConverterTypeLoginMeta.INSTANCE.write(loginEntryWithMeta.getMeta(), byteBuffer);
    }
}
