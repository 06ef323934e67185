package unnamed;

/**
 * Posted (debounced) after local password edits and after a pass that saw new edits while it
 * ran: asks for one more password cloud sync pass.
 */
public final class SyncRetryTask implements Runnable {
    @Override
    public final void run() {
        Notifier.syncRequested = true;
        Notifier.syncIfNeeded(null, null);
    }
}
