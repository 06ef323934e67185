/*
 * A Timeline that forwards every count, window, period and index query to a wrapped Timeline.
 * Subclasses can change only the methods left non-final: the window and period lookups, period
 * index and period uid. The counts and the first, last, next and previous index navigation are
 * final, so they always match the wrapped timeline.
 */
package unnamed;

public abstract class ForwardingTimeline2 extends Timeline {
    /**
     * The timeline that every query is forwarded to; it is set once in the constructor.
     */
    public final Timeline timeline;

    public ForwardingTimeline2(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public final int getWindowCount() {
        return this.timeline.getWindowCount();
    }

    @Override
    public final int getPeriodCount() {
        return this.timeline.getPeriodCount();
    }

    @Override
    public Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
        // Passes the caller's window object and projection straight through and returns the
        // wrapped timeline's result unchanged.
        return this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return this.timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return this.timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return this.timeline.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        return this.timeline.getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getNextIndex(int index, int mode, boolean shuffleModeEnabled) {
        return this.timeline.getNextIndex(index, mode, shuffleModeEnabled);
    }

    @Override
    public final int getPreviousIndex(int index, int mode) {
        return this.timeline.getPreviousIndex(index, mode);
    }
}
