package unnamed;

import android.os.Process;

public final class QueueRunnable implements Runnable {
    public final ActiveResources owner;

    public QueueRunnable(ActiveResources owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Background priority keeps this polling loop behind UI work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        var owner = this.owner;

        // The loop runs until the thread is interrupted, so it needs a thread of its own.
        while (true) {
            try {
                // remove() blocks until a reference is enqueued. Each reference is then sent to
                // the owner's handler as message 1.
                final ActiveResources.ResourceReference first = (ActiveResources.ResourceReference) owner.referenceQueue.remove();
                owner.handler.obtainMessage(1, first).sendToTarget();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
