/*
 * Pushes a new list of items into the PlugRecycleView. On first use it creates and attaches its
 * PlugAdapter; after that it refills the existing adapter. It then scrolls to the top unless the
 * view is selected.
 */
package com.norvanex.geckomainbase;

import java.util.ArrayList;


public final class AdapterUpdateTask implements Runnable {
    private final PlugRecycleView recyclerView;
    private final ArrayList items;

    public AdapterUpdateTask(PlugRecycleView recyclerViewRef, ArrayList plugs) {
        this.recyclerView = recyclerViewRef;
        this.items = plugs;
    }

    @Override
    public void run() {
        PlugRecycleView.PlugAdapter adapter = recyclerView.plugAdapter;
        if (adapter == null) {
            recyclerView.setAdapter(recyclerView.plugAdapter = recyclerView.new PlugAdapter(items, recyclerView.context));
        } else {
            // Refills the adapter's existing list in place and notifies it, so the same adapter
            // stays attached.
            adapter.plugs.clear();
            recyclerView.plugAdapter.plugs.addAll(items);
            recyclerView.plugAdapter
                    .notifyDataSetChanged();
        }
        if (recyclerView.isSelected) return;
        // The scroll is posted instead of called directly, so it runs after the data change has
        // been handled on the view's message queue.
        recyclerView.post(() -> recyclerView.scrollToPosition(PlugRecycleView.ZERO_INDEX));
    }
}
