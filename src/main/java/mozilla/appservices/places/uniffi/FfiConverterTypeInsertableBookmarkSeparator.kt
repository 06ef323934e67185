/*
 * Serializes an InsertableBookmarkSeparator as five fields in a fixed order: optional guid, parent
 * guid string, position and two optional timestamps. read, allocationSize and write each walk that
 * same order, so a field added or moved must change all three together or later reads will
 * misalign.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeInsertableBookmarkSeparator: FfiConverterRustBuffer<InsertableBookmarkSeparator> {
    override fun read(buf: ByteBuffer): InsertableBookmarkSeparator {
        // Arguments are passed by position, so their order must match both the constructor and
        // write. The two timestamps share a converter and are told apart only by position.
        return InsertableBookmarkSeparator(
            FfiConverterOptionalTypeGuid.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeBookmarkPosition.read(buf),
            FfiConverterOptionalTypePlacesTimestamp.read(buf),
            FfiConverterOptionalTypePlacesTimestamp.read(buf),
        )
    }

    override fun allocationSize(value: InsertableBookmarkSeparator): ULong {
        return (
            FfiConverterOptionalTypeGuid.allocationSize(value.`guid`) +
            FfiConverterString.allocationSize(value.`parentGuid`) +
            FfiConverterTypeBookmarkPosition.allocationSize(value.`position`) +
            FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.`dateAdded`) +
            FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.`lastModified`)
        )
    }

    override fun write(value: InsertableBookmarkSeparator, buf: ByteBuffer) {
            FfiConverterOptionalTypeGuid.write(value.`guid`, buf)
            FfiConverterString.write(value.`parentGuid`, buf)
            FfiConverterTypeBookmarkPosition.write(value.`position`, buf)
            FfiConverterOptionalTypePlacesTimestamp.write(value.`dateAdded`, buf)
            FfiConverterOptionalTypePlacesTimestamp.write(value.`lastModified`, buf)
    }
}
