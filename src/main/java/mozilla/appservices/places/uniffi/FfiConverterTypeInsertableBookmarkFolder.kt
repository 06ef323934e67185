/*
 * Converts an InsertableBookmarkFolder to and from a ByteBuffer field by field. It starts with the
 * same guid, parentGuid, position, dateAdded and lastModified fields as the bookmark converter,
 * then adds title and the list of children. read, write and allocationSize all walk these seven
 * fields in the same order, and that order defines the byte layout.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeInsertableBookmarkFolder: FfiConverterRustBuffer<InsertableBookmarkFolder> {
    override fun read(buf: ByteBuffer): InsertableBookmarkFolder {
        // children comes last and is read through the sequence converter for
        // InsertableBookmarkItem. A folder's encoded length therefore grows with each child it
        // carries, and allocationSize only has its total once the sequence converter has measured
        // every child.
        return InsertableBookmarkFolder(
            guid = FfiConverterOptionalTypeGuid.read(buf),
            parentGuid = FfiConverterString.read(buf),
            position = FfiConverterTypeBookmarkPosition.read(buf),
            dateAdded = FfiConverterOptionalTypePlacesTimestamp.read(buf),
            lastModified = FfiConverterOptionalTypePlacesTimestamp.read(buf),
            title = FfiConverterOptionalString.read(buf),
            children = FfiConverterSequenceTypeInsertableBookmarkItem.read(buf),
        )
    }

    override fun allocationSize(value: InsertableBookmarkFolder): ULong = (
            FfiConverterOptionalTypeGuid.allocationSize(value.guid) +
                    FfiConverterString.allocationSize(value.parentGuid) +
                    FfiConverterTypeBookmarkPosition.allocationSize(value.position) +
                    FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.dateAdded) +
                    FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.lastModified) +
                    FfiConverterOptionalString.allocationSize(value.title) +
                    FfiConverterSequenceTypeInsertableBookmarkItem.allocationSize(value.children)
            )

    override fun write(value: InsertableBookmarkFolder, buf: ByteBuffer) {
        FfiConverterOptionalTypeGuid.write(value.guid, buf)
        FfiConverterString.write(value.parentGuid, buf)
        FfiConverterTypeBookmarkPosition.write(value.position, buf)
        FfiConverterOptionalTypePlacesTimestamp.write(value.dateAdded, buf)
        FfiConverterOptionalTypePlacesTimestamp.write(value.lastModified, buf)
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterSequenceTypeInsertableBookmarkItem.write(value.children, buf)
    }
}
