/*
 * Converts a BookmarkUpdateInfo to and from a ByteBuffer in one field order that read,
 * allocationSize and write all share. Only guid is required, while title, url, parentGuid and
 * position go through optional converters, so each may be absent.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkUpdateInfo: FfiConverterRustBuffer<BookmarkUpdateInfo> {
  override fun read(buf: ByteBuffer): BookmarkUpdateInfo {
    return BookmarkUpdateInfo(
      guid = FfiConverterString.read(buf),
      title = FfiConverterOptionalString.read(buf),
      url = FfiConverterOptionalString.read(buf),
      parentGuid = FfiConverterOptionalTypeGuid.read(buf),
      position = FfiConverterOptionalUInt.read(buf),
    )
  }

  override fun allocationSize(value: BookmarkUpdateInfo): ULong = (
      FfiConverterString.allocationSize(value.guid) +
      FfiConverterOptionalString.allocationSize(value.title) +
      FfiConverterOptionalString.allocationSize(value.url) +
      FfiConverterOptionalTypeGuid.allocationSize(value.parentGuid) +
      FfiConverterOptionalUInt.allocationSize(value.position)
  )

  /**
   * title and url are both optional strings, so swapping their order here but not in read would
   * not fail and would silently exchange the two values.
   */
  override fun write(value: BookmarkUpdateInfo, buf: ByteBuffer) {
    FfiConverterString.write(value.guid, buf)
    FfiConverterOptionalString.write(value.title, buf)
    FfiConverterOptionalString.write(value.url, buf)
    FfiConverterOptionalTypeGuid.write(value.parentGuid, buf)
    FfiConverterOptionalUInt.write(value.position, buf)
  }
}
