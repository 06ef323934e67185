/*
 * Startup step for HomeActivity that waits 300 ms, calls getTabController(), and then consumes the
 * launch intent once unless startup was already handled. That path may post HomeDismissRunnable,
 * posts the raw url to handleIntentUrl after 500 ms, rewrites the url, and posts
 * PostFinishRunnable with the result after 150 ms. In every case it ends by posting the activity's
 * startupRunnable 300 ms later when uiHandler exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.HomeDismissRunnable;
import browser.ui.activities.PostFinishRunnable;
import browser.utils.MyUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class StartupIntentTask implements Runnable {
    public final HomeActivity activity;

    public StartupIntentTask(final HomeActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        try {
            // The 300 ms pause delays everything below it; an interrupt only prints the trace and
            // the task carries on.
            Thread.sleep((long) 300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.currentTimeMillis();
        HomeActivity activity = this.activity;
        activity.getTabController();
        System.currentTimeMillis();
        if (!activity.startupHandled) {
            // HomeDismissRunnable is posted only when homeUrl differs from the bundled asset
            // homepage.
            if (!TextUtils.equals(activity.homeUrl, "file:///android_asset/pages/homepage.html")) {
                BaseApplication.getAppContext().getHandler().post(new HomeDismissRunnable(activity));
            }
            Intent intent = activity.getIntent();
            // Clearing the intent means a later run finds null and skips url handling, so the
            // launch intent is processed once.
            activity.setIntent(null);
            String content = null;
            if (intent != null) {
                // When isReloadByChrome is true the url is ignored, but handleLightAppIntent below
                // still runs with the intent.
                if (BaseApplication.getAppContext().isReloadByChrome()) {
                    content = null;
                } else {
                    System.currentTimeMillis();
                    content = MyUtils.getIntentUrl(intent, activity);
                }
                if (!TextUtils.isEmpty(content)) {

                    String postedContent = content;
                    // The raw text is captured before the rewrites below, so handleIntentUrl gets
                    // the original while PostFinishRunnable gets the rewritten value.
                    activity.uiHandler.postDelayed(() -> handleIntentUrl(activity, postedContent), 500);
                    if (content.startsWith("appbrowser://search?q=")) {
                        content = content.replace("appbrowser://search?q=", "");
                    }
                    // This exact value opens through ActivityLauncher2, and content becomes null
                    // so PostFinishRunnable receives null.
                    if (TextUtils.equals(content, "appopen://duolaxiaoquan")) {
                        ActivityLauncher2.openDuoLa(activity);
                        content = null;
                    } else if (!TextUtils.equals(content, "#wangerhuoda") && !content.contains("://")) {
                        content = UrlUtil2.toUrl(content);
                    }
                }
                activity.getTabController().getClass();
                HomeTabController.handleLightAppIntent(intent);
            }

            // Posted even when there was no intent, in which case content is null.
            activity.uiHandler.postDelayed(new PostFinishRunnable(activity, content), 150);
        }
        System.currentTimeMillis();
        Handler h = activity.uiHandler;
        if (h != null) {
            Runnable one = activity.startupRunnable;
            h.postDelayed(one, 300);
        }
    }

    /** Posted with the launch intent's raw url: the main screen handles the urls in it. */
    private static void handleIntentUrl(HomeActivity act, String url) {
        act.prepareTabSwitch();
        HomeTabController.handleUrlsInText(act, url, true);
    }
}
