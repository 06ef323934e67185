/*
 * Runnable that moves work onto the settings activity's UI thread, reached through the item
 * listener's setup task, and runs a SettleRefreshTask there.
 */
package unnamed;

public final class MemoryGcTask implements Runnable {
    public final SettleItemClickListener itemClickListener;

    public MemoryGcTask(final SettleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
    }

    @Override
    public final void run() {
        itemClickListener.setupTask.loadTask.activity.runOnUiThread(new SettleRefreshTask(this));
    }
}
