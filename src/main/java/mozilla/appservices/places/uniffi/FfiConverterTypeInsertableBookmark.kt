/*
 * Converts an InsertableBookmark to and from a ByteBuffer, passing each of its seven fields to the
 * converter for that field's type in one fixed order. read builds the bookmark from that order,
 * write emits it, and allocationSize sums the sizes of the same fields. guid, dateAdded,
 * lastModified and title go through optional converters. parentGuid, position and url always go
 * through the plain ones.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeInsertableBookmark: FfiConverterRustBuffer<InsertableBookmark> {
    override fun read(buf: ByteBuffer): InsertableBookmark {
        // Here url sits between lastModified and title. In the folder converter, title comes at
        // that point and is followed by children, so the two layouts differ after lastModified.
        return InsertableBookmark(
            guid = FfiConverterOptionalTypeGuid.read(buf),
            parentGuid = FfiConverterString.read(buf),
            position = FfiConverterTypeBookmarkPosition.read(buf),
            dateAdded = FfiConverterOptionalTypePlacesTimestamp.read(buf),
            lastModified = FfiConverterOptionalTypePlacesTimestamp.read(buf),
            url = FfiConverterString.read(buf),
            title = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: InsertableBookmark): ULong = (
            FfiConverterOptionalTypeGuid.allocationSize(value.guid) +
                    FfiConverterString.allocationSize(value.parentGuid) +
                    FfiConverterTypeBookmarkPosition.allocationSize(value.position) +
                    FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.dateAdded) +
                    FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.lastModified) +
                    FfiConverterString.allocationSize(value.url) +
                    FfiConverterOptionalString.allocationSize(value.title)
            )

    override fun write(value: InsertableBookmark, buf: ByteBuffer) {
        FfiConverterOptionalTypeGuid.write(value.guid, buf)
        FfiConverterString.write(value.parentGuid, buf)
        FfiConverterTypeBookmarkPosition.write(value.position, buf)
        FfiConverterOptionalTypePlacesTimestamp.write(value.dateAdded, buf)
        FfiConverterOptionalTypePlacesTimestamp.write(value.lastModified, buf)
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.title, buf)
    }
}
