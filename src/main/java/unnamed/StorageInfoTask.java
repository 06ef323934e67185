/*
 * Runnable that dispatches on taskType: 0 calls StorageInfoHandler.refresh on an
 * AbstractDefaultExecutor target, and any other value runs execute on a DeferredTask target.
 */
package unnamed;

import android.util.Log;

public final class StorageInfoTask implements Runnable {
    public final int taskType;
    public final StorageTask target;

    public StorageInfoTask(StorageTask storageTask, int i) {
        this.taskType = i;
        this.target = storageTask;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The target's class must match the task type, or the cast throws
                // ClassCastException.
                AbstractDefaultExecutor executor = (AbstractDefaultExecutor) this.target;
                try {
                    StorageInfoHandler.refresh(executor);
                } catch (Exception e) {
                    Log.isLoggable("StorageInfoHandler", Log.DEBUG);
                }
                return;
            default:
                ((DeferredTask) this.target).execute();
                return;
        }
    }
}
