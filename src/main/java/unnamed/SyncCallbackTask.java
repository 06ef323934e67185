/*
 * Runs an optional task and then reports the stored outcome for syncId to an optional callback.
 * The callback gets onSyncSuccess or onSyncFailed, followed by onSyncFinished. Either part is
 * skipped when null. Because the task runs first, an exception from it stops the callback from
 * being told anything.
 */
package unnamed;

public final class SyncCallbackTask implements Runnable {
public final SyncLauncher.SyncCallback callback;
public final boolean success;
public final String syncId;
public final Runnable task;

public SyncCallbackTask(Runnable task, SyncLauncher.SyncCallback callback, boolean success, String syncId) {
this.task = task;
this.callback = callback;
this.success = success;
this.syncId = syncId;
}

@Override
public final void run() {
Runnable runnable = this.task;
if (runnable != null) {
runnable.run();
}
SyncLauncher.SyncCallback syncCallback = this.callback;
if (syncCallback != null) {
if (this.success) {
syncCallback.onSyncSuccess(this.syncId);
} else {
syncCallback.onSyncFailed(this.syncId);
}
syncCallback.onSyncFinished();
}
}
}
