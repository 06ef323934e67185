package unnamed;

public final class EventCallback implements ListenerSet.Event {
    @Override
    public final void invoke(Object it) {
        // Only casts the argument, so anything that is not an AnalyticsListener throws
        // ClassCastException.
        AnalyticsListener listener;
        listener = (AnalyticsListener)it;
    }
}
