package unnamed;


import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekPoint;
import java.io.IOException;

/**
 * Performs an interpolating binary search to find the seek position.
 *
 * <p>Each step probes the input at a position interpolated linearly from the current search window
 * and narrows the window with the probed timestamp. A safety margin is subtracted from each
 * interpolated position, biasing positions to smaller offsets.
 */
public abstract class BinarySearchSeeker {

  /** Largest distance, in bytes, that is skipped by reading instead of seeking. */
  private static final int MAXIMUM_SEARCH_RANGE_BYTES = 262144; // 256KB

  /** Provides timestamp to container offset mapping. */
  public final SeekMapImpl seekMap;

  /** Input source used to probe container properties. */
  public final SeekInput source;

  /** Keeps container's properties of the current search window. */
  public SearchRange seekRange;

  /**
   * Once the window spans this many bytes or fewer, the search stops and seeks to the window
   * floor.
   */
  public final int minimumSearchRangeBytes;

  /**
   * Does not create a search range. startSeek must run before findPosition, which requires
   * seekRange to be non-null.
   */
  public BinarySearchSeeker(
          TimestampMapper timestampMapper,
          SeekInput source,
          long durationUs,
          long ceilingTime,
          long floorBytePosition,
          long ceilingBytePosition,
          long tolerance,
          int minimumSearchRangeBytes) {
    this.source = source;
    this.minimumSearchRangeBytes = minimumSearchRangeBytes;
    this.seekMap = new SeekMapImpl(timestampMapper, durationUs, ceilingTime, floorBytePosition, ceilingBytePosition, tolerance);
  }

  // Static utility methods.

  public static int setSeekPosition(DataReader input, long position, PositionHolder seekPositionHolder) {
    // Returns 0 and leaves the holder unchanged when the reader is already at position. Otherwise
    // it stores position and returns 1 so the caller seeks.
    if (position == input.getPosition()) {
      // Already in the correct place.
      return 0;
    }
    seekPositionHolder.position = position;
    return 1;
  }

  /**
   * Conducts the interpolating binary search and either returns the seek position to jump to or
   * updates {@link #seekRange}.
   *
   * @param input The {@link DataReader} from which to read.
   * @param seekPositionHolder The {@link PositionHolder} to modify if the seek position is
   *     determined.
   * @return 1 if {@code seekPositionHolder} holds a position to seek to, otherwise 0.
   * @throws IOException If reading from the {@link DataReader} fails.
   */
  public final int findPosition(DataReader input, PositionHolder seekPositionHolder) throws IOException {
    long searchPosition;
    while (true) {
      SearchRange currentSearchRange = seekRange;
      Assertions3.checkNotNull(currentSearchRange);

      long floorPosition = currentSearchRange.floorBytePosition;
      long ceilingPosition = currentSearchRange.ceilingBytePosition;
      searchPosition = currentSearchRange.estimatedPosition;

      // The window is too small to split further. The range is dropped and the source released so
      // the next startSeek builds a fresh range, and the reader lands on the floor.
      if ((ceilingPosition - floorPosition) <= minimumSearchRangeBytes) {
        seekRange = null;
        source.release();
        return setSeekPosition(input, floorPosition, seekPositionHolder);
      }

      // Backward moves and forward moves over 262144 bytes go through a real seek, and shorter
      // forward gaps are read over with skip. seekRange is kept on that return, so the next call
      // resumes the same search.
      long searchWindowSpan = searchPosition - input.getPosition();
      if (searchWindowSpan < 0 || searchWindowSpan > MAXIMUM_SEARCH_RANGE_BYTES) {
        return setSeekPosition(input, searchPosition, seekPositionHolder);
      }
      // Advance to the estimated position.
      input.skip((int) searchWindowSpan);
      input.resetPeekPosition();
      TimestampSearchResult timestampSearchResult = source.probe(input, currentSearchRange.targetTimePosition);

      switch (timestampSearchResult.type) {
        // The probed data has no timestamp, so refining ends and the reader goes to the current
        // estimate.
        case TimestampSearchResult.TYPE_NO_TIMESTAMP:
          seekRange = null;
          source.release();
          return setSeekPosition(input, searchPosition, seekPositionHolder);

        // The probe lies past the target. It becomes the new ceiling, and the estimate is
        // re-interpolated between the old floor and the probe.
        case TimestampSearchResult.TYPE_POSITION_OVERESTIMATED: {
          long probedTime = timestampSearchResult.timeUs;
          long probedPosition = timestampSearchResult.position;
          currentSearchRange.ceilingTime = probedTime;
          currentSearchRange.ceilingBytePosition = probedPosition;
          currentSearchRange.estimatedPosition = SearchRange.interpolate(
                  currentSearchRange.targetTimePosition,
                  currentSearchRange.floorTime,
                  probedTime,
                  currentSearchRange.floorBytePosition,
                  probedPosition,
                  currentSearchRange.tolerance);
          break;
        }

        // The probe lies before the target. It becomes the new floor, and the estimate is
        // re-interpolated between the probe and the old ceiling.
        case TimestampSearchResult.TYPE_POSITION_UNDERESTIMATED: {
          long probedTime = timestampSearchResult.timeUs;
          long probedPosition = timestampSearchResult.position;
          currentSearchRange.floorTime = probedTime;
          currentSearchRange.floorBytePosition = probedPosition;
          currentSearchRange.estimatedPosition = SearchRange.interpolate(
                  currentSearchRange.targetTimePosition,
                  probedTime,
                  currentSearchRange.ceilingTime,
                  probedPosition,
                  currentSearchRange.ceilingBytePosition,
                  currentSearchRange.tolerance);
          break;
        }

        // A short forward gap is skipped first, so that setSeekPosition can return 0 once the
        // reader already sits at the result.
        case TimestampSearchResult.TYPE_TARGET_SEARCH_RANGE_FOUND: {
          long skipLength = timestampSearchResult.position - input.getPosition();
          if (skipLength >= 0 && skipLength <= MAXIMUM_SEARCH_RANGE_BYTES) {
            input.skip((int) skipLength);
          }

          seekRange = null;
          source.release();
          return setSeekPosition(input, timestampSearchResult.position, seekPositionHolder);
        }

        default:
          // Unknown result types are rejected.
          ThrowingConsumer.throwIllegalState("Invalid case");
          return 0;
      }
    }
  }

