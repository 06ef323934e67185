/*
 * When run, sends one analytics event about a URL with its offset and size, reaching the analytics
 * dispatcher through the dispatcher's player listener.
 */
package unnamed;

public final class ScheduledTask implements Runnable {
    public final AudioEvents.Dispatcher dispatcher;
    public final String url;
    public final long offset;
    public final long size;

    public ScheduledTask(AudioEvents.Dispatcher dispatcher, String url, long offset, long size) {
        this.dispatcher = dispatcher;
        this.url = url;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final void run() {
        PlayerCore.ComponentListener listener = this.dispatcher.listener;
        int sdkInt = Platform.SDK_INT;
        AnalyticsDispatcher analytics = listener.outer.analytics;
        AnalyticsEvents.EventTime eventTime = analytics.createEventTime();
        // EventInvoker receives size before offset, the reverse of the order this class's
        // constructor takes them in.
        analytics.sendEvent(eventTime, 1021, new EventInvoker(eventTime, this.url, this.size, this.offset));
    }
}
