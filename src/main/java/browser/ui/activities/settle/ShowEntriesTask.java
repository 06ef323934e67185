/*
 * Runs on the UI thread after LoadEntriesTask. It builds a new PwRainsAdapter over the loaded
 * entries, with a DeleteRequestListener for per-row deletes, installs it on the list and sets
 * EntryClickListener for taps.
 */
package browser.ui.activities.settle;

import browser.adapter.PwRainsAdapter;

import java.util.ArrayList;

public final class ShowEntriesTask implements Runnable {
    public final ArrayList entries;
    public final LoadEntriesTask loader;

    public ShowEntriesTask(final LoadEntriesTask loader, final ArrayList list) {
        this.loader = loader;
        this.entries = list;
    }

    @Override
    public final void run() {
        var activity = loader.activity;
        
        // 创建适配器
        var swipeActivity = activity.swipeActivity;
        var deleteListener = new DeleteRequestListener(this);
        // Each load replaces activity.adapter. The listeners read it through the activity at click
        // time, so they always see the adapter now on the list.
        activity.adapter = new PwRainsAdapter(swipeActivity, entries, deleteListener);
        
        // 显示列表
        activity.listView2.setAdapter(activity.adapter);
        activity.listView2.setOnItemClickListener(new EntryClickListener(this));
    }
}
