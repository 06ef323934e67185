/*
 * Converts a HistoryHighlight to and from a ByteBuffer as score, placeId, url, title and
 * previewImageUrl, in that order for read, allocationSize and write alike. url is required, while
 * title and previewImageUrl are optional strings.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryHighlight: FfiConverterRustBuffer<HistoryHighlight> {
  override fun read(buf: ByteBuffer): HistoryHighlight {
    return HistoryHighlight(
      score = FfiConverterDouble.read(buf),
      placeId = FfiConverterInt.read(buf),
      url = FfiConverterString.read(buf),
      title = FfiConverterOptionalString.read(buf),
      previewImageUrl = FfiConverterOptionalString.read(buf),
    )
  }

  override fun allocationSize(value: HistoryHighlight): ULong = (
      FfiConverterDouble.allocationSize(value.score) +
      FfiConverterInt.allocationSize(value.placeId) +
      FfiConverterString.allocationSize(value.url) +
      FfiConverterOptionalString.allocationSize(value.title) +
      FfiConverterOptionalString.allocationSize(value.previewImageUrl)
  )

  /**
   * score goes first as a Double and placeId as an Int, and read expects the same order, so moving
   * either line would misread every field after it.
   */
  override fun write(value: HistoryHighlight, buf: ByteBuffer) {
    FfiConverterDouble.write(value.score, buf)
    FfiConverterInt.write(value.placeId, buf)
    FfiConverterString.write(value.url, buf)
    FfiConverterOptionalString.write(value.title, buf)
    FfiConverterOptionalString.write(value.previewImageUrl, buf)
  }
}