  /**
   * Asking again for the same target keeps the already narrowed window, so a search interrupted by
   * a seek request resumes. A new target restarts from the full window.
   */
  public final void startSeek(long targetTimeUs) {
    if (seekRange == null || seekRange.targetTimeUs != targetTimeUs) {
      seekRange =
              new SearchRange(
                      /* targetTimeUs= */ targetTimeUs,
                      /* targetTimePosition= */ seekMap.timestampMapper.convert(targetTimeUs),
                      /* ceilingTime= */ seekMap.ceilingTime,
                      /* floorBytePosition= */ seekMap.floorBytePosition,
                      /* ceilingBytePosition= */ seekMap.ceilingBytePosition,
                      /* tolerance= */ seekMap.tolerance);
    }
  }

  /**
   * Seek map over the whole input that answers each time with a single interpolated point, which
   * the binary search then refines.
   */
  public static final class SeekMapImpl implements SeekMap {

    public final TimestampMapper timestampMapper;
    public final long durationUs;
    public final long ceilingTime;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long tolerance;

    public SeekMapImpl(
            TimestampMapper timestampMapper,
            long durationUs,
            long ceilingTime,
            long floorBytePosition,
            long ceilingBytePosition,
            long tolerance) {
      this.timestampMapper = timestampMapper;
      this.durationUs = durationUs;
      this.ceilingTime = ceilingTime;
      this.floorBytePosition = floorBytePosition;
      this.ceilingBytePosition = ceilingBytePosition;
      this.tolerance = tolerance;
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      long targetPosition = timestampMapper.convert(timeUs);
      // Uses floor time 0 and the full byte range, the same estimate the initial SearchRange
      // computes. Keep the two in step.
      long position = SearchRange.interpolate(targetPosition, 0, ceilingTime, floorBytePosition, ceilingBytePosition, tolerance);
      SeekPoint seekPoint = new SeekPoint(timeUs, position);
      // No exact seek points are known, so one point serves as both neighbours.
      return new SeekPoints(seekPoint, seekPoint);
    }
  }

  /** Holds information about the data and its properties in a particular search range. */
  public static final class SearchRange {

    public final long targetTimeUs;
    public final long targetTimePosition;
    public long floorTime;
    public long ceilingTime;
    public long floorBytePosition;
    public long ceilingBytePosition;
    public final long tolerance;
    public long estimatedPosition;

