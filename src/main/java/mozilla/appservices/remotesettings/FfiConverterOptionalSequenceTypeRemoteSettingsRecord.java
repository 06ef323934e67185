/*
 * Wraps a list of RemoteSettingsRecord in a one-byte presence tag. A zero tag means null; any
 * other tag is followed by the list as FfiConverterSequenceTypeRemoteSettingsRecord encodes it.
 * The size, write and read methods share this layout, so changing one means changing all three.
 * The Object overrides cast to List and forward.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeRemoteSettingsRecord implements FfiConverterRustBuffer {
    public static final FfiConverterOptionalSequenceTypeRemoteSettingsRecord INSTANCE;

    public RustBuffer lowerIntoRustBuffer(List<RemoteSettingsRecord> value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterOptionalSequenceTypeRemoteSettingsRecord() {
    }

    @Override
    public List<RemoteSettingsRecord> read(ByteBuffer buf) {
        // The tag is read before the inner list; any nonzero tag counts as present.
        return buf.get() != (byte) 0 ? FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.read(buf) : null;
    }

    public long allocationSize_I7RO_PI(List<RemoteSettingsRecord> value) {
        if (value == null) {
            // A null list is encoded as the single tag byte.
            return (long) 1;
        } else {
            long sizeForSequence = FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.allocationSize_I7RO_PI(value);
            // One tag byte is added to whatever the sequence converter reports for the list.
            return 1L + sizeForSequence;
        }
    }

    public void write(List<RemoteSettingsRecord> value, ByteBuffer buf) {
        if (value == null) {
            // Only the zero tag is written for null, and read stops right after it.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.write(value, buf);
        }
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSize_I7RO_PI((List) value);
    }

    @Override
    public List<RemoteSettingsRecord> lift(RustBuffer buffer) {
        // Unchecked cast; the result is null when the tag was 0.
        return (List) FfiConverterRustBuffer.super.lift(buffer);
    }

    @Override
    public List<RemoteSettingsRecord> liftFromRustBuffer(RustBuffer buffer) {
        return (List) FfiConverterRustBuffer.super.liftFromRustBuffer(buffer);
    }

    public RustBuffer lower(List<RemoteSettingsRecord> value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    @Override
    public RustBuffer lower(Object value) {
        return this.lower((List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        this.write((List) value, buf);
    }

    @Override
    public Object lift(Object value) {
        return this.lift((RustBuffer) value);
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return this.lowerIntoRustBuffer((List) value);
    }

    static {
        FfiConverterOptionalSequenceTypeRemoteSettingsRecord instance = new FfiConverterOptionalSequenceTypeRemoteSettingsRecord();
        INSTANCE = instance;
    }
}
