/*
 * Deferred task that reports a request's URL and timing through the download event dispatcher
 * reached from the request's owner.
 */
package unnamed;

public final class ReportRunnable implements Runnable {
    public final long endTime;
    public final RequestGroup.Request request;
    public final long startTime;
    public final String url;

    public ReportRunnable(RequestGroup.Request request, String str, long j, long j2) {
        this.request = request;
        this.url = str;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DispatcherHolder.Owner owner = this.request.owner;
        int i = ArrayUtil.CODE;
        EventDispatcher downloadEventDispatcher = owner.outer.dispatcher;
        // The event time is created first and handed both to sendEvent and to the invocation, so
        // both carry the same timestamp.
        JobNetworkInformation.EventTime createEventTime = downloadEventDispatcher.createEventTime();
        // The event is sent with id 1009; note that endTime is passed before startTime.
        downloadEventDispatcher.sendEvent(createEventTime, 1009, new ReportEventInvocation(createEventTime, this.url, this.endTime, this.startTime));
    }
}
