/*
 * Serializes a record as its id string, unsigned last-modified value, deleted flag, optional
 * attachment and JSON fields object, in that order, and reads them back by position. Sizing,
 * writing and reading hand each field to its own converter. The JSON fields go through
 * FfiConverterTypeRsJsonObject, which carries them as a JSON string.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRemoteSettingsRecord implements FfiConverterRustBuffer<RemoteSettingsRecord> {
    public static final FfiConverterTypeRemoteSettingsRecord INSTANCE = new FfiConverterTypeRemoteSettingsRecord();
    
    private FfiConverterTypeRemoteSettingsRecord() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsRecord value) {
        // The total is the byte count that write emits, field by field in the same order, so a
        // buffer sized from it holds the whole record.
        long sizeForField1 = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getId());
        long sizeForField2 = sizeForField1 + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getLastModified_s_VKNKU());
        long sizeForField3 = sizeForField2 + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getDeleted());
        long sizeForField4 = sizeForField3 + FfiConverterOptionalTypeAttachment.INSTANCE.allocationSize_I7RO_PI(value.getAttachment());
        long sizeForField5 = sizeForField4 + FfiConverterTypeRsJsonObject.INSTANCE.allocationSize_I7RO_PI(value.getFields());
        return sizeForField5;
    }

    @Override
    public void write(RemoteSettingsRecord value, ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getId(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getLastModified_s_VKNKU(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getDeleted(), buf);
        FfiConverterOptionalTypeAttachment.INSTANCE.write(value.getAttachment(), buf);
        FfiConverterTypeRsJsonObject.INSTANCE.write(value.getFields(), buf);
    }

    @Override
    public RemoteSettingsRecord read(ByteBuffer buf) {
        // Arguments are read left to right to match write's order. The fields read can throw when
        // its text is not a valid JSON object, because the JSON converter rethrows the parse
        // failure.
        return new RemoteSettingsRecord (
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
            FfiConverterBoolean.INSTANCE.read(buf),
            FfiConverterOptionalTypeAttachment.INSTANCE.read(buf),
            FfiConverterTypeRsJsonObject.INSTANCE.read(buf),
            null
        );
            
    }
}
