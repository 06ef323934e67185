package unnamed;

public final class EventDispatchCallback2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime event;
    public final int priority;
    public final boolean sticky;

    public EventDispatchCallback2(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.event = eventTime;
        this.sticky = z;
        this.priority = i;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlayWhenReadyChanged(this.event, this.sticky, this.priority);
    }
}
