/*
 * Converts a BookmarkSeparator to and from a ByteBuffer as five fields in one order that read,
 * allocationSize and write must share. Unlike in a folder, parentGuid here goes through the plain
 * String converter, not an optional one, so a value is always encoded for it.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkSeparator: FfiConverterRustBuffer<BookmarkSeparator> {
  override fun read(buf: ByteBuffer): BookmarkSeparator {
    return BookmarkSeparator(
      guid = FfiConverterString.read(buf),
      dateAdded = FfiConverterLong.read(buf),
      lastModified = FfiConverterLong.read(buf),
      parentGuid = FfiConverterString.read(buf),
      position = FfiConverterUInt.read(buf),
    )
  }

  /**
   * The total is the sum of the five field sizes with no tag or header, matching exactly what
   * write puts in the buffer.
   */
  override fun allocationSize(value: BookmarkSeparator): ULong = (
      FfiConverterString.allocationSize(value.guid) +
      FfiConverterLong.allocationSize(value.dateAdded) +
      FfiConverterLong.allocationSize(value.lastModified) +
      FfiConverterString.allocationSize(value.parentGuid) +
      FfiConverterUInt.allocationSize(value.position)
  )

  override fun write(value: BookmarkSeparator, buf: ByteBuffer) {
    FfiConverterString.write(value.guid, buf)
    FfiConverterLong.write(value.dateAdded, buf)
    FfiConverterLong.write(value.lastModified, buf)
    FfiConverterString.write(value.parentGuid, buf)
    FfiConverterUInt.write(value.position, buf)
  }
}
