/*
 * Disposable that cancels the task on the host's Handler, so a posted runnable that has not run
 * yet never runs.
 */
package unnamed;

public final class RemoveCallbackDisposable implements ChildHandleBase {
    public final HandlerHolder host;
    public final Runnable task;

    public RemoveCallbackDisposable(HandlerHolder host, Runnable runnable) {
        this.host = host;
        this.task = runnable;
    }

    @Override // unnamed.ChildHandleBase
    public void dispose() {
        HandlerHolder host = this.host;
        Runnable runnable = this.task;
        host.handler.removeCallbacks(runnable);
    }
}
