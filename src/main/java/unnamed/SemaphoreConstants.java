/*
 * Holds semaphore settings and state markers, filled once when the class loads. The spin-cycle
 * limit and the segment size come from BinarySearch.getIntProperty, which is given a
 * kotlinx.coroutines.semaphore property name and two numbers for each. The four StateMarker values
 * are separate instances named PERMIT, TAKEN, BROKEN and CANCELLED.
 */
package unnamed;

/**
 * 信号量常量
 *
 */
public final class SemaphoreConstants {

    public static final int maxSpinCycles;
    public static final StateMarker PERMIT_STATE;
    public static final StateMarker TAKEN_STATE;
    public static final StateMarker BROKEN_STATE;
    public static final StateMarker CANCELLED_STATE;
    public static final int segmentSize;

    static {
        maxSpinCycles = BinarySearch.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        PERMIT_STATE = new StateMarker("PERMIT", 1);
        TAKEN_STATE = new StateMarker("TAKEN", 1);
        BROKEN_STATE = new StateMarker("BROKEN", 1);
        CANCELLED_STATE = new StateMarker("CANCELLED", 1);
        segmentSize = BinarySearch.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
