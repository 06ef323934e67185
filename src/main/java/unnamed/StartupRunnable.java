/*
 * Sets Notifier.initialized before queuing a DelayedCallRunnable on Notifier's executor.
 */
package unnamed;

public final class StartupRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Notifier.initialized = true;
        Notifier.executor.execute(new DelayedCallRunnable());
    }
}
