/*
 * Immutable pair of non-negative tolerances around a seek position. resolveSyncPosition uses them
 * to choose between two candidate sync points; zero tolerances mean the exact position.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class SeekParameters {

  public static final SeekParameters EXACT =
      new SeekParameters(/* toleranceBeforeUs= */ 0, /* toleranceAfterUs= */ 0);

  static {
    new SeekParameters(/* toleranceBeforeUs= */ Long.MAX_VALUE, /* toleranceAfterUs= */ Long.MAX_VALUE);
    new SeekParameters(/* toleranceBeforeUs= */ Long.MAX_VALUE, /* toleranceAfterUs= */ 0);
    new SeekParameters(/* toleranceBeforeUs= */ 0, /* toleranceAfterUs= */ Long.MAX_VALUE);
  }

  public final long toleranceBeforeUs;

  public final long toleranceAfterUs;

  /**
   * Negative tolerances are rejected before they are stored.
   */
  public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
    Assertions.checkArgument(toleranceBeforeUs >= 0);
    Assertions.checkArgument(toleranceAfterUs >= 0);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  /**
   * Returns the candidate within the tolerance window that lies closer to the position; on a tie,
   * the first one wins. If only one candidate is inside, that one is returned. If neither is, the
   * result is the window's lower edge.
   */
  public final long resolveSyncPosition(
      long positionUs, long firstSyncUs, long secondSyncUs) {
    // With no tolerance, the sync candidates are ignored and the exact position is kept.
    if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
      return positionUs;
    }
    int sdkInt = Util.SDK_INT;
    // Clamp to the long range when the subtraction or addition overflows.
    long minPositionUs = positionUs - toleranceBeforeUs;
    // The sign test is negative only when the subtraction wrapped around. Example: position
    // Long.MIN_VALUE + 10 with tolerance 100 would wrap to a large positive value, so it is pinned
    // to Long.MIN_VALUE.
    if (((toleranceBeforeUs ^ positionUs) & (positionUs ^ minPositionUs)) < 0L) {
      minPositionUs = Long.MIN_VALUE;
    }
    long maxPositionUs = positionUs + toleranceAfterUs;
    if (((toleranceAfterUs ^ maxPositionUs) & (positionUs ^ maxPositionUs)) < 0L) {
      maxPositionUs = Long.MAX_VALUE;
    }
    // Both bounds are inclusive.
    boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
    boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
    if (firstSyncPositionValid && secondSyncPositionValid) {
      // Example: position 10000, tolerances 5000 and 5000, and candidates 8000 and 13000. Both are
      // inside 5000..15000, their distances are 2000 and 3000, so the result is 8000.
      return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs)
          ? firstSyncUs
          : secondSyncUs;
    } else if (firstSyncPositionValid) {
      return firstSyncUs;
    } else {
      // With neither candidate inside the window, the result is position minus the
      // before-tolerance, or Long.MIN_VALUE if that wrapped.
      return secondSyncPositionValid ? secondSyncUs : minPositionUs;
    }
  }

  @SuppressWarnings("EqualsGetClass")
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    SeekParameters other = (SeekParameters) obj;
    return toleranceBeforeUs == other.toleranceBeforeUs && toleranceAfterUs == other.toleranceAfterUs;
  }

  @Override
  public final int hashCode() {
    // Each long is cut to its low 32 bits, so a Long.MAX_VALUE tolerance contributes -1.
    int result = (int) toleranceBeforeUs;
    result = 31 * result + (int) toleranceAfterUs;
    return result;
  }
}
