/*
 * Serializes BookmarkData field by field into a byte buffer and reads it back, passing each field
 * to its own converter. read, allocationSize and write visit the fields in the same order: guid,
 * parentGuid, position, dateAdded, lastModified, url, title.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkData: FfiConverterRustBuffer<BookmarkData> {
    override fun read(buf: ByteBuffer): BookmarkData {
        return BookmarkData(
            guid = FfiConverterString.read(buf),
            parentGuid = FfiConverterString.read(buf),
            position = FfiConverterUInt.read(buf),
            dateAdded = FfiConverterLong.read(buf),
            lastModified = FfiConverterLong.read(buf),
            url = FfiConverterString.read(buf),
            title = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The sum is an upper bound rather than an exact size, because each string's share is 3 bytes
     * per UTF-16 unit plus 4.
     */
    override fun allocationSize(value: BookmarkData): ULong = (
            FfiConverterString.allocationSize(value.guid) +
            FfiConverterString.allocationSize(value.parentGuid) +
            FfiConverterUInt.allocationSize(value.position) +
            FfiConverterLong.allocationSize(value.dateAdded) +
            FfiConverterLong.allocationSize(value.lastModified) +
            FfiConverterString.allocationSize(value.url) +
            FfiConverterOptionalString.allocationSize(value.title)
    )

    /**
     * Any change to this order must also be made in read, or fields will be decoded from the wrong
     * bytes.
     */
    override fun write(value: BookmarkData, buf: ByteBuffer) {
        FfiConverterString.write(value.guid, buf)
        FfiConverterString.write(value.parentGuid, buf)
        FfiConverterUInt.write(value.position, buf)
        FfiConverterLong.write(value.dateAdded, buf)
        FfiConverterLong.write(value.lastModified, buf)
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.title, buf)
    }
}
