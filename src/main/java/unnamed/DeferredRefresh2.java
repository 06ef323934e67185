/*
 * Runnable that clears the adapter's refreshPending flag, then refreshes every item from index
 * zero to size.
 */
package unnamed;

/** 延迟刷新：清除延迟标志并刷新全部条目 */
public final class DeferredRefresh2 implements Runnable {

    public final TabListAdapter2 adapter;

    public DeferredRefresh2(TabListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.refreshPending = false;
        adapter.refreshRange(0, adapter.items.size());
    }
}
