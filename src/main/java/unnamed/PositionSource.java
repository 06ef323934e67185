/*
 * Extends TimeRange with a per-time position lookup, a count and a duration.
 */
package unnamed;

public interface PositionSource extends TimeRange {
    long positionAt(long time);

    int getCount();

    long getDuration();
}
