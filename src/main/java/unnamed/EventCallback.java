package unnamed;

public final class EventCallback implements ListenerRegistry.Event {
    @Override
    public final void invoke(Object it) {
        // Only casts the argument, so anything that is not an AnalyticsEventListener throws
        // ClassCastException.
        AnalyticsEventListener listener;
        listener = (AnalyticsEventListener)it;
    }
}
