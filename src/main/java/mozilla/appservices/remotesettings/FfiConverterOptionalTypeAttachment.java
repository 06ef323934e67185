/*
 * Encodes a nullable Attachment as a one-byte presence tag, followed by the attachment through
 * FfiConverterTypeAttachment when one is present. allocationSize_I7RO_PI, write and read share
 * this layout, so a change to one must be mirrored in the others.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeAttachment implements FfiConverterRustBuffer<Attachment> {
    public static final FfiConverterOptionalTypeAttachment INSTANCE;

    @Override
    public RustBuffer lowerIntoRustBuffer(Attachment value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterOptionalTypeAttachment() {
    }

    // A zero tag byte means no value; any other tag is followed by the attachment
    @Override
    public Attachment read(ByteBuffer buf) {
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypeAttachment.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Attachment value) {
        if (value == null) {
            // A null attachment takes only the tag byte.
            return (long) 1;
        } else {
            long sizeForValue = FfiConverterTypeAttachment.INSTANCE.allocationSize_I7RO_PI(value);
            // One tag byte is added to the size the attachment converter reports.
            return 1L + sizeForValue;
        }
    }

    @Override
    public void write(Attachment value, ByteBuffer buf) {
        if (value == null) {
            // Only 0 or 1 is written as the tag, while read treats any nonzero byte as present.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterTypeAttachment.INSTANCE.write(value, buf);
        }
    }

    @Override
    public Attachment lift(RustBuffer buffer) {
        // Yields null when the encoded tag was 0.
        return FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public Attachment liftFromRustBuffer(RustBuffer buffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    @Override
    public RustBuffer lower(Attachment value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    static {
        FfiConverterOptionalTypeAttachment instance = new FfiConverterOptionalTypeAttachment();
        INSTANCE = instance;
    }
}
