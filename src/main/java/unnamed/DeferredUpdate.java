/*
 * Delivers a history list to the panel later, but only if the panel's requestId still equals the
 * version captured when this runnable was created and the panel is still showing. Results from
 * older requests, or results for a closed panel, are dropped.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredUpdate implements Runnable {

    public final HistoryPanel owner;

    public final int version;

    public final ArrayList items;

    public DeferredUpdate(HistoryPanel owner, int n, ArrayList list) {
        this.owner = owner;
        version = n;
        items = list;
    }

    @Override
    public final void run() {
        final HistoryPanel owner = this.owner;
        final int version = this.version;
        final ArrayList items = this.items;
        if (
                version == owner.requestId &&
                        owner.isShowing()
        ) owner.setWebHistory(items);
    }
}
