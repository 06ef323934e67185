/*
 * ListenerSet event that casts each listener to AnalyticsListener and calls onShuffleModeChanged,
 * passing the stored EventTime and the int captured at construction.
 */
package unnamed;

public final class EventDispatchCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int eventType;

    public EventDispatchCallback(AnalyticsListener.EventTime listener, int eventType) {
        this.listener = listener;
        this.eventType = eventType;
    }
    @Override
    public final void invoke(Object callback) {
        AnalyticsListener analyticsListener = (AnalyticsListener)callback;
        int flag = eventType;

        analyticsListener.onShuffleModeChanged(listener, flag);
    }
}
