/*
 * Encodes RemoteSettingsConfig2 as three optional fields: server, bucketName and appContext. read,
 * allocationSize and write all visit them in that same order.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsConfig2: FfiConverterRustBuffer<RemoteSettingsConfig2> {
    override fun read(buf: ByteBuffer): RemoteSettingsConfig2 {
        return RemoteSettingsConfig2(
            server = FfiConverterOptionalTypeRemoteSettingsServer.read(buf),
            bucketName = FfiConverterOptionalString.read(buf),
            appContext = FfiConverterOptionalTypeRemoteSettingsContext.read(buf),
        )
    }

    override fun allocationSize(value: RemoteSettingsConfig2) = (
        FfiConverterOptionalTypeRemoteSettingsServer.allocationSize(value.server)
        + FfiConverterOptionalString.allocationSize(value.bucketName)
        + FfiConverterOptionalTypeRemoteSettingsContext.allocationSize(value.appContext)
    )

    /**
     * The field order here starts with server, unlike RemoteSettingsConfig, so bytes written for
     * one config type cannot be read with the other's converter.
     */
    override fun write(value: RemoteSettingsConfig2, buf: ByteBuffer) {
        FfiConverterOptionalTypeRemoteSettingsServer.write(value.server, buf)
        FfiConverterOptionalString.write(value.bucketName, buf)
        FfiConverterOptionalTypeRemoteSettingsContext.write(value.appContext, buf)
    }
}
