/*
 * Builds intents and starts screens that live in other feature modules, either by class reference
 * or by a component-name string, or indirectly by posting EventBus events for a subscriber to act
 * on. Instance methods are reached through the single shared object from getInstance, and the
 * static methods need no object. The two restore methods scan recent running tasks for a base
 * activity whose class name matches, show a wait dialog, and bring that task forward after a delay
 * derived from the session start time. openSearch finishes any tracked SearchActivity before
 * posting the query event and launching a fresh one.
 */
package app.bookmark;

import org.greenrobot.eventbus.EventBus;

import settings.SettingsStore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.bookmarks2.HistoryPanel;
import unnamed.EventDispatcher;
import app.web.BrowserUtils;
import app.web.GlobalConfig;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulenews.NewsV2Activity;
import com.norvanex.modulenews.XspV2Activity;
import com.norvanex.moduleplayer.activitys.VideoActivity;
import com.norvanex.moduletraslate.ui.Translate;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;
import com.norvanex.moduleuser.ui.activitys.ShareActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * Centralizes cross-module navigation to activities hosted in separate feature modules.
 */
public class ActivityLauncher {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ActivityLauncher instance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return instance;
    }

    /**
     * Targets the activity by a class-name string in this app's package, so the class need not be
     * on this module's classpath; context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void openAdSettle(Context context, int tag, String url) {
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(context.getPackageName(), "com.norvanex.moduleadblockview.AdSettleActivity");
        intent.putExtra("where", tag);
        intent.putExtra("host", url);
        intent.setComponent(componetName);
        ((Activity) context).startActivity(intent);
    }

    /**
     * context is unused; the scanner opens only if some registered HomeActivityEvent subscriber
     * handles the QRCODE type.
     */
    public static void openQrScanner(Context context) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }

    /**
     * Both video launchers target VideoActivity and differ only in which boolean extra is set
     * ("small" or "full") and whether a title goes in "name".
     */
    public static void openSmallVideo(Context context, String src) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", src);
        intent.putExtra("small", true);
        context.startActivity(intent);
    }

    public static void openFullVideo(Context context, String src, String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", src);
        intent.putExtra("name", title);
        intent.putExtra("full", true);
        context.startActivity(intent);
    }

    /**
     * Only a stored value of exactly 1 opens BookmarksHistoryActivity at index 1; any other value,
     * including the default 0 when unset, shows a HistoryPanel instead.
     */
    public static void openBookmarks(Context context) {
        if (SettingsStore.getInt("BOOKMARK_HISTORY_COMPONENTv2", 0) == 1) {
            Intent intent = new Intent(context, BookmarksHistoryActivity.class);
            intent.putExtra("index", 1);
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            new HistoryPanel(context).show();
        }
    }

    public void doNothing(Context context) {
    }

    public void openNews(Context context) {
        SettingsStore.prepare(context);
        Intent intent = new Intent(context, NewsV2Activity.class);
        context.startActivity(intent);
    }

    public void openTranslate(Context context) {
        Intent intent = new Intent(context, Translate.class);
        context.startActivity(intent);
    }

    public void openXspV2(Context context) {
        Intent intent = new Intent(context, XspV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Each value has its spaces removed and is URL-encoded as UTF-8, so the receiver must decode
     * it; for example a title "a b&c" becomes "ab&c" and then "ab%26c". Any exception, such as a
     * null argument, is swallowed and no share screen opens.
     */
    public void shareLink(Context context, String title, String webtitle, String fullUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        try {
            title = BrowserUtils.stripHtml(title);
            // replaceAll(" ", "") removes only ordinary space characters, not tabs or other
            // whitespace.
            title = title.replaceAll(" ", "");
            intent.putExtra("title", URLEncoder.encode(title, "utf-8"));

            webtitle = BrowserUtils.stripHtml(webtitle);
            webtitle = webtitle.replaceAll(" ", "");
            intent.putExtra("webtitle", URLEncoder.encode(webtitle, "utf-8"));

            fullUrl = fullUrl.replaceAll(" ", "");
            intent.putExtra("url", URLEncoder.encode(fullUrl, "utf-8"));

            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void restoreReadFullscreen(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists at most 20 tasks, most recent first, and on newer Android versions
        // only the caller's own tasks; reversing makes the loop check the oldest task first.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
        Collections.reverse(taskList);
        for (ActivityManager.RunningTaskInfo taskInfo1 : taskList) {
            // The match is a substring test on the base activity's class name, and the break below
            // stops after the first matching task.
            if (taskInfo1.baseActivity.getClassName().contains("ReadFullscreenActivity")) {
                WaitDialog.show((AppCompatActivity) context, "wait..");

                long startTime = BrowserConfig.getInstance().getSessionStartTime();
                // Delay is what remains of 5 seconds since the session start: started 2000 ms ago
                // gives 3000 ms; started 6000 ms ago gives -1000, replaced by 800 ms.
                long delay = 5000 - (System.currentTimeMillis() - startTime);
                if (delay <= 0) {
                    delay = 800;
                }
                TipDialog.dismiss((int) delay);

                ActivityManager.RunningTaskInfo finalTaskInfo = taskInfo1;
                // The same delay is given to the dialog dismissal and to this posted move, so they
                // happen together; a no-argument Handler uses the calling thread's Looper, so this
                // must run on a Looper thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityManager.moveTaskToFront(finalTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
                break;
            }
        }

    }

    /**
     * Same steps as restoreReadFullscreen, matching base activities whose class name contains
     * "SeeVipActivity"; context must be an AppCompatActivity for the wait dialog.
     */
    public void restoreSeeVip(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(20);
        Collections.reverse(taskList);
        for (ActivityManager.RunningTaskInfo taskInfo1 : taskList) {
            if (taskInfo1.baseActivity.getClassName().contains("SeeVipActivity")) {
                WaitDialog.show((AppCompatActivity) context, "wait..");

                long startTime = BrowserConfig.getInstance().getSessionStartTime();
                long delay = 5000 - (System.currentTimeMillis() - startTime);
                if (delay <= 0) {
                    delay = 800;
                }
                TipDialog.dismiss((int) delay);

                ActivityManager.RunningTaskInfo finalTaskInfo = taskInfo1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activityManager.moveTaskToFront(finalTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, delay);
                break;
            }
        }

    }

    public void openSearch(Context context, String input) {
        try {
            // A cleared WeakReference returns null, and the resulting exception is caught here,
            // ending the loop early while the new search still opens.
            List<WeakReference<Activity>> alist = (BaseApplication.getAppContext()).getActivities();
            for (int i = 0; i < alist.size(); i++) {
                if (alist.get(i).get().getClass().equals(SearchActivity.class)) {
                    alist.get(i).get().finish();
                    (BaseApplication.getAppContext()).removeActivity(alist.get(i).get());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query reaches the search screen only through this event, not as an intent extra.
        EventBus.getDefault().post(new SearchActivityEvent(input));
        GlobalConfig.getInstance().setShowStatusBar(true);
        Intent intent = new Intent(context, SearchActivity.class);
        // context must be an Activity, since the next line casts it to apply the alpha show and
        // dismiss animations.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animal_alpha_show, R.anim.animal_alpha_dismiss);

    }

    /**
     * LoginActivity receives a fixed "tag" extra and nothing else.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("tag", "qqlogin");
        context.startActivity(intent);
    }
}
