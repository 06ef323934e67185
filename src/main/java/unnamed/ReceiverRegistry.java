/*
 * Process-wide holder of an int state whose listeners are notified, each through its own executor.
 * The first getInstance call builds it and queues a ContextTask with that context on the shared
 * executor. setState drops holders whose weakly held listener is gone. Then, under the lock, it
 * ignores a repeat of the current state once pending is set, records the new value and snapshots
 * the listeners; dispatch runs outside the lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Singleton that holds a state value and notifies registered listeners when it changes. */
public final class ReceiverRegistry {

    /** The callback interface for notifying listeners that the state has changed. */
    public interface StateListener {
        void onStateChanged(int state);
    }

    public int state;
    public boolean pending;

    /**
     * Copy-on-write, so holders can be removed while iterating and the iterator in setState is a
     * snapshot.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;
    /**
     * Guards state and pending; listener dispatch happens outside it.
     */
    public final Object lock;
    /**
     * Created lazily by getInstance, so only the first caller's context is used.
     */
    public static ReceiverRegistry instance;

    public final Executor executor;

    public ReceiverRegistry(Context app) {
        executor = ExecutorProvider.get();
        this.listeners = new CopyOnWriteArrayList<>();
        this.lock = new Object();
        this.state = 0;
        this.executor.execute(new ContextTask(this, app, 1));
    }

    public static synchronized ReceiverRegistry getInstance(Context app) {
        if (instance == null) {
            instance = new ReceiverRegistry(app);
        }
        return instance;
    }

    public final class ListenerHolder {
        /**
         * A weak reference does not keep the listener alive; cleared holders are pruned in
         * setState.
         */
        public final WeakReference<StateListener> listenerRef;
        public final Executor executor;

        public ListenerHolder(DefaultStateListener listener, Executor executor) {
            this.listenerRef = new WeakReference<>(listener);
            this.executor = executor;
        }
    }

    public final int getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }

    public final void setState(int state) {
        CopyOnWriteArrayList<ListenerHolder> holders = this.listeners;
        // Drop holders whose listener has been garbage collected
        for (ListenerHolder holder : holders) {
            if (holder.listenerRef.get() == null) {
                holders.remove(holder);
            }
        }

        Iterator<ListenerHolder> iterator;
        synchronized (this.lock) {
            // Example: with pending set and state 2, setState(2) returns without notifying, while
            // setState(3) notifies.
            if (this.pending && this.state == state) {
                return;
            }

            this.pending = true;
            this.state = state;
            // Taken inside the lock so the snapshot matches the state just written.
            iterator = this.listeners.iterator();
        }

        while (iterator.hasNext()) {
            ListenerHolder holder = iterator.next();
            // Each listener is notified on the executor stored with it, not on the registry's.
            holder.executor.execute(new ListenerDispatch(holder, 0));
        }
    }

    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcast handling is moved off onReceive onto the shared executor.
            executor.execute(new CallbackRunnable(this, context, 2));
        }
    }
}
