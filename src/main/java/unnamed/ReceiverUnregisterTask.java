/*
 * Runnable that unregisters a ConnectivityReceiver once the registration future holds an
 * ErrorFlag, at most once per shared AtomicBoolean.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReceiverUnregisterTask implements Runnable {

    public final SettableFuture registration;
    public final AtomicBoolean unregistered;
    public final Context context;
    public final ConnectivityReceiver receiver;

    public ReceiverUnregisterTask(SettableFuture registration, AtomicBoolean unregistered, Context context, ConnectivityReceiver receiver) {
        this.registration = registration;
        this.unregistered = unregistered;
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        Object futureState = registration.value;
        AtomicBoolean atomicBoolean = unregistered;
        Context context = this.context;
        ConnectivityReceiver receiver = this.receiver;
        // compareAndSet lets only the first task that sees the flag unregister, even when several
        // tasks share the same boolean.
        if ((futureState instanceof ErrorFlag) && (atomicBoolean.compareAndSet(false, true))) {
            try {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered; that case is ignored.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
