/*
 * Runs on the UI thread once a settings list is ready, refreshing the adapter and installing a
 * SettleItemClickListener for taps. Each constructor sets one field and leaves the other null, and
 * run checks loader first to pick the branch. The dialog listeners in this package follow
 * setupTask.loadTask to the activity, so they need a task built from a SettleLoadTask.
 */
package unnamed;

import browser.ui.activities.settle.NoFreshSettleActivity;

public final class SettleListSetupTask implements Runnable {
    public final SettleLoadTask loadTask;
    public final SettleListLoader2 loader;

    public SettleListSetupTask(final SettleLoadTask loadTask1) {
        this.loadTask = loadTask1;
        this.loader = null;
    }

    public SettleListSetupTask(final SettleListLoader2 loader) {
        this.loadTask = null;
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader != null) {
            // The no-refresh settings list: refreshes the adapter with nothing preselected.
            NoFreshSettleActivity noFreshSettleActivity = this.loader.activity;
            noFreshSettleActivity.refreshAdapter(-1);
            noFreshSettleActivity.listView.setOnItemClickListener(new SettleItemClickListener(this));
            return;
        }
        // The activity's selectedIndex is passed so the preset entry is marked; the loader branch
        // passes -1 instead.
        this.loadTask.activity.refreshAdapter(this.loadTask.activity.selectedIndex);
        // 自动滚动到预设index
        if (this.loadTask.activity.selectedIndex >= 0 && this.loadTask.activity.items != null && this.loadTask.activity.listView != null) {
            // Items are matched on getPos, so the scroll target is the preset entry's position in
            // the list, not selectedIndex itself.
            for (int pi = 0; pi < this.loadTask.activity.items.size(); pi++) {
                if (this.loadTask.activity.items.get(pi).getPos() == this.loadTask.activity.selectedIndex) {
                    // Scrolls to the row above the match, so it is not pinned at the top; a match
                    // at list position 0 or 1 both scroll to 0.
                    final int targetPos = Math.max(0, pi - 1);
                    this.loadTask.activity.listView.post(new ScrollToPositionTask(this.loadTask.activity, targetPos));
                    break;
                }
            }
        }

        this.loadTask.activity.listView.setOnItemClickListener(new SettleItemClickListener(this));
    }
}
