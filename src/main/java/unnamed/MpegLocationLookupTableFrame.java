package unnamed;

import java.util.Arrays;

/** Represents an MPEG location lookup table frame. */
public final class MpegLocationLookupTableFrame extends bl3 {

  /**
   * Constructor takes the two deviation arrays before millisecondsBetweenReference, unlike the
   * field order; check argument order at call sites.
   */
  public final int mpegFramesBetweenReference;
  public final int bytesBetweenReference;
  public final int millisecondsBetweenReference;
  public final int[] bytesDeviations;
  public final int[] millisecondsDeviations;

  /**
   * Creates an instance.
   *
   * @param mpegFramesBetweenReference The number of MPEG frames between each reference entry.
   * @param bytesBetweenReference The number of bytes between each reference entry.
   * @param millisecondsBetweenReference The number of milliseconds between each reference entry.
   * @param bytesDeviations Byte deviations.
   * @param millisecondsDeviations Millisecond deviations.
   */
  public MpegLocationLookupTableFrame(
      int mpegFramesBetweenReference,
      int bytesBetweenReference,
      int[] bytesDeviations,
      int[] millisecondsDeviations,
      int millisecondsBetweenReference) {
    // "MLLT" is the frame ID handed to the base class.
    super("MLLT");
    this.mpegFramesBetweenReference = mpegFramesBetweenReference;
    this.bytesBetweenReference = bytesBetweenReference;
    this.millisecondsBetweenReference = millisecondsBetweenReference;
    // Arrays are stored as given, not copied, so later changes by the caller also change equals
    // and hashCode.
    this.bytesDeviations = bytesDeviations;
    this.millisecondsDeviations = millisecondsDeviations;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) obj;
    // Deviation arrays are compared by content, so distinct arrays holding the same values still
    // compare equal.
    return mpegFramesBetweenReference == other.mpegFramesBetweenReference
        && bytesBetweenReference == other.bytesBetweenReference
        && millisecondsBetweenReference == other.millisecondsBetweenReference
        && Arrays.equals(bytesDeviations, other.bytesDeviations)
        && Arrays.equals(millisecondsDeviations, other.millisecondsDeviations);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mpegFramesBetweenReference;
    result = 31 * result + bytesBetweenReference;
    result = 31 * result + millisecondsBetweenReference;
    // Arrays.hashCode keeps hashing content-based, matching equals.
    result = 31 * result + Arrays.hashCode(bytesDeviations);
    result = 31 * result + Arrays.hashCode(millisecondsDeviations);
    return result;
  }
}
