/*
 * Abstract Timeline2 that answers every query by delegating to the wrapped timeline with the same
 * arguments. Window navigation and the window and period counts are final, so subclasses cannot
 * change them. getIndexOfPeriod, getPeriod, getUidOfPeriod and getWindow stay overridable, so a
 * subclass can change the period and window details it reports.
 */
package unnamed;

public abstract class ForwardingTimeline extends Timeline2 {
  /**
   * Wrapped timeline, read on every call. The wrapper keeps no other state, so its answers change
   * whenever this timeline's do.
   */
  public final Timeline2 timeline;

  public ForwardingTimeline(Timeline2 timeline) {
    this.timeline = timeline;
  }

  @Override
  public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
    return this.timeline.getFirstWindowIndex(shuffleModeEnabled);
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    return this.timeline.getIndexOfPeriod(uid);
  }

  @Override
  public final int getLastWindowIndex(boolean shuffleModeEnabled) {
    return this.timeline.getLastWindowIndex(shuffleModeEnabled);
  }

  @Override
  public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    return this.timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public Timeline2.Period getPeriod(int periodIndex, Timeline2.Period period, boolean setIds) {
    return this.timeline.getPeriod(periodIndex, period, setIds);
  }

  @Override
  public final int getPeriodCount() {
    return this.timeline.getPeriodCount();
  }

  @Override
  public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    return this.timeline.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public Object getUidOfPeriod(int periodIndex) {
    return this.timeline.getUidOfPeriod(periodIndex);
  }

  @Override
  public Timeline2.Window2 getWindow(int windowIndex, Timeline2.Window2 window, long defaultPositionProjectionUs) {
    return this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
  }

  @Override
  public final int getWindowCount() {
    return this.timeline.getWindowCount();
  }
}
