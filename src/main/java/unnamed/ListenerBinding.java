/*
 * ListenerSet event that delivers a playback parameters change by casting each listener to
 * AnalyticsListener and passing it the event time and parameters captured at construction.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ListenerBinding implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackParameters parameters;

    public ListenerBinding(AnalyticsListener.EventTime eventTime, PlaybackParameters payload) {
        this.eventTime = eventTime;
        this.parameters = payload;
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackParameters playbackParameters = this.parameters;
        ((AnalyticsListener) listener).onPlaybackParametersChanged(this.eventTime, playbackParameters);
    }
}
