/*
 * Encodes a response as a sequence of records followed by an unsigned last-modified value, and
 * decodes it in that order. The records go through FfiConverterSequenceTypeRemoteSettingsRecord
 * and the timestamp goes through FfiConverterULong.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRemoteSettingsResponse implements FfiConverterRustBuffer<RemoteSettingsResponse> {
    public static final FfiConverterTypeRemoteSettingsResponse INSTANCE = new FfiConverterTypeRemoteSettingsResponse();
    
    private FfiConverterTypeRemoteSettingsResponse() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsResponse value) {
        // The size is the records' encoded size plus the timestamp's size, matching the two writes
        // below.
        long sizeForField1 = FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.allocationSize_I7RO_PI(value.getRecords());
        long sizeForField2 = sizeForField1 + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getLastModified_s_VKNKU());
        return sizeForField2;
    }

    @Override
    public void write(RemoteSettingsResponse value, ByteBuffer buf) {
        FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.write(value.getRecords(), buf);
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getLastModified_s_VKNKU(), buf);
    }

    @Override
    public RemoteSettingsResponse read(ByteBuffer buf) {
        // The records must be consumed before the timestamp, because write placed the timestamp
        // after the last record.
        return new RemoteSettingsResponse (
            FfiConverterSequenceTypeRemoteSettingsRecord.INSTANCE.read(buf),
            FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
            null
        );
            
    }
}
