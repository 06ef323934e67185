/*
 * Encodes a RemoteSettingsRecord field by field: the id string, lastModified, the deleted flag, an
 * optional attachment and the fields object. read, allocationSize and write must visit these five
 * in the same order, since the buffer carries only values and the reader relies on position.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsRecord: FfiConverterRustBuffer<RemoteSettingsRecord> {
    override fun read(buf: ByteBuffer): RemoteSettingsRecord {
        return RemoteSettingsRecord(
            id = FfiConverterString.read(buf),
            lastModified = FfiConverterULong.read(buf),
            deleted = FfiConverterBoolean.read(buf),
            attachment = FfiConverterOptionalTypeAttachment.read(buf),
            fields = FfiConverterTypeRsJsonObject.read(buf),
        )
    }

    override fun allocationSize(value: RemoteSettingsRecord) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterULong.allocationSize(value.lastModified)
            + FfiConverterBoolean.allocationSize(value.deleted)
            + FfiConverterOptionalTypeAttachment.allocationSize(value.attachment)
            + FfiConverterTypeRsJsonObject.allocationSize(value.fields)
    )

    override fun write(value: RemoteSettingsRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterULong.write(value.lastModified, buf)
        FfiConverterBoolean.write(value.deleted, buf)
        // A record may lack an attachment, so it goes through the optional converter, while fields
        // is always written.
        FfiConverterOptionalTypeAttachment.write(value.attachment, buf)
        FfiConverterTypeRsJsonObject.write(value.fields, buf)
    }
}
