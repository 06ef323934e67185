/*
 * Delivers one finished font result to every callback waiting on the same request key. Under the
 * worker's shared lock it takes and removes the waiting list, so each list is drained by one
 * delivery only; the callbacks then run after the lock is released.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerDispatch implements ValueConsumer2 {

    public final String key;

    public ListenerDispatch(final String key) {
        this.key = key;
    }

    @Override
    public final void accept(final Object result) {
        final FontRequestWorker.FontResult fontResult = (FontRequestWorker.FontResult) result;
        ArrayList<ValueConsumer2<FontRequestWorker.FontResult>> waiting;
        synchronized (FontRequestWorker.lock) {
            final ChunkMap<String, ArrayList<ValueConsumer2<FontRequestWorker.FontResult>>> pendingReplies = FontRequestWorker.pendingRequests;
            waiting = pendingReplies.get(key);
            // No entry means the list was already taken by an earlier delivery, so this call does
            // nothing.
            if (waiting == null) {
                return;
            }
            pendingReplies.remove(key);
        }
        // Callbacks run outside the synchronized block, so a callback can start a new request
        // without this thread holding the lock.
        for (int i = 0; i < waiting.size(); ++i) {
            ((ValueConsumer2)waiting.get(i)).accept(fontResult);
        }
    }
}
