/*
 * Listener-set event that carries an event time and a boolean, and passes both to
 * AnalyticsListener.i on each invoke.
 */
package unnamed;

public final class BooleanEventInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    public BooleanEventInvoker(final AnalyticsListener.EventTime eventTime, final boolean value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(final Object o) {
        ((AnalyticsListener)o).i(this.eventTime, this.value);
    }
}