    /**
     * Defines target time, floor and ceiling of the search range. The floor time starts at 0.
     *
     * @param targetTimeUs The requested seek time.
     * @param targetTimePosition The search target, as converted by the {@link TimestampMapper}.
     * @param ceilingTime The time at the end of the search range.
     * @param floorBytePosition The position to start searching from.
     * @param ceilingBytePosition The end of the search range.
     * @param tolerance The correction amount in bytes subtracted from estimated positions.
     */
    public SearchRange(
            long targetTimeUs,
            long targetTimePosition,
            long ceilingTime,
            long floorBytePosition,
            long ceilingBytePosition,
            long tolerance) {
      this.targetTimeUs = targetTimeUs;
      this.targetTimePosition = targetTimePosition;
      // The floor byte position is taken to correspond to time 0.
      this.floorTime = 0;
      this.ceilingTime = ceilingTime;
      this.floorBytePosition = floorBytePosition;
      this.ceilingBytePosition = ceilingBytePosition;
      this.tolerance = tolerance;

      this.estimatedPosition = interpolate(
                      targetTimePosition,
                      0,
                      ceilingTime,
                      floorBytePosition,
                      ceilingBytePosition,
                      tolerance);
    }

    /**
     * Interpolates byte position from time linearly.
     *
     * @param targetTime The time at which to interpolate.
     * @param floorTime The time start from which to interpolate.
     * @param ceilingTime The time end to which to interpolate.
     * @param floorBytePosition The position start from which to interpolate.
     * @param ceilingBytePosition The position end to which to interpolate.
     * @param bytePositionSpanToleranceBytes The correction amount in bytes for the estimated position to decrease chance of overestimation.
     * @return The estimated position matching to the provided time.
     */
    public static long interpolate(
            long targetTime,
            long floorTime,
            long ceilingTime,
            long floorBytePosition,
            long ceilingBytePosition,
            long bytePositionSpanToleranceBytes) {

      // Windows under two bytes or under two time units cannot be split, so the floor is returned.
      // This also keeps the division below off zero and negative spans.
      if (floorBytePosition + 1 >= ceilingBytePosition || floorTime + 1 >= ceilingTime) {
        return floorBytePosition;
      }

      // Float keeps the byte rate fractional, and the product is then truncated to long.
      float bytesPerTimeUnit = (float) (ceilingBytePosition - floorBytePosition) / (ceilingTime - floorTime);
      long positionEstimate = (long) ((targetTime - floorTime) * bytesPerTimeUnit);
      // Subtracting the tolerance plus 5% of the offset biases estimates low. Example: bytes
      // 1000..11000 over times 0..100, target 50, tolerance 100 gives rate 100, offset 5000 and
      // estimate 1000 + 5000 - 100 - 250 = 5650.
      positionEstimate = floorBytePosition + positionEstimate - bytePositionSpanToleranceBytes - (positionEstimate / 20);

      // Kept between floor and ceiling - 1 even when the tolerance or an out-of-window target
      // pushes it outside.
      return ArrayUtil.clamp(positionEstimate, floorBytePosition, ceilingBytePosition - 1);
    }
  }

  /** Converts a seek time to the time value used as search target. */
  public interface TimestampMapper {
    long convert(long targetTimeUs);
  }

  /** Uses the seek time itself as the search target. */
  public static final class IdentityTimestampMapper implements TimestampMapper {
    @Override
    public final long convert(long targetTimeUs) {
      return targetTimeUs;
    }
  }

  /** Specifies the result of a probing, used to narrow the binary search. */
  public static final class TimestampSearchResult {

    /** No timestamp found; time and position are unset. */
    public static final TimestampSearchResult NONE = new TimestampSearchResult(TimestampSearchResult.TYPE_NO_TIMESTAMP, -9223372036854775807L, -1L);

    /**
     * 0 means the probe found the target's range. The negative values steer or end the search.
     */
    private static final int TYPE_TARGET_SEARCH_RANGE_FOUND = 0;
    private static final int TYPE_POSITION_OVERESTIMATED = -1;
    private static final int TYPE_POSITION_UNDERESTIMATED = -2;
    private static final int TYPE_NO_TIMESTAMP = -3;

    public final int type;
    public final long timeUs;
    public final long position;

    public TimestampSearchResult(int type, long timeUs, long position) {
      this.type = type;
      this.timeUs = timeUs;
      this.position = position;
    }
  }

  /** Input source with methods to read timestamps from container to perform binary search. */
  public interface SeekInput {

    /**
     * Probes the {@link DataReader} at its current position.
     *
     * @param input The {@link DataReader} to probe.
     * @param targetTimePosition The search target.
     */
    TimestampSearchResult probe(DataReader input, long targetTimePosition) throws IOException;

    /** Called when a seek operation ends. */
    default void release() {}
  }
}
