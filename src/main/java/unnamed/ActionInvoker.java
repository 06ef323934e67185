/*
 * Adapts a stored event time into a listener-set event: each invoke casts the listener to
 * AnalyticsListener and calls its B method with that event time.
 */
package unnamed;

public final class ActionInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime action_;

    public ActionInvoker(AnalyticsListener.EventTime ac, ActionHelper h) {
        this.action_ = ac;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = this.action_;
        ((AnalyticsListener)listener).B(eventTime);
    }
}
