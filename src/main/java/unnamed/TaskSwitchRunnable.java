package unnamed;

import android.app.ActivityManager;

/**
 * Brings an already running task (the film player's) back to the front.
 */
public final class TaskSwitchRunnable implements Runnable {
    public final ActivityManager activityManager;
    public final ActivityManager.RunningTaskInfo task;

    public TaskSwitchRunnable(ActivityManager activityManager, ActivityManager.RunningTaskInfo task) {
        this.activityManager = activityManager;
        this.task = task;
    }

    @Override
    public final void run() {
        activityManager.moveTaskToFront(task.id, 0);
    }
}
