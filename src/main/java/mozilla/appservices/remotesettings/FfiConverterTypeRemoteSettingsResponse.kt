/*
 * Encodes a RemoteSettingsResponse as its record list followed by its lastModified value, and
 * reads them back in that order.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsResponse: FfiConverterRustBuffer<RemoteSettingsResponse> {
    override fun read(buf: ByteBuffer): RemoteSettingsResponse {
        return RemoteSettingsResponse(
            records = FfiConverterSequenceTypeRemoteSettingsRecord.read(buf),
            lastModified = FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: RemoteSettingsResponse) = (
            FfiConverterSequenceTypeRemoteSettingsRecord.allocationSize(value.records)
            + FfiConverterULong.allocationSize(value.lastModified)
    )

    override fun write(value: RemoteSettingsResponse, buf: ByteBuffer) {
        // Records come first, so lastModified is only reached after every record has been read
        // back.
        FfiConverterSequenceTypeRemoteSettingsRecord.write(value.records, buf)
        FfiConverterULong.write(value.lastModified, buf)
    }
}
