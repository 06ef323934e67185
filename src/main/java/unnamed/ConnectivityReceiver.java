/*
 * Acts as a one-shot broadcast receiver. On its first broadcast it unregisters itself, runs the
 * target in a ListenableFutureTask on the executor, and gives that task to the FutureHolder.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final FutureHolder listener;
    public final Executor executor;
    public final Context context;
    public final AtomicBoolean registered;
    public final TabStyleListener target;

    public ConnectivityReceiver(AtomicBoolean alreadyReceived, Context context,
                                FutureHolder listener, TabStyleListener next, Executor executor) {
        this.registered = alreadyReceived;
        this.context = context;
        this.listener = listener;
        this.target = next;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // compareAndSet lets only the first onReceive that finds false go on, so later or
        // concurrent broadcasts do nothing.
        var alreadyReceived = this.registered.compareAndSet(false, true);
        if (alreadyReceived) {
            var c = this.context;

            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. That case is ignored so the task still runs.
            try {
                c.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
            var tfc = new ListenableFutureTask(this.target);
            this.executor.execute(tfc);
            // The future is handed over after execute, so the holder may get a task that has
            // already started or finished.
            this.listener.setFuture(tfc);
        }
    }
}
