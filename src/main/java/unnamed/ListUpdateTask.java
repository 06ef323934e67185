/*
 * Runnable that pushes a new device list into a holder's RecyclerView. It records whether the list
 * has entries and installs a layout manager if none exists. It then either creates and attaches
 * the adapter on first use or refills the existing one.
 */
package unnamed;

import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class ListUpdateTask implements Runnable {
    public final ActivityHolder2 holder;
    public final ArrayList items;

    public ListUpdateTask(ActivityHolder2 activityHolder2, ArrayList arrayList) {
        this.holder = activityHolder2;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        this.holder.setHasItems(!this.items.isEmpty());
        if (this.holder.recyclerView.getLayoutManager() == null) {
            this.holder.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
        }
        if (this.holder.adapter == null) {
            ActivityHolder2 activityHolder2 = this.holder;
            activityHolder2.adapter = new RemoteDeviceAdapter(this.items);
            this.holder.recyclerView.setAdapter(this.holder.adapter);
            this.holder.adapter.setListener(new RemoteDeviceAdapter.OnDeviceActionListener() {
            });
            return;
        }
        RemoteDeviceAdapter remoteDeviceAdapter = this.holder.adapter;
        ArrayList arrayList = remoteDeviceAdapter.items;
        // Both collections are cleared before refilling, so entries from the previous list do not
        // linger. After the refill, every current item is also in expandedItems.
        arrayList.clear();
        HashSet hashSet = remoteDeviceAdapter.expandedItems;
        hashSet.clear();
        arrayList.addAll(this.items);
        hashSet.addAll(this.items);
        this.holder.adapter.notifyDataSetChanged();
    }
}
