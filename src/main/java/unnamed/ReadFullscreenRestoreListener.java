/*
 * On click, searches recent tasks for one whose base activity's class name contains
 * ReadFullscreenActivity and, if one is found, shows a wait dialog and schedules that task to move
 * to the front after a delay.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.Collections;
import java.util.List;

public final class ReadFullscreenRestoreListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ReadFullscreenRestoreListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        SingletonHolder2.getInstance();
        CompatStatusBarActivity compatStatusBarActivity = this.activity.activity;
        ActivityManager activityManager = (ActivityManager) compatStatusBarActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists up to 20 tasks, most recent first, so after the reverse the search
        // starts from the oldest of them.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        Collections.reverse(runningTasks);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            if (taskInfo.baseActivity.getClassName().contains("ReadFullscreenActivity")) {
                WaitDialog.show(compatStatusBarActivity, "wait..");
                // Waits out the rest of a 5-second window since lastTime: 1200 ms ago gives 3800;
                // once 5 s or more have passed, 800 ms is used.
                long delay = 5000 - (System.currentTimeMillis() - AppSettings.getInstance().lastTime);
                if (delay <= 0) {
                    delay = 800;
                }
                TipDialog.dismiss((int) delay);
                new Handler().postDelayed(new MoveTaskToFrontRunnable(activityManager, taskInfo), delay);
                // Only the first matching task is handled.
                break;
            }
        }
    }
}
