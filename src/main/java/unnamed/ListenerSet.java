/*
 * Keeps a set of listeners and delivers queued events to them in order. Callers queue events with
 * enqueueEvent, then call dispatchPending, which moves them to a run queue and executes them. Each
 * queued event captures a snapshot of the listener set, so listeners added or removed later do not
 * change who receives it. removeListener flags the holder as removed and, if it has pending flags,
 * notifies the invoker before dropping it.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet<T> {
    public final Clock clock;
    public final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
    public final ArrayDeque<Runnable> flushQueue;
    public final EventInvoker<T> invoker;
    public final MessageTarget handler;
    public final ArrayDeque<Runnable> queuedEvents;
    public boolean released;

    public interface Event<T> {
        void invoke(final T listener);
    }

    public interface EventInvoker<T> {
        void notifyListener(final T listener, final ImmutableKeySet flags);
    }

    public ListenerSet(final Looper looper, final Clock clock, final EventInvoker<T> invoker) {
        this(new CopyOnWriteArraySet<ListenerHolder<T>>(), looper, clock, invoker);
    }

    public ListenerSet(final CopyOnWriteArraySet<ListenerHolder<T>> listeners, final Looper looper, final Clock clock, final EventInvoker<T> invoker) {
        this.clock = clock;
        this.listeners = listeners;
        this.invoker = invoker;
        this.queuedEvents = new ArrayDeque<Runnable>();
        this.flushQueue = new ArrayDeque<Runnable>();
        // The clock builds the handler for the given looper. dispatchPending later casts it to
        // HandlerMessageSender, so createTimer must return that type.
        this.handler = clock.createTimer(looper, new MessageDispatchHandler(this));
    }

    public final void dispatchPending() {
        if (!this.flushQueue.isEmpty()) {
            // A message with what 0 is sent only when none is already pending, so repeated calls
            // do not pile up duplicate messages.
            if (!((HandlerMessageSender) this.handler).handler.hasMessages(0)) {
                final HandlerMessageSender.PooledMessage obtainPool = HandlerMessageSender.obtainPool();
                obtainPool.message = ((HandlerMessageSender) this.handler).handler.obtainMessage(0);
                obtainPool.send();
            }
            final ArrayDeque<Runnable> queuedEvents = this.queuedEvents;
            final boolean empty = queuedEvents.isEmpty();
            queuedEvents.addAll(this.flushQueue);
            this.flushQueue.clear();
            // Only the outermost call runs the events, so nested calls don't reorder them.
            if (empty) {
                while (!queuedEvents.isEmpty()) {
                    // Each event is removed only after it runs. The queue therefore stays
                    // non-empty during run, and a re-entrant dispatchPending only appends.
                    queuedEvents.peekFirst().run();
                    queuedEvents.removeFirst();
                }
            }
        }
    }

    public final void enqueueEvent(final int eventId, final Event<T> event) {
        // The listener set is copied now, so an event goes to the listeners that were registered
        // when it was queued.
        this.flushQueue.add(new ListenerNotifier(new CopyOnWriteArraySet(this.listeners), eventId, (Event)event));
    }

    public final void removeListener(final T t) {
        // Iterating a CopyOnWriteArraySet walks a snapshot, so removing inside the loop does not
        // throw ConcurrentModificationException.
        final Iterator<ListenerHolder<T>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final ListenerHolder<T> listenerHolder = iterator.next();
            if (listenerHolder.key.equals(t)) {
                listenerHolder.removed = true;
                // Pending flags gathered in eventBuilder are flushed to the invoker once, before
                // the listener is dropped.
                if (listenerHolder.needsNotify) {
                    this.invoker.notifyListener(listenerHolder.key, listenerHolder.eventBuilder.build());
                }
                this.listeners.remove(listenerHolder);
            }
        }
    }

    /**
     * Holds one listener with its accumulated event flags. Equality and hash use the key only, so
     * the set keeps at most one holder per listener.
     */
    public static final class ListenerHolder<T>
    {
        public final T key;
        public ImmutableKeySet.Builder eventBuilder;
        public boolean needsNotify;
        public boolean removed;

        public ListenerHolder(final T key) {
            this.key = key;
            this.eventBuilder = new ImmutableKeySet.Builder();
        }

        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && ListenerHolder.class == o.getClass()) {
                return this.key.equals(((ListenerHolder)o).key);
            }
            return false;
        }

        public final int hashCode() {
            return this.key.hashCode();
        }
    }
}
