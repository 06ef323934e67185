/*
 * Carries out a cache-clearing plan. It walks the plan's items in order, runs the action for each
 * enabled item according to its type, and then posts a ClearDoneRunnable built from the plan to
 * the UI thread. The plan's context is cast to Activity for that final post and for type 2, so it
 * must be an Activity. Any Throwable inside the type 1 branch is caught and printed, so it does
 * not stop later items or the final post.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import java.io.File;
import java.util.ArrayList;

public final class ClearCacheTask implements Runnable {
    public final CacheClearPlan task;

    /**
     * The plan is held by reference; run reads its context and items only when it executes.
     */
    public ClearCacheTask(CacheClearPlan task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CacheClearPlan plan = this.task;
        Context context = plan.context;
        for (CacheClearPlan.CacheClearItem item : (ArrayList<CacheClearPlan.CacheClearItem>) plan.items) {
            // Disabled items are skipped. The switch uses the enum ordinal, so reordering the
            // type's constants changes which action each item triggers.
            if (item.enabled) {
                switch (item.type.ordinal()) {
                    case 0:
                        BrowserUtils.clearCaches(context);
                        break;
                    case 1:
                        // The event is posted before any clearing starts, so listeners receive it
                        // even if a later step in this branch fails.
                        AppEventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CLEARCACHE2, ""));
                        try {
                            // The flag is set before deletion begins, so it stays true even when a
                            // later step throws.
                            ClearState.cacheCleared = true;
                            // Each entry is the data directory plus "/data/", the package name and
                            // a subfolder, for example "<data dir>/data/<package>/cache". The last
                            // entry is the tab cache directory from FileUtils. A Throwable in any
                            // step below skips only the rest of this branch.
                            String[] paths = new String[]{
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/cache",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_appcache",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_webview",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_h5container",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_debugtbs",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_SGLib",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_sslcache",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_tbs",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_tbs_64",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_tbs_common_share",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_TBSqmsp",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_u4_webview",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_ucmsdk",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_x5webview",
                                    Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/app_hws_webview",
                                    FileUtils.getTabCacheDir()};

                            for (String s : paths) {
                                BrowserUtils.clearDirectory(new File(s));
                            }

                            BrowserUtils.clearDirectory(context.getCacheDir());
                            AppSettings appSettings = AppSettings.getInstance();
                            BrowserUtils.clearDirectory(new File(appSettings.getCacheDirPath(context)));

                            // This pair has its own try, so if it fails the failure is printed and
                            // the branch still goes on to the crx cache and the WebView database
                            // cleanup.
                            try {
                                BrowserDataHelper.clearWebStorage();
                                WebStorage.getInstance().deleteAllData();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // This step is isolated the same way: if cleaning the crx cache fails,
                            // the databases, icons and geolocation permissions are still cleared.
                            try {
                                FileUtils.cleanCrxCache();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // These calls share the outer try, so the first one that throws skips
                            // all the ones after it.
                            WebViewDatabase.getInstance(context).clearUsernamePassword();
                            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
                            WebViewDatabase.getInstance(context).clearFormData();
                            WebIconDatabase.getInstance().removeAllIcons();
                            GeolocationPermissions.getInstance().clearAll();
                            WebViewCacheInterceptorInst.getInstance().clearCache();
                            BrowserCacheUtil.getInstance().clearBrowserData();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    // runOnUiThread runs the cleanup at once when called on the UI thread;
                    // otherwise it queues it ahead of the final ClearDoneRunnable post.
                    case 2:
                        ((Activity) context).runOnUiThread(new UiCleanupRunnable());
                        break;
                    case 3:
                        SyncHistoryDao.deleteAll();
                        break;
                    case 4:
                        new SearchHistoryDao();
                        SearchHistoryDao.clearAll();
                        break;
                    case 5:
                        // The path is built from the external storage root, and the folder is
                        // handed to BrowserUtils.deleteRecursively.
                        BrowserUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory() + File.separator + "yjBrowser/yuyinshibie"));
                        break;
                    case 6:
                        BrowserUtils.deleteRecursively(new File(FileUtils.getDownloadsDir()));
                        break;
                    default:
                        break;
                }
            }
        }
        ((Activity) context).runOnUiThread(new ClearDoneRunnable(plan));
    }
}
