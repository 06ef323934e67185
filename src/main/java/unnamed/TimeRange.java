/*
 * A time span with a duration in microseconds and a placeholder flag. FixedTimeRange holds a set
 * duration and is never a placeholder.
 */
package unnamed;

public interface TimeRange {
    boolean isPlaceholder();
    long getDurationUs();

    class FixedTimeRange implements TimeRange {
        public final long durationUs;
        public FixedTimeRange(long durationUs, int flags) {
            this.durationUs = durationUs;
        }

        @Override
        public final boolean isPlaceholder() {
            return false;
        }
        @Override
        public final long getDurationUs() {
            return durationUs;
        }
    }
}
