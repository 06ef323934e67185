/*
 * Event that forwards a captured event time and format to a listener's onVideoInputFormatChanged
 * when the listener set dispatches it.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class FormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;

    public FormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, FormatPairKey key) {
        this.eventTime = eventTime;
        this.format = format;
    }

    /**
     * The listener must be an AnalyticsListener.
     */
    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).onVideoInputFormatChanged(this.eventTime, this.format);
    }
}
