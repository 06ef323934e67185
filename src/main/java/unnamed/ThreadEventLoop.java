/*
 * Event loop base whose subclasses supply their thread; delayed resumes are handed to
 * Coroutines.defaultExecutor rather than run on this loop.
 */
package unnamed;

public abstract class ThreadEventLoop extends EventLoopBase {
    public abstract Thread getThread();

    public void scheduleResumeAfterDelay(long timeMillis, TaskQueue.DelayedTask continuation) {
        Coroutines.defaultExecutor.schedule(timeMillis, continuation);
    }
}
