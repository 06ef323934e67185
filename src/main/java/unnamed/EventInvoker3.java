/*
 * A ListenerSet event for load callbacks; invoke casts each listener to AnalyticsListener, so a
 * listener of another type throws ClassCastException.
 */
package unnamed;

public final class EventInvoker3 implements ListenerSet.Event {
    public EventInvoker3(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadInfo) {
    }

    @Override
    public final void invoke(Object rawListener) {
        AnalyticsListener listener = (AnalyticsListener) rawListener;
    }
}
