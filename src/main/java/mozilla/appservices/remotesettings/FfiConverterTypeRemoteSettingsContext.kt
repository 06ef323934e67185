/*
 * Serializes RemoteSettingsContext as eight optional strings followed by an optional
 * string-to-string map, all through optional converters. The three methods share one field order:
 * channel through country, then customTargettingAttributes. The buffer holds no field names or
 * tags, so position alone tells the reader which value is which, and adding or moving a field
 * means changing all three methods together.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsContext : FfiConverterRustBuffer<RemoteSettingsContext> {
    override fun read(buf: ByteBuffer): RemoteSettingsContext {
        return RemoteSettingsContext(
            channel = FfiConverterOptionalString.read(buf),
            appVersion = FfiConverterOptionalString.read(buf),
            appId = FfiConverterOptionalString.read(buf),
            locale = FfiConverterOptionalString.read(buf),
            os = FfiConverterOptionalString.read(buf),
            osVersion = FfiConverterOptionalString.read(buf),
            formFactor = FfiConverterOptionalString.read(buf),
            country = FfiConverterOptionalString.read(buf),
            customTargettingAttributes = FfiConverterOptionalMapStringString.read(buf),
        )
    }

    /**
     * Each of the nine fields adds whatever its optional converter estimates, whether the value is
     * set or null, so the total never depends on which fields are present beyond what those
     * converters report.
     */
    override fun allocationSize(value: RemoteSettingsContext) = (
        FfiConverterOptionalString.allocationSize(value.channel)
        + FfiConverterOptionalString.allocationSize(value.appVersion)
        + FfiConverterOptionalString.allocationSize(value.appId)
        + FfiConverterOptionalString.allocationSize(value.locale)
        + FfiConverterOptionalString.allocationSize(value.os)
        + FfiConverterOptionalString.allocationSize(value.osVersion)
        + FfiConverterOptionalString.allocationSize(value.formFactor)
        + FfiConverterOptionalString.allocationSize(value.country)
        + FfiConverterOptionalMapStringString.allocationSize(
            value.customTargettingAttributes
        )
    )

    override fun write(value: RemoteSettingsContext, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.channel, buf)
        FfiConverterOptionalString.write(value.appVersion, buf)
        FfiConverterOptionalString.write(value.appId, buf)
        FfiConverterOptionalString.write(value.locale, buf)
        FfiConverterOptionalString.write(value.os, buf)
        FfiConverterOptionalString.write(value.osVersion, buf)
        FfiConverterOptionalString.write(value.formFactor, buf)
        FfiConverterOptionalString.write(value.country, buf)
        // The map is written last, matching read, where it is also the final value taken from the
        // buffer.
        FfiConverterOptionalMapStringString.write(
            value.customTargettingAttributes, buf
        )
    }
}
