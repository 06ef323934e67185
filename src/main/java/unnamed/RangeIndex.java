/*
 * Index keyed by long values, offering floor and ceiling key lookups, per-key bucket retrieval,
 * insertion of a segment time window under a key, and removal.
 */
package unnamed;

public interface RangeIndex {
    long ceilingKey(long j);

    void clear();

    long floorKey(long j);

    com.google.common.collect.o<IndexEntry> getBucket(long j);

    boolean put(SegmentTimeWindow segmentTimeWindow, long j);

    void removeKey(long j);
}
