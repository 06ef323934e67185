/*
 * A Runnable that picks its action by kind. Kind 0 treats the payload as a FlushCoordinator and
 * counts down its pending flushes. Any other kind treats it as a HistoryGroupDeleteListener and
 * posts a success runnable to its activity's UI thread.
 */
package unnamed;

import android.app.Activity;

public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchingRunnable(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final HistoryGroupDeleteListener historyGroupDeleteListener = (HistoryGroupDeleteListener)this.payload;
                final Activity x = historyGroupDeleteListener.owner.activity;
                // If the owner's activity is null, nothing is posted.
                if (x != null) {
                    x.runOnUiThread((Runnable)new DeleteSuccessRunnable(historyGroupDeleteListener, x));
                    return;
                }
                break;
            }
            case 0: {
                final FlushCoordinator coordinator = (FlushCoordinator)this.payload;
                final Object lock = coordinator.lock;
                // The counter and the shutdown flag are read and changed under the coordinator's
                // lock; after shutdown the count is left untouched.
                synchronized (lock) {
                    if (!coordinator.shutDown) {
                        final long pending = coordinator.pendingFlushCount -= 1L;
                        // Example: with 1 pending, the count drops to 0 and flush runs; with 0
                        // pending, it drops to -1, which is recorded as an IllegalStateException
                        // instead.
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                final IllegalStateException n = new IllegalStateException();
                                synchronized (coordinator.lock) {
                                    coordinator.internalException = n;
                                }
                            }
                            else {
                                coordinator.flush();
                            }
                        }
                    }
                }
            }
        }
    }
}
