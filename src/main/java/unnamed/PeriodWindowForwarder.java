/*
 * Wraps a timeline and changes only the period and window lookups, while other queries keep
 * ForwardingTimeline's behavior.
 */
package unnamed;

/** 转发时间轴，并将返回的Period和Window标记为占位。 */
  public final class PeriodWindowForwarder extends ForwardingTimeline {

    public PeriodWindowForwarder(Timeline2 timeline) {
      super(timeline);
    }

    @Override
    public Timeline2.Period getPeriod(
        int periodIndex, Timeline2.Period period, boolean setIds) {
      super.getPeriod(periodIndex, period, setIds);
      // The wrapped timeline fills the caller's Period, and the flag is set afterwards, so the
      // same instance that was passed in is returned.
      period.placeholder = true;
      return period;
    }

    @Override
    public Timeline2.Window2 getWindow(
        int windowIndex, Timeline2.Window2 window, long defaultPositionProjectionUs) {
      super.getWindow(windowIndex, window, defaultPositionProjectionUs);
      window.placeholder = true;
      return window;
    }
  }
