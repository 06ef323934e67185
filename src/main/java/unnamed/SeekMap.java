package unnamed;

import com.google.android.exoplayer2.extractor.SeekPoint;

/** Maps seek positions to corresponding seek points in the stream. */
public interface SeekMap {

  /**
   * Whether seeking is supported.
   *
   * @return Whether seeking is supported.
   */
  boolean isSeekable();

  /** Returns the duration of the stream in microseconds. */
  long getDurationUs();

  /** Returns the pair of seek points for a given seek time. */
  SeekPoints getSeekPoints(long timeUs);

  /** A seek map that does not support seeking. */
  class ConstantSeekMap implements SeekMap {

    public final long durationUs;
    public final SeekPoints seekPoints;

    /** @param durationUs The duration in microseconds. */
    public ConstantSeekMap(long durationUs) {
      this(durationUs, /* startPosition= */ 0);
    }

    /**
     * @param durationUs The duration in microseconds.
     * @param startPosition The position of the start of the media.
     */
    public ConstantSeekMap(long durationUs, long startPosition) {
      this.durationUs = durationUs;
      // A zero start position reuses the shared SeekPoint.START. Otherwise a new point at 0 with
      // startPosition is created.
      SeekPoint seekPoint =
          startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition);
      // Both points are the same, so every seek resolves to the start.
      this.seekPoints = new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final boolean isSeekable() {
      return false;
    }

    @Override
    public final long getDurationUs() {
      return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
      return seekPoints;
    }
  }

  /** Holds a pair of seek points. */
  final class SeekPoints {

    /** The first (earlier) seek point. */
    public final SeekPoint firstSeekPoint;

    /** The second (later) seek point. */
    public final SeekPoint secondSeekPoint;

    /**
     * Creates an instance with the given seek points.
     *
     * @param firstSeekPoint The first (earlier) seek point.
     * @param secondSeekPoint The second (later) seek point.
     */
    public SeekPoints(SeekPoint firstSeekPoint, SeekPoint secondSeekPoint) {
      this.firstSeekPoint = firstSeekPoint;
      this.secondSeekPoint = secondSeekPoint;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      SeekPoints other = (SeekPoints) obj;
      return firstSeekPoint.equals(other.firstSeekPoint)
          && secondSeekPoint.equals(other.secondSeekPoint);
    }

    /**
     * Combines the two hashes in order, so swapping the points usually changes the result.
     */
    @Override
    public final int hashCode() {
      int result = firstSeekPoint.hashCode();
      result = 31 * result + secondSeekPoint.hashCode();
      return result;
    }

    /**
     * Example: "[p]" when both points are equal, "[p1, p2]" otherwise. The extra capacity of 2
     * covers the brackets.
     */
    @Override
    public final String toString() {
      String seekPointString = String.valueOf(firstSeekPoint);
      String secondSeekPointString =
          firstSeekPoint.equals(secondSeekPoint) ? "" : ", " + secondSeekPoint;
      return new StringBuilder(2 + seekPointString.length() + secondSeekPointString.length())
          .append("[")
          .append(seekPointString)
          .append(secondSeekPointString)
          .append("]")
          .toString();
    }
  }
}
