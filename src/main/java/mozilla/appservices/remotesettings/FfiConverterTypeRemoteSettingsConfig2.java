/*
 * Encodes a config made of an optional server, an optional bucket name and an optional app context
 * into a ByteBuffer, and decodes it back. Each field is handed to its own optional converter in a
 * fixed order. allocationSize_I7RO_PI sums the three field sizes so a caller can size the buffer
 * before write, and read must consume the fields in the same order that write produced them.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRemoteSettingsConfig2 implements FfiConverterRustBuffer<RemoteSettingsConfig2> {
    public static final FfiConverterTypeRemoteSettingsConfig2 INSTANCE = new FfiConverterTypeRemoteSettingsConfig2();
    
    private FfiConverterTypeRemoteSettingsConfig2() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsConfig2 value) {
        // Running total: each step adds one field's size, so the result is the byte count that
        // write emits for these three fields.
        long sizeForField1 = FfiConverterOptionalTypeRemoteSettingsServer.INSTANCE.allocationSize_I7RO_PI(value.getServer());
        long sizeForField2 = sizeForField1 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getBucketName());
        long sizeForField3 = sizeForField2 + FfiConverterOptionalTypeRemoteSettingsContext.INSTANCE.allocationSize_I7RO_PI(value.getAppContext());
        return sizeForField3;
    }

    @Override
    public void write(RemoteSettingsConfig2 value, ByteBuffer buf) {
        FfiConverterOptionalTypeRemoteSettingsServer.INSTANCE.write(value.getServer(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getBucketName(), buf);
        FfiConverterOptionalTypeRemoteSettingsContext.INSTANCE.write(value.getAppContext(), buf);
    }

    @Override
    public RemoteSettingsConfig2 read(ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so the server, bucket name and app
        // context are read back in the order write put them.
        return new RemoteSettingsConfig2 (
            FfiConverterOptionalTypeRemoteSettingsServer.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalTypeRemoteSettingsContext.INSTANCE.read(buf)
        );
            
    }
}
