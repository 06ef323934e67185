/*
 * Runnable that delivers one event to every listener holder in a set that has not been removed.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier implements Runnable {

    public final CopyOnWriteArraySet listeners;
    public final int eventId;
    public final ListenerSet.Event invoker;

    public ListenerNotifier(CopyOnWriteArraySet listeners, int eventId, ListenerSet.Event invoker) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.invoker = invoker;
    }

    @Override
    public final void run() {
        // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed while
        // listeners run do not affect this pass.
        for (ListenerSet.ListenerHolder holder : (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) listeners) {
            if (!holder.removed) {
                int id = eventId;
                // An eventId of -1 records nothing in the holder's eventBuilder.
                if (id != -1) {
                    holder.eventBuilder.put(id);
                }
                holder.needsNotify = true;
                Object listener = holder.key;
                invoker.invoke(listener);
            }
        }
    }
}
