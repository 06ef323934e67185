/*
 * Second attempt of a ShowTipTask after the visible tip was hidden: it resets the snack bar's
 * retry count and runs a SnackBarDisplayTask with the task's saved arguments on the task context's
 * UI thread.
 */
package unnamed;

import android.app.Activity;

public final class RetryShowTipTask implements Runnable {

    public final ShowTipTask task;

    public RetryShowTipTask(ShowTipTask task) {
        this.task = task;
    }


    @Override
    public final void run() {
        DownloadSnackBar snackBar = task.snackBar;
        snackBar.retryCount = 0;
        ((Activity) task.context).runOnUiThread(
                new SnackBarDisplayTask(snackBar, task.context, task.secondLinster, task.listener, task.thirdLinster, task.suMsg, task.msg, task.title, task.firstButton, task.secondButton, task.defaultListener)
        );
    }
}
