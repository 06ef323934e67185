/*
 * Runnable that reports a format to analytics: run goes from the owning entry's listener to its
 * outer analytics hub, then dispatches event id 1022 with a FormatEvent holding the format and
 * consumer.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class FormatTaskRunnable implements Runnable {

    public final ListenerDispatcher.Entry owner;
    public final Format format;
    public final FormatPairKey consumer;

    public FormatTaskRunnable(ListenerDispatcher.Entry owner, Format format, FormatPairKey consumer) {
        this.owner = owner;
        this.format = format;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        PlayerCore.Callbacks holder = owner.listener;
        int i = DeviceInfo.sdkLevel;
        AnalyticsHub sink = holder.outer.analytics;
        // The one key fetched here is both the dispatch key and the key stored inside the event.
        AnalyticsEvents.EventKey key = sink.currentEventKey();
        sink.dispatch(key, 1022, new FormatEvent(key, format, consumer));
    }
}
