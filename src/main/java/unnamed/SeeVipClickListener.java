/*
 * On click, scans up to 20 running tasks for one whose base activity class name contains
 * SeeVipActivity. For the first match it shows a wait dialog, sets the tip dismiss delay and posts
 * a TaskSwitchRunnable for that task after the same delay.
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

public final class SeeVipClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SeeVipClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SingletonHolder2.getInstance();
        CompatStatusBarActivity compatStatusBarActivity = activity.activity;
        ActivityManager activityManager = (ActivityManager) compatStatusBarActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists the most recent task first, and on newer Android it may return
        // only the caller's own tasks. The reversal makes the loop find the least recent match.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(20);
        Collections.reverse(rti); // 反转任务列表
        for (ActivityManager.RunningTaskInfo task : rti) {
            if (task.baseActivity.getClassName().contains("SeeVipActivity")) {
                // 显示等待对话框
                WaitDialog.show(compatStatusBarActivity, "wait..");
                // 距上次时间不足 5 秒时等待剩余时间，否则等待 800 毫秒
                long lastTime = AppSettings.getInstance().lastTime;
                // Example: a lastTime 2000 ms ago gives a delay of 3000 ms, while one 6000 ms ago
                // gives -1000, which is replaced by 800.
                long delay = 5000 - (System.currentTimeMillis() - lastTime);
                if (delay <= 0) {
                    delay = 800;
                }
                TipDialog.dismiss((int) delay);
                new Handler().postDelayed(new TaskSwitchRunnable(activityManager, task), delay);
                break; // 找到对应的 Activity 后退出循环
            }
        }
    }

}
