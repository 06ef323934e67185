/*
 * Converts HistoryHighlightWeights to and from a ByteBuffer as two Doubles, viewTime then
 * frequency.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryHighlightWeights: FfiConverterRustBuffer<HistoryHighlightWeights> {
  override fun read(buf: ByteBuffer): HistoryHighlightWeights {
    return HistoryHighlightWeights(
      viewTime = FfiConverterDouble.read(buf),
      frequency = FfiConverterDouble.read(buf),
    )
  }

  override fun allocationSize(value: HistoryHighlightWeights): ULong = (
      FfiConverterDouble.allocationSize(value.viewTime) +
      FfiConverterDouble.allocationSize(value.frequency)
  )

  /**
   * Both fields have the same type, so swapping these two writes would not break decoding but
   * would silently exchange the weights on read.
   */
  override fun write(value: HistoryHighlightWeights, buf: ByteBuffer) {
    FfiConverterDouble.write(value.viewTime, buf)
    FfiConverterDouble.write(value.frequency, buf)
  }
}
