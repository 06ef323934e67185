/*
 * Event that passes a play-when-ready change, with its event time and reason, to a single
 * analytics listener.
 */
package unnamed;

public final class PlayWhenReadyChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime event;
    public final int reason;
    public final boolean playWhenReady;

    public PlayWhenReadyChangedEvent(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        this.event = eventTime;
        this.playWhenReady = playWhenReady;
        this.reason = reason;
    }

    /**
     * The listener must be an AnalyticsListener, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onPlayWhenReadyChanged(this.event, this.playWhenReady, this.reason);
    }
}
