/*
 * Converts a BookmarkFolder to and from a ByteBuffer as eight fields in one fixed order. read,
 * allocationSize and write must all keep that order, because the bytes carry no field names and
 * any mismatch shifts every later field. childNodes can contain Folder items, which
 * FfiConverterTypeBookmarkItem handles by calling back into this object, so nested folders are
 * read, sized and written depth first.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkFolder: FfiConverterRustBuffer<BookmarkFolder> {
  override fun read(buf: ByteBuffer): BookmarkFolder {
    return BookmarkFolder(
      guid = FfiConverterString.read(buf),
      dateAdded = FfiConverterLong.read(buf),
      lastModified = FfiConverterLong.read(buf),
      parentGuid = FfiConverterOptionalTypeGuid.read(buf),
      position = FfiConverterUInt.read(buf),
      title = FfiConverterOptionalString.read(buf),
      childGuids = FfiConverterOptionalSequenceTypeGuid.read(buf),
      childNodes = FfiConverterOptionalSequenceTypeBookmarkItem.read(buf),
    )
  }

  /**
   * Within childNodes, each item counts its own size plus 4 bytes for its variant tag, so a folder
   * holding one separator child adds the separator's size plus 4 to the sequence.
   */
  override fun allocationSize(value: BookmarkFolder): ULong = (
      FfiConverterString.allocationSize(value.guid) +
      FfiConverterLong.allocationSize(value.dateAdded) +
      FfiConverterLong.allocationSize(value.lastModified) +
      FfiConverterOptionalTypeGuid.allocationSize(value.parentGuid) +
      FfiConverterUInt.allocationSize(value.position) +
      FfiConverterOptionalString.allocationSize(value.title) +
      FfiConverterOptionalSequenceTypeGuid.allocationSize(value.childGuids) +
      FfiConverterOptionalSequenceTypeBookmarkItem.allocationSize(value.childNodes)
  )

  override fun write(value: BookmarkFolder, buf: ByteBuffer) {
      FfiConverterString.write(value.guid, buf)
      FfiConverterLong.write(value.dateAdded, buf)
      FfiConverterLong.write(value.lastModified, buf)
      FfiConverterOptionalTypeGuid.write(value.parentGuid, buf)
      FfiConverterUInt.write(value.position, buf)
      FfiConverterOptionalString.write(value.title, buf)
      FfiConverterOptionalSequenceTypeGuid.write(value.childGuids, buf)
      FfiConverterOptionalSequenceTypeBookmarkItem.write(value.childNodes, buf)
  }
}
