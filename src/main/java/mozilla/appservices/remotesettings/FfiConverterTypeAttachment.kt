/*
 * Encodes an Attachment as four strings followed by its size, and decodes it in the same order.
 * read, write and allocationSize all walk filename, mimetype, location, hash, size in that order,
 * so reordering one method without the others misaligns every later field.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeAttachment: FfiConverterRustBuffer<Attachment>{
    override fun read(buf: ByteBuffer): Attachment {
        return Attachment(
            filename = FfiConverterString.read(buf),
            mimetype = FfiConverterString.read(buf),
            location = FfiConverterString.read(buf),
            hash = FfiConverterString.read(buf),
            size = FfiConverterULong.read(buf),
        )
    }

    /**
     * This is an upper bound. For a filename of "a.txt" it counts 4 + 5*3 = 19 bytes, though the
     * ASCII write uses only 9.
     */
    override fun allocationSize(value: Attachment) = (
            FfiConverterString.allocationSize(value.filename)
            + FfiConverterString.allocationSize(value.mimetype)
            + FfiConverterString.allocationSize(value.location)
            + FfiConverterString.allocationSize(value.hash)
            + FfiConverterULong.allocationSize(value.size)
    )

    override fun write(value: Attachment, buf: ByteBuffer) {
        FfiConverterString.write(value.filename, buf)
        FfiConverterString.write(value.mimetype, buf)
        FfiConverterString.write(value.location, buf)
        FfiConverterString.write(value.hash, buf)
        FfiConverterULong.write(value.size, buf)
    }
}
