package unnamed;

public final class EventDispatchCallback2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime event;
    public final int reason;
    public final boolean playWhenReady;

    public EventDispatchCallback2(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        this.event = eventTime;
        this.playWhenReady = playWhenReady;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onPlayWhenReadyChanged(this.event, this.playWhenReady, this.reason);
    }
}
