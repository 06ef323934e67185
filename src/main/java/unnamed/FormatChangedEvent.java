package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Forwards the event time and format to onVideoInputFormatChanged. The key argument is not stored.
 */
public final class FormatChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventType;
    public final Format format;

    public FormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format2, FormatPairKey key) {
        this.eventType = eventTime;
        this.format = format2;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventType;
        Format format2 = this.format;
        ((AnalyticsListener) obj).onVideoInputFormatChanged(eventTime, format2);
    }
}
