/*
 * UI-thread step posted by MemoryGcTask; it follows the same listener chain back to the settings
 * activity and shows the restart dialog.
 */
package unnamed;

public final class SettleRefreshTask implements Runnable {
    public final MemoryGcTask memoryGcTask;

    public SettleRefreshTask(final MemoryGcTask memoryGcTask1) {
        this.memoryGcTask = memoryGcTask1;
    }

    @Override
    public final void run() {
        memoryGcTask.itemClickListener.setupTask.loadTask.activity.showRestartDialog();
    }
}
