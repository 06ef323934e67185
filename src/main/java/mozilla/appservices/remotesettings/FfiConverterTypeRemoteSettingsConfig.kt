/*
 * Converts RemoteSettingsConfig to and from a flat buffer. collectionName is written as a plain
 * string, while bucketName, serverUrl and server go through optional converters. read must consume
 * the fields in exactly the order write emits them.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsConfig : FfiConverterRustBuffer<RemoteSettingsConfig> {
    override fun read(buf: ByteBuffer): RemoteSettingsConfig {
        return RemoteSettingsConfig(
            collectionName = FfiConverterString.read(buf),
            bucketName = FfiConverterOptionalString.read(buf),
            serverUrl = FfiConverterOptionalString.read(buf),
            server = FfiConverterOptionalTypeRemoteSettingsServer.read(buf),
        )
    }

    /**
     * Sums the per-field estimates. For collectionName "main" the string part alone is 4 + 4*3 =
     * 16 bytes.
     */
    override fun allocationSize(value: RemoteSettingsConfig) = (
            FfiConverterString.allocationSize(value.collectionName)
            + FfiConverterOptionalString.allocationSize(value.bucketName)
            + FfiConverterOptionalString.allocationSize(value.serverUrl)
            + FfiConverterOptionalTypeRemoteSettingsServer.allocationSize(value.server)
    )

    override fun write(value: RemoteSettingsConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.collectionName, buf)
        FfiConverterOptionalString.write(value.bucketName, buf)
        FfiConverterOptionalString.write(value.serverUrl, buf)
        FfiConverterOptionalTypeRemoteSettingsServer.write(value.server, buf)
    }
}
