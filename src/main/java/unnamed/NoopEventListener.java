/*
 * Listener-set event whose invoke only casts the listener to an ExoPlayer AnalyticsListener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class NoopEventListener implements ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
    }
}
