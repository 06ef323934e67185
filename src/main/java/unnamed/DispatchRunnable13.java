/*
 * Kind 0 casts the payload to DedupTask and posts its success runnable to the owning activity's UI
 * thread. Any other kind clears player history and then runs the payload as a
 * HistoryClearCallback.
 */
package unnamed;

/**
 * Runs one of two deferred actions on the payload, chosen by {@code kind}.
 */
public final class DispatchRunnable13 implements Runnable {

    public final int kind;
    public final Object payload;

    public DispatchRunnable13(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DedupTask dedup = (DedupTask) payload;
                dedup.owner.owner.activity.runOnUiThread(new DedupSuccessRunnable(dedup));
                break;
            default:
                HistoryClearCallback clear = (HistoryClearCallback) payload;
                // History is cleared before the callback runs.
                PlayerHistoryDao.clearHistory();
                clear.run();
                break;
        }
    }
}
