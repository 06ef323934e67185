/*
 * Refreshes the notifier, then re-posts a fresh copy of itself 300000 ms (five minutes) later, so
 * it repeats for as long as the handler runs.
 */
package unnamed;

public final class DelayedRefreshTask2 implements Runnable {
    @Override
    public final void run() {
        Notifier.refresh(null, null);
        Notifier.handler.postDelayed(new DelayedRefreshTask2(), 300000L);
    }
}
