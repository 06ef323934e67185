/*
 * Keeps a process-wide singleton pool of YjWebView instances. getInstance builds the helper from
 * the first context it receives, and the constructor creates the WebDelegate, WebBaseClient,
 * PoolDownloadListener and JsBridge shared by every view it makes. acquire and acquireWithTag hand
 * out views from idleViews, or build a MyYjWebView when none fits, and record each one in
 * activeViews. Both lists are static and are guarded by lock. release destroys the active views
 * and drops the singleton, so the next getInstance starts over with fresh lists. showErrorDialog
 * is a static entry point that does not touch the pool.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.MyYjWebView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebDelegate;

import custom.DataManager;
import custom.JsBridge;
import custom.YjWebView;

import config.UrlConfig;
import org.greenrobot.eventbus.EventBus;

import app.web.ActivityLauncher;
import app.web.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

public class PageTransitionHelper {
    /**
     * Static, yet set through the constructor, so it holds the first helper's context until
     * release clears it. Views built later use this context.
     */
    static Context context;
    public WebDelegate activityHelper;
    public WebBaseClient contextHelper;
    public DownloadCallback downloadListener;
    private JsBridge config;

    /**
     * Static lists shared by whichever helper is current. The constructor swaps in new empty
     * lists, so a rebuilt helper starts with no views.
     */
    private static List<YjWebView> idleViews = new ArrayList<>();
    private static List<YjWebView> activeViews = new ArrayList<>();

    /**
     * Zero-length array used only as the monitor for acquire and acquireWithTag.
     */
    private final static byte[] lock = new byte[0];

    private int viewCount = 0;
    private static int defaultTag = 1;
    private static int maxPoolSize = 30;

    /**
     * Declared volatile so that the double-checked read in getInstance sees a fully built helper.
     */
    private volatile static PageTransitionHelper instance = null;

    /**
     * The context is cast to Activity for WebDelegate, so it must be an Activity. The null
     * checks always pass here, so each helper is built once per instance.
     */
    private PageTransitionHelper(Context context) {
        idleViews = new ArrayList<>();
        activeViews = new ArrayList<>();
        this.context = context;
        if (activityHelper == null) {
            activityHelper = new WebDelegate();
            activityHelper.activity = (Activity) context;
        }
        if (contextHelper == null)
            contextHelper = new WebBaseClient(context);
        if (downloadListener == null) {
            downloadListener = new PoolDownloadListener(this, context);
        }
        if (config == null) {
            JsWebBridge settings = new JsWebBridge(context);
            config = new JsBridge(settings);
        }

    }

    public static PageTransitionHelper getInstance(Context context) {
        // Double-checked locking: once the helper is built, the outer check skips the class lock.
        // Only the first call's context is used; later context arguments are ignored.
        if (instance == null) {
            synchronized (PageTransitionHelper.class) {
                if (instance == null) {
                    instance = new PageTransitionHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless DataManager.isFeatureDisabled() is true. The context must be an
     * AppCompatActivity. The OK handler opens the main activity when the caller is elsewhere, then
     * posts the page URL to it through the event bus.
     */
    public static void showErrorDialog(Context context) {
        if (DataManager.isFeatureDisabled()) {
            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.core_error_0), context.getString(R.string.core_no_support))
                    .setOkButton(context.getString(R.string.core_error_1))
                    .setCancelButton(R.string.cancel)
                    .setOtherButton(context.getString(R.string.core_error_2))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            try {
                                if (!BrowserUtils.isMainActivity(context))
                                    ActivityLauncher.startMainActivityWithUrl(context, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The event is posted even if the launch above threw, because the
                            // catch only prints the error.
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "archives/13/"));
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });

        }
    }

    /**
     * 回收全部
     */
    public void release() {
        // Clearing instance first makes the next getInstance build a new helper, which also resets
        // both view lists.
        instance = null;
        context = null;
        for (YjWebView webView : activeViews) {
            webView.destroy();
        }
        activeViews.clear();
    }

    /**
     * Hands out the oldest idle view after resuming it, or a new view on the core picked in the core settings
     * ("webcv2", -1 when none was picked). Either way the
     * view is recorded as active and viewCount grows by one.
     */
    public YjWebView acquire() {
        synchronized (lock) {
            YjWebView temp;
            // Index 0 is taken first, so an idle list [A, B] hands out A and leaves [B].
            if (idleViews.size() > 0) {
                temp = idleViews.get(0);
                idleViews.remove(0);
                viewCount++;
                activeViews.add(temp);
                // A reused view is resumed here; a freshly built view is returned without a resume
                // call.
                temp.resume();
            } else {
                temp = new MyYjWebView(context, activityHelper, contextHelper, downloadListener,
                        config, unnamed.MmkvPrefs.getInt(-1, "webcv2"));
                activeViews.add(temp);
                viewCount++;
            }
            return temp;
        }
    }

    public YjWebView acquireWithTag(int tag) {
        synchronized (lock) {
            YjWebView temp = null;
            try {
                if (idleViews.size() > 0) {
                    // Even when idle views exist, acquireByTag may still build a new view if none
                    // of them has this tag.
                    temp = acquireByTag(tag);
                } else {
                    if (idleViews.size() >= maxPoolSize) {
                        temp = new MyYjWebView(context, activityHelper, contextHelper, downloadListener,
                                config, tag);
                        activeViews.add(temp);
                        viewCount++;
                    } else {
                        temp = new MyYjWebView(context, activityHelper, contextHelper, downloadListener,
                                config, tag);
                        activeViews.add(temp);
                        viewCount++;
                    }
                }
                // Resumes the view on both paths, including one that was just built. An exception
                // here or earlier leaves temp as it was, which can be null.
                temp.resume();
            } catch (Exception e) {
                // failures are ignored; whatever view was obtained is returned
            }
            return temp;
        }
    }

    /**
     * Takes the first idle view, in list order, whose core tag equals tag; with idle tags [2, 1,
     * 1] and tag 1 it removes index 1. If none matches, it builds a new view with that tag. It
     * takes no lock of its own and does not resume the view; acquireWithTag calls it while holding
     * lock and resumes afterwards.
     */
    public YjWebView acquireByTag(int tag) {
        for (int x = 0; x < idleViews.size(); x++) {
            if (idleViews.get(x).getCoreTag() == tag) {
                // Returning right after remove(x) keeps the loop from skipping the element that
                // shifted into index x.
                YjWebView found = idleViews.remove(x);
                viewCount++;
                activeViews.add(found);
                return found;
            }
        }
        MyYjWebView temp = new MyYjWebView(context, activityHelper, contextHelper, downloadListener,
                config, tag);
        activeViews.add(temp);
        viewCount++;
        return temp;
    }

    public void resetTranslation() {
        // Each view's failure is caught and printed on its own, so one bad view does not stop the
        // rest from being reset.
        for (YjWebView temp : activeViews) {
            try {
                temp.getView().setTranslationX(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
