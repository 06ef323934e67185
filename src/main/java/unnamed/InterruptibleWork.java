package unnamed;

/**
 * The work of a future task: runs once on the thread that calls run, hands its result or failure
 * on, and can interrupt that thread while it runs.
 */
public abstract class InterruptibleWork implements Runnable {
    private volatile Thread runner;

    public abstract Object runInterruptibly() throws Exception;

    public abstract void afterRanInterruptibly(Object result, Throwable error);

    public abstract boolean isDone();

    @Override
    public final void run() {
        if (isDone()) {
            return;
        }
        runner = Thread.currentThread();
        Object result = null;
        Throwable error = null;
        try {
            result = runInterruptibly();
        } catch (Throwable t) {
            error = t;
        } finally {
            runner = null;
        }
        afterRanInterruptibly(result, error);
    }

    public final void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
