/*
 * Calls onSeekStarted with the stored EventTime on each listener passed in, which must be an
 * AnalyticsListener.
 */
package unnamed;

public final class SeekStartedEvent implements ListenerSet.Event {
    public final EventTime callback;

    public SeekStartedEvent(EventTime callback, ActionHelper helper) {
        this.callback = callback;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onSeekStarted(callback);
    }
}
