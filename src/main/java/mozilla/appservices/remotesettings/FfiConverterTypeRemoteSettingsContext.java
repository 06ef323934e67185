/*
 * Serializes an app context of eight optional strings followed by an optional string-to-string
 * map, each through the matching optional converter, and deserializes it in the same sequence.
 * Sizing, writing and reading all walk the fields in this order: channel, app version, app id,
 * locale, OS, OS version, form factor, country, then custom targeting attributes. The stream
 * carries no field names, so adding or moving a field means changing all three methods together.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRemoteSettingsContext implements FfiConverterRustBuffer<RemoteSettingsContext> {
    public static final FfiConverterTypeRemoteSettingsContext INSTANCE = new FfiConverterTypeRemoteSettingsContext();
    
    private FfiConverterTypeRemoteSettingsContext() {
    }

    @Override
    public long allocationSize_I7RO_PI(RemoteSettingsContext value) {
        // The sum covers exactly the nine fields written below. If a field were written but not
        // counted here, a buffer sized from this total would be too small for write.
        long sizeForField1 = FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getChannel());
        long sizeForField2 = sizeForField1 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getAppVersion());
        long sizeForField3 = sizeForField2 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getAppId());
        long sizeForField4 = sizeForField3 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getLocale());
        long sizeForField5 = sizeForField4 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getOs());
        long sizeForField6 = sizeForField5 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getOsVersion());
        long sizeForField7 = sizeForField6 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getFormFactor());
        long sizeForField8 = sizeForField7 + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getCountry());
        long sizeForField9 = sizeForField8 + FfiConverterOptionalMapStringString.INSTANCE.allocationSize_I7RO_PI(value.getCustomTargettingAttributes());
        return sizeForField9;
    }

    @Override
    public void write(RemoteSettingsContext value, ByteBuffer buf) {
        // This order defines the byte layout that read relies on, because fields are recognised
        // only by position.
        FfiConverterOptionalString.INSTANCE.write(value.getChannel(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getAppVersion(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getAppId(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getLocale(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getOs(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getOsVersion(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getFormFactor(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getCountry(), buf);
        FfiConverterOptionalMapStringString.INSTANCE.write(value.getCustomTargettingAttributes(), buf);
    }

    @Override
    public RemoteSettingsContext read(ByteBuffer buf) {
        // Java evaluates these nine arguments left to right, so each read consumes the next field
        // in write's order and lands on the matching constructor parameter by position.
        return new RemoteSettingsContext (
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterOptionalMapStringString.INSTANCE.read(buf)
        );
            
    }
}
