package unnamed;

public final class NoOpCallback implements EventBus.ActionConsumer {

    /**
     * Only casts its argument. A non-AnalyticsListener throws ClassCastException.
     */
    @Override
    public final void invoke(Object object) {
        AnalyticsListener callback = (AnalyticsListener) object;
    }
}
