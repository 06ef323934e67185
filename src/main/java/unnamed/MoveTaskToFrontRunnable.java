/*
 * Brings a running task to the front when run, using the id from the captured RunningTaskInfo. Any
 * exception from moveTaskToFront is printed rather than thrown.
 */
package unnamed;

import android.app.ActivityManager;

public final class MoveTaskToFrontRunnable implements Runnable {
    public final ActivityManager activityManager;
    public final ActivityManager.RunningTaskInfo taskInfo;

    public MoveTaskToFrontRunnable(ActivityManager activityManager, ActivityManager.RunningTaskInfo taskInfo) {
        this.activityManager = activityManager;
        this.taskInfo = taskInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Flag 1 is ActivityManager.MOVE_TASK_WITH_HOME.
            this.activityManager.moveTaskToFront(this.taskInfo.id, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
