package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Result of one hot list request, run on the UI thread: the tab is no longer in flight, a
 * non-empty list goes into the shared cache, and every attached card showing that tab redraws.
 */
public final class HotListResultRunnable implements Runnable {
    public final HotSearchViewHolder holder;
    public final String tab;
    public final List items;

    public HotListResultRunnable(HotSearchViewHolder holder, String tab, List items) {
        this.holder = holder;
        this.tab = tab;
        this.items = items;
    }

    @Override
    public final void run() {
        HotSearchViewHolder.inFlightKeys.remove(tab);
        if (items != null && !items.isEmpty()) {
            HotSearchViewHolder.listCache.put(tab, items);
        }
        for (Object o : HotSearchViewHolder.attachedHolders) {
            HotSearchViewHolder h = (HotSearchViewHolder) o;
            if (TextUtils.equals(h.selectedTab, tab)) {
                h.scheduleUpdate();
            }
        }
        if (!HotSearchViewHolder.attachedHolders.contains(holder)) {
            holder.scheduleUpdate();
        }
    }
}
