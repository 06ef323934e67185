/*
 * Handler callback for a ListenerSet. Message 0 flushes each listener's accumulated events.
 * Message 1 queues and dispatches one last event, gives pending holders a final notification, then
 * clears the set and marks it released.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageDispatchHandler implements Handler.Callback {
    public final ListenerSet owner;

    public MessageDispatchHandler(ListenerSet listenerSet) {
        super();
        this.owner = listenerSet;
    }


    @Override
    public final boolean handleMessage(Message message) {
        ListenerSet.EventInvoker invoker = this.owner.invoker;
        CopyOnWriteArraySet listeners = this.owner.listeners;
        int what = message.what;
        if (what == 0) {
            Iterator iterator = listeners.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                ListenerSet.ListenerHolder holder = (ListenerSet.ListenerHolder) iterator.next();
                // Skips removed holders and holders with nothing pending. The builder is swapped
                // for a fresh one before notifying, so events added during the callback go to the
                // next flush.
                if (!holder.removed && holder.needsNotify) {
                    ImmutableKeySet event = holder.eventBuilder.build();
                    holder.eventBuilder = new ImmutableKeySet.Builder();
                    holder.needsNotify = false;
                    invoker.notifyListener(holder.key, event);
                }

                // Stop early when another flush is already queued
                if (((HandlerMessageSender) this.owner.handler).handler.hasMessages(0)) {
                    break;
                }
            }
        } else if (what == 1) {
            // The message's event is queued and dispatched before teardown, so listeners still
            // receive it.
            this.owner.enqueueEvent(message.arg1, (ListenerSet.Event) message.obj);
            this.owner.dispatchPending();
            Iterator<ListenerSet.ListenerHolder> holders = listeners.iterator();

            while (holders.hasNext()) {
                ListenerSet.ListenerHolder holder = holders.next();
                // Marking each holder removed makes any later flush skip it; holders still pending
                // get one last notification with what they had accumulated.
                holder.removed = true;
                if (holder.needsNotify) {
                    invoker.notifyListener(holder.key, holder.eventBuilder.build());
                }
            }

            listeners.clear();
            // The set is now empty and flagged as released.
            this.owner.released = true;

        }

        // Every message is reported as handled, including other what values, which do nothing.
        return true;
    }
}
