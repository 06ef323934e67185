/*
 * Deferred load-error callback: it captures a dispatcher, the listener event and the failed load's
 * details, and run passes the dispatcher's index and period id with the data spec, track format,
 * exception and canceled flag to event.f.
 */
package unnamed;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
    public final jl4.a eventDispatcher;
    public final jl4 event;
    public final g74 dataSpec;
    public final wh4 trackFormat;
    public final IOException ex;
    public final boolean wasCanceled;

    public LoadErrorRunnable(final jl4.a eventDispatcher, final jl4 event, final g74 dataSpec, final wh4 trackFormat, final IOException ex, final boolean wasCanceled) {
        this.eventDispatcher = eventDispatcher;
        this.event = event;
        this.dataSpec = dataSpec;
        this.trackFormat = trackFormat;
        this.ex = ex;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        // The index and period id are read from the dispatcher when run executes, not when the
        // runnable is built.
        jl4.a eventDispatcher = this.eventDispatcher;
        int index = eventDispatcher.a;
        vk4.b periodId = eventDispatcher.b;
        this.event.f(index, periodId, this.dataSpec, this.trackFormat, this.ex, this.wasCanceled);
    }
}
