/*
 * Runnable that delivers one event to each entry in a copy-on-write set that is not marked
 * removed; entries added during the loop are not seen.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 【核心分发器】
 * 把 "通知逻辑" 封装起来，逐个通知未被移除的监听者。
 */
public final class ListenerNotifier2 implements Runnable {
    public final CopyOnWriteArraySet listeners;
    public final int eventId;
    public final ListenerSet.Event invoker;

    public ListenerNotifier2(CopyOnWriteArraySet listeners, int eventId, ListenerSet.Event invoker) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.invoker = invoker;
    }

    @Override
    public final void run() {
        for (Callbacks.Entry entry : (CopyOnWriteArraySet<Callbacks.Entry>) listeners) {
            if (!entry.removed) {
                // An eventId of -1 records nothing on the entry's listener; any other id is added
                // before the target is invoked.
                if (eventId != -1) {
                    entry.listener.addEvent(eventId);
                }
                // The notified flag is set before invoke, so it stays set even if the invoker
                // throws.
                entry.notified = true;
                invoker.invoke(entry.target);
            }
        }
    }
}
