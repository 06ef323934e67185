/*
 * Runnable whose only work is calling Notifier.dispatch with two null arguments.
 */
package unnamed;

public final class DelayedCallRunnable implements Runnable {
    @Override
    public final void run() {
        Notifier.dispatch(null, null);
    }
}
