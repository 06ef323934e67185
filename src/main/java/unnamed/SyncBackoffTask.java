package unnamed;

/**
 * Posted after a failed or suspicious password sync pass, Notifier.retryDelay later: tries the
 * pass again.
 */
public final class SyncBackoffTask implements Runnable {
    @Override
    public final void run() {
        Notifier.syncRequested = true;
        Notifier.syncIfNeeded(null, null);
    }
}
