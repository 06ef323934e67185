/*
 * Event for ListenerSet that reports a bandwidth estimate to each listener, passing the stored
 * event time, int index and two long values unchanged to onBandwidthEstimate.
 */
package unnamed;

public final class TimedCallbackInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int index;
    public final long first;
    public final long last;

    public TimedCallbackInvoker(final AnalyticsListener.EventTime listener, final int index, final long first, final long last) {
        this.listener = listener;
        this.index = index;
        this.first = first;
        this.last = last;
    }

    @Override
    public final void invoke(final Object o) {
        // Listener objects must be AnalyticsListener instances; others throw ClassCastException.
        AnalyticsListener listener = (AnalyticsListener) o;
        listener.onBandwidthEstimate(this.listener, this.index, this.first, this.last);
    }
}
