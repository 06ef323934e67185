/*
 * ListenerSet event that delivers a stored EventTime and float to a listener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class PlaybackSpeedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float speed;

    public PlaybackSpeedEvent(AnalyticsListener.EventTime eventTime, float speed) {
        this.eventTime = eventTime;
        this.speed = speed;
    }

    @Override
    public final void invoke(Object o) {
        float speed = this.speed;
        ((AnalyticsListener) o).onVolumeChanged(eventTime, speed);
    }
}
