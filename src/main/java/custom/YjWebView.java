/*
 * Hosts one browser tab's stack of page views (Gecko engines, system web views or a home view)
 * inside a single container and forwards most calls to whichever view is current. addWeb chooses
 * the engine from mViewDefaultCore and creates the matching pool lazily with the clients given to
 * the constructor. mViewList is the stack: its last element is the current child unless
 * mTempGeckoWebView overrides it. goBack pops that stack and pushes each closed page onto the
 * front of removedViews, which goForward replays and any new addWeb clears. State is saved by
 * merging every Gecko engine's history into one JSON string, and the whole container can be moved
 * into a floating overlay window and back.
 */
package custom;

import org.greenrobot.eventbus.EventBus;

import app.browser.web.BrowserTab;
import app.browser.web.WebViewWrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebbase.HomeView;
import com.norvanex.modulewebbase.WebFloat;
import com.norvanex.modulewebbase.utils.YjWebViewBase;
import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.norvanex.modulewebsys.view.SysInerWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.StorageController;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtensionController;

import unnamed.ActivityLauncher2;
import unnamed.AppSettings;
import unnamed.BrowserBridge;
import unnamed.CloudUrls;
import com.norvanex.modulewebbase.DownloadCallback;
import unnamed.GsonProvider;
import com.norvanex.modulebase.globalvariable.GlobalVariables;
import unnamed.MediaPlaybackController;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.PlayerManager;
import unnamed.PowerDao;
import unnamed.SearchEngineManager;
import unnamed.SettingsDelegate;
import unnamed.TabSessionCreator;
import unnamed.TabStateHolder;
import unnamed.NeverEqualPolicy;
import unnamed.SelectionClearTask;
import unnamed.UrlUtil2;
import unnamed.WebViewManager;
import unnamed.WebViewType;
import unnamed.ToastUtils;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Fields such as mContext, mUIController, removedViews, tempuse, mExtra and mRecycledCache are not
 * declared here, so they come from YjWebViewBase.
 */
public class YjWebView extends YjWebViewBase {

    /**
     * Single GeckoView shared by the Gecko engines. It is built lazily by getGeckoView, and
     * sessions are swapped onto it (goBack, removeCurrentGecko) rather than a view being created
     * per page.
     */
    GeckoView geckoView;
    /**
     * Set by notifyPageStarted and cleared by notifyPageFinished. isRecyclable refuses to recycle
     * while it is true.
     */
    private boolean mIsLoading;
    /**
     * Pool for system-core views. It is created on the first addWeb that runs with the SYSWEBVIEW
     * core, and goBack and removeCurrentView later use it to destroy views.
     */
    public WebViewManager mSysInerWebPool;//系统内核
    /**
     * Creates Gecko TabSessions for addWeb and goForward. It is also created lazily, and its lock
     * is held while removeCurrentGecko destroys an engine.
     */
    private TabSessionCreator mSysWebPool;

    /**
     * The parent this container was detached from when it entered the floating window.
     */
    private ViewGroup mParent;
    private WindowManager mWindowManager;
    /**
     * Overlay that hosts this container in tiny-screen mode. It is non-null only between
     * startTinyScreen* and stopTinyScreen*.
     */
    private WebFloat mWebFloat;
    /**
     * Window parameters for mWebFloat. The drag callback rewrites x and y and pushes them back
     * through updateViewLayout.
     */
    private WindowManager.LayoutParams mWindowParams;
    /**
     * Width and height overrides for the floating window. A value of 0 or less means the size is
     * computed from the screen in startTinyScreen.
     */
    protected int[] mTinyScreenSize = {0, 0};

    /**
     * The constructor stores these clients, and both pools receive them when they are first
     * initialised.
     */
    private com.norvanex.modulewebbase.WebDelegate mWebChromeClient = null;
    private com.norvanex.modulewebbase.WebBaseClient mWebViewClient = null;
    private DownloadCallback mDownloadListener = null;
    protected AlphaAnimation mAlphaAnimation = null;
    /**
     * Passed to the current child's resumeCurrent each time the view is brought back.
     */
    protected AlphaAnimation fmAlphaAnimation = null;
    /**
     * Set to true once addWeb has handed a URL to a pool. setShouldClearHis also writes it.
     */
    public boolean shouldClearHis = false;

    /**
     * View-to-engine lookup read by checkUcHave. checkUcHave returns null for any view that is not
     * a key.
     */
    public Map<View, GeckoWebEngine> mChildViewsUc = new HashMap<>();
    /**
     * Ordered page stack for this tab. addView appends to it, removeView and removeCurrentGecko
     * remove from it, and the last entry is what getCurrentChild returns when no temporary engine
     * is set.
     */
    public ArrayList<WebViewWrapper> mViewList = new ArrayList<>();
    private boolean mIsTinyScreen = false;
    /**
     * Tab index captured when the floating window opens and posted in SELECTPAGE events. It stays
     * -1 if the lookup failed on the first use.
     */
    private int mSelectePosition = -1;
    /**
     * Volatile so its value is visible across threads. resumeCurrent resets it to false.
     */
    private volatile boolean isfinish = false;

    /**
     * Engine used by the next addWeb. setCore and addCallBackWeb put it back to GECKOVIEW after a
     * short delay, so a non-Gecko choice only lasts for one open.
     */
    int mViewDefaultCore = WebViewType.GECKOVIEW.getState();

    /**
     * notifyPageStarted resets it to -1 at the start of every page load.
     */
    int shouldOverrideUrlLoading;
    /**
     * Temporary tab key and engine. While the key is non-empty it overrides getKey, and while the
     * engine is non-null it overrides getCurrentChild. goBack clears both through setTempKey(null,
     * null).
     */
    String mTempKey = null;
    public GeckoWebEngine mTempGeckoWebView = null;

    public Bitmap getFavicon() {
        return getCurrentChild().getFavicon();
    }

    public void clearAllCookies() {


    }


    public void goForwardSys() {
    }


    public void setScale(float scale) {
        getCurrentChild().setScale(scale);
    }

    public float getScale() {
        return getCurrentChild().getScale();
    }

    /**
     * Returns null when called off the main thread before the view exists, so the view is only
     * ever constructed on the main thread. Callers such as getSession must handle null.
     */
    public GeckoView getGeckoView() {
        if (geckoView == null) {
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                return null;
            }
            geckoView = new GeckoInnerWeb(mContext);
        }
        return geckoView;
    }


    /**
     * Mode 2 turns normal mode off, and any other value turns it on. The call does nothing on the
     * home page or when the current child's settings are null.
     */
    @Override
    public void incognito(int mode) {
        if (checkIsHomePage()) return;
        if (getCurrentChild() == null) return;
        boolean enableNormalMode;
        if (mode == 2) {
            enableNormalMode = false;
        } else {
            enableNormalMode = true;
        }
        SettingsDelegate mSettings = getSettings();
        if (mSettings != null)
            mSettings.setNormalMode(enableNormalMode);
    }

    @Override
    public void clearHistory() {
        getCurrentChild().clearHistory();
    }


    /**
     * Alias of this, used where the code calls the container's own methods.
     */
    protected YjWebView mYjWebView_this = this;
    /**
     * JavaScript bridge handed to whichever pool is created first.
     */
    private JsBridge mInJavaScriptLocalVellaNexObj;

    public void initializePreferences(android.content.Context context) {


    }


    int counter = 0;

    /**
     * Compresses the bitmap to JPEG at quality 50 and then retries at 40, 30, 20, 10 and 0 while
     * the result is over 80 KB. The size test uses integer kilobytes, so 82,943 bytes (80 KB)
     * stops the loop while 82,944 bytes (81 KB) continues it. After the quality-0 attempt, options
     * becomes -10 and the last output is returned even if it is still large.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//进行压缩
        int options = 40;
        while (baos.toByteArray().length / 1024 > 80 && options >= 0) {//循环判断如果压缩后图片是否大于80kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        byte[] videoInitContent = baos.toByteArray();
        return videoInitContent;
    }

    /**
     * Asks the application-wide GeckoView to show a solid colour until its next first paint. The
     * colour is the night-mode gray or the day gray resource. The call does nothing when the
     * application has no GeckoView.
     */
    public static void coverUntilFirstPaint() {
        GeckoView geckoView = (GeckoView) BaseApplication.getAppContext().getGeckoView();
        if (geckoView != null) {
            if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()) {
                geckoView.coverUntilFirstPaint(GsonProvider.get().nightColors.dayGray);
            } else
                geckoView.coverUntilFirstPaint(BaseApplication.getAppContext().getResources().getColor(R.color.daygray));
        }
    }

    /**
     * Runs before a new page is pushed. For a Gecko child it marks the engine and its player
     * paused, tells the extension controller the tab is inactive, lowers its priority hint and
     * clears any selection. Other children are only flagged through setStatus_indongjie(true).
     */
    private void onAddWebPause() {
        WebViewWrapper webViewItem = getCurrentChild();
        if (webViewItem == null) return;
        if (webViewItem instanceof GeckoWebEngine) {
            TabSession session = ((GeckoWebEngine) webViewItem).session;
            PlayerManager playerManager = ((GeckoWebEngine) webViewItem).videoHolder;
            ((GeckoWebEngine) webViewItem).paused = true;
            if (playerManager != null) {
                playerManager.paused = true;
            }
            GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            WebExtensionController extensionController = runtime.getWebExtensionController();
            extensionController.setTabActive(session, false);
            // In soom mode the session is deactivated and the selection cleared at once. Otherwise
            // a SelectionClearTask is posted to the app handler one second later.
            if (AppSettings.getInstance().isSoomMode()) {
                session.setActive(false);
                try {
                    if (((GeckoWebEngine) webViewItem).selectionHelper != null) {
                        ((GeckoWebEngine) webViewItem).selectionHelper.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new SelectionClearTask(((GeckoWebEngine) webViewItem)), 1000L);

            }
            session.setPriorityHint(1);
            GeckoSession.SelectionActionDelegate selectionDelegate = session.getSelectionActionDelegate();
            if (selectionDelegate instanceof BasicSelectionActionDelegate) {
                ((BasicSelectionActionDelegate) selectionDelegate).clearSelection();
            }
        } else {
            webViewItem.setStatus_indongjie(true);
        }
    }


    /**
     * 替换加载
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        try {
            loadDataWithBaseURL(baseUrl, data, mimeType, encoding, (String) historyUrl);
        } catch (Exception e) {

        }
    }

    public void stopTinyScreen() {
        stopTinyScreen(true);
    }

    @Override
    public void goBack() {

    }

    /**
     * Acts only in night mode. It cancels every pending callback on the bridge handler, including
     * the 5-second re-show that addWeb may have scheduled, then shows the container again if it is
     * hidden.
     */
    private void wenGoBackWithViewHide() {
        try {
            if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()) {
                YjWebView mYjWebView = this;
                Handler handler = ((BrowserBridge) (mYjWebView.mContext)).getHandler();
                handler.removeCallbacksAndMessages(null);
                if (mYjWebView.getVisibility() == View.GONE)
                    mYjWebView.animVisiable(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * advertisement ++
     */
    @Override
    public void addAdNum() {
        getCurrentChild().addAdNum();
    }

    @Override
    public Object addWeb(String url, Map<String, String> additionalHttpHeaders) {
        // Opens the page with switchTab set to true.
        return addWeb(url, additionalHttpHeaders, true);
    }

    @Override
    public void addWeb(String url) {
        // Goes through addCallBackWeb with no callback so that the temporary-core reset in that
        // method also applies.
        addCallBackWeb(url, null, true);
    }

    /**
     * Pushes a new page onto this tab's stack. It handles the special prefixes and the home page,
     * builds request headers, pauses or hides the current view, clears forward history on a
     * background thread, and asks the Gecko or system pool to load the URL. It returns the new
     * TabSession on the Gecko path and null for the home page, for the system core, or when
     * session creation throws.
     */
    public synchronized Object addWeb(String url, Map<String, String> additionalHttpHeaders, boolean switchTab) {
        if (url != null && url.startsWith("newyjpage://url=")) {
            isNewPage = true;
            switchTab = false;
        }
        // The bundled home page is never loaded as a web page: a HomeView is shown instead and
        // nothing is returned.
        if (TextUtils.equals(url, "file:///android_asset/pages/homepage.html")) {
            addHomeView();
            mUIController.showHomePage("file:///android_asset/pages/homepage.html");
            return null;
        }
        Map<String, String> headers;
        // When the caller passes a map, it is used as is, so a Referer added below ends up in the
        // caller's map.
        if (additionalHttpHeaders == null) {
            headers = new HashMap<>();
        } else {
            headers = additionalHttpHeaders;
        }
        // Puts a HomeView under the first page, but only in an empty container, when the tab
        // manager has fewer than 2 tabs, and when the configured homepage is not a moz-extension
        // page.
        if (getChildCount() == 0 && ((BrowserBridge) mContext).getTabManager().getTabCount() < 2
                && !AppSettings.getInstance().getHomepageUrl().startsWith("moz-extension://")) {
            HomeView homeView = new HomeView(mContext);
            mYjWebView_this.addView(homeView);
        }
        try {
            // Adds the current page as Referer only when it is an http(s) URL that differs from
            // the target and the caller did not already supply one. Any failure while reading the
            // current URL is ignored.
            if (!headers.containsKey("Referer") && !TextUtils.isEmpty(mUIController.getCurrentUrl())
                    && mUIController.getCurrentUrl().startsWith("http") && !TextUtils.equals(mUIController.getCurrentUrl(), url)) {
                headers.put("Referer", mUIController.getCurrentUrl());
            }
        } catch (Exception e) {

        }
        // The outgoing view is paused first. A GeckoView under the Gecko core stays visible
        // because the same view is reused for the new session, so only its openOnResume flag is
        // cleared. Every other view is hidden, except a search view under the Gecko core when soom
        // mode is off.
        View currentView = getCurrentView();
        if (currentView != null) {
            onAddWebPause();
            if (currentView instanceof GeckoView && mViewDefaultCore == WebViewType.GECKOVIEW.getState()) {
                try {
                    ((GeckoInnerWeb) currentView).getParentCtrol().openOnResume = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppSettings.getInstance().isSoomMode()) {
                currentView.setVisibility(View.GONE);
            } else if (!currentView.getClass().getName().contains("MutiWebYjSearchView")
                    || mViewDefaultCore != WebViewType.GECKOVIEW.getState()) {
                currentView.setVisibility(View.GONE);
            }
            try {
                // In soom mode during the day, a search view being left hides the whole container
                // for 300 ms.
                if (AppSettings.getInstance().isSoomMode() && !com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()
                        && currentView.getClass().getName().contains("MutiWebYjSearchView")) {
                    setVisibility(View.GONE);
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(View.VISIBLE);
                        }
                    }, 300L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a pool thread, the current tab's state is stored in the bridge extras under its key.
        // removedViews is then emptied, because opening a new page discards the forward entries
        // goForward would replay.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    BrowserBridge bridge = (BrowserBridge) mContext;
                    bridge.getExtras().put(bridge.getTabManager().getCurrentTab().getKey(), ((TabStateHolder) bridge.getState()).state);
                } catch (Exception e) {

                }
                if (removedViews != null) {
                    clearRemoveView();
                }
            }
        });
        // Computed before the new child is added, so it reflects whether the container held
        // nothing or only a HomeView when the open began.
        boolean startPageNotWait = isStartPageNotWait();
        TabSession tabSession = null;
        if (mViewDefaultCore == WebViewType.SYSWEBVIEW.getState()) {
            try {
                if (mSysInerWebPool == null) {
                    mSysInerWebPool = new WebViewManager(mContext);
                    mSysInerWebPool.preloadWebView(this, mWebChromeClient, mWebViewClient, mDownloadListener, mInJavaScriptLocalVellaNexObj);
                }
                mSysInerWebPool.loadUrl(url, headers);
                shouldClearHis = true;
                // A URL containing "#back" applies the current settings (unless skipBackSettings
                // is set or they are already applied) and returns before onUrlLoaded is reported.
                if (!TextUtils.isEmpty(url) && url.contains("#back")) {
                    SettingsDelegate settings = getSettings();
                    if (!AppSettings.getInstance().skipBackSettings && settings != null && !settings.isApplied()) {
                        settings.apply();
                    }
                    return null;
                }
                try {
                    mUIController.onUrlLoaded(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (mSysWebPool == null) {
                    mSysWebPool = new TabSessionCreator(mContext);
                    mSysWebPool.initialize(this, mWebChromeClient, mWebViewClient, mDownloadListener, mInJavaScriptLocalVellaNexObj);
                }
                tabSession = mSysWebPool.createSession(url, headers, switchTab);
                if (TextUtils.isEmpty(url) || url.startsWith("newyjpage://url=") || url.startsWith("recoveryyjpage://url=")) {
                    try {
                        tabSession.setUrl(url.replace("newyjpage://url=", "").replace("recoveryyjpage://url=", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                shouldClearHis = true;
                if (!TextUtils.isEmpty(url) && url.contains("#back")) {
                    SettingsDelegate settings = getSettings();
                    if (!AppSettings.getInstance().skipBackSettings && settings != null && !settings.isApplied()) {
                        settings.apply();
                    }
                    return tabSession;
                }
                try {
                    mUIController.onUrlLoaded(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In night mode, when in soom mode or on the first page and not during a back navigation,
        // the container is hidden and re-shown after 5 s if nothing has shown it by then. Every
        // other callback pending on the bridge handler is cancelled first.
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()
                && (AppSettings.getInstance().isSoomMode() || startPageNotWait) && !isIngobak()) {
            animVisiable(View.GONE);
            Handler handler = ((BrowserBridge) mContext).getHandler();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getVisibility() == View.GONE) {
                            animVisiable(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 5000L);
        }
        return tabSession;
    }

    /**
     * Keeps at most one GeckoView among the children. If the existing GeckoView is already the
     * last child, the new one is not attached and only its controlling engine is pushed. For
     * example, with children [HomeView, GeckoInnerWeb] only mViewList grows. With [GeckoInnerWeb,
     * HomeView], the old view is unlinked from its engine via clearParent and the new view is
     * attached and made visible.
     */
    @Override
    public void addView(View view) {
        int childCount = getChildCount();
        if (view instanceof GeckoView) {
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) instanceof GeckoView) {
                    if (i == childCount - 1) {
                        GeckoInnerWeb web = (GeckoInnerWeb) view;
                        mViewList.add(web.getParentCtrol());
                        return;
                    }
                    ((GeckoInnerWeb) getChildAt(i)).clearParent();
                    GeckoInnerWeb web = (GeckoInnerWeb) view;
                    mViewList.add(web.getParentCtrol());
                    web.setVisibility(View.VISIBLE);
                    super.addView(view);
                    return;
                }
            }
        }
        // Detaches the view from any other parent first, because ViewGroup.addView throws for a
        // child that already has a parent.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        super.addView(view);
        // A GeckoInnerWeb is represented in the stack by its controlling engine and is added only
        // once. Any other WebViewWrapper is added as itself, and plain views are not tracked.
        if (view instanceof GeckoInnerWeb) {
            GeckoInnerWeb web = (GeckoInnerWeb) view;
            if (!mViewList.contains(web.getParentCtrol())) {
                mViewList.add(web.getParentCtrol());
            }
        } else if (view instanceof WebViewWrapper) {
            mViewList.add((WebViewWrapper) view);
        }
    }

    /**
     * Both branches open the page the same way. The system branch also resets mViewDefaultCore to
     * GECKOVIEW after 1 s, so a system-core open affects only the next page. The callback always
     * receives null, and on the system branch addWeb returns null too.
     */
    @Override
    public Object addCallBackWeb(String url, BrowserTab.TabCallback callback, boolean switchTab) {
        if (mViewDefaultCore == WebViewType.SYSWEBVIEW.getState()) {
            TabSession tabSession = (TabSession) addWeb(url, null, switchTab);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewDefaultCore = WebViewType.GECKOVIEW.getState();
                }
            }, 1000);
            if (callback != null) {
                callback.onTabReady(null);
            }
            return tabSession;
        } else {
            TabSession tabSession = (TabSession) addWeb(url, null, switchTab);
            if (callback != null) {
                callback.onTabReady(null);
            }
            return tabSession;
        }
    }

    @Override
    public void addYjSearchView(String url) {
    }


    /**
     * Does nothing if the visibility is unchanged. Each actual change also sets
     * PackageChecks.cached to true.
     */
    @Override
    public void animVisiable(int i) {
        if (getVisibility() == i) return;
        PackageChecks.cached = true;
        setVisibility(i);
    }

    /**
     * Returns if the home view is already current. Otherwise it hides the current child, drops
     * forward entries, pauses media, adds a new HomeView, refreshes the cached url and posts
     * SWITCHBOTTOMLEFT so the bottom bar can update.
     */
    @Override
    public void addHomeView() {
        if (mYjWebView_this.getChildCount() != 0 && mYjWebView_this.getCurrentChild() != null && mYjWebView_this.getCurrentChild().getClass() == HomeView.class)
            return;
        if (mYjWebView_this.getCurrentChild() != null) {
            mYjWebView_this.getCurrentChild().setVisibility(View.GONE);
        }
        clearRemoveView();
        onPausewithmusic();
        HomeView tempWebView = new HomeView(mContext);
        mYjWebView_this.addView(tempWebView);
        url = getUrl();
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SWITCHBOTTOMLEFT));
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        getCurrentChild().addJavascriptInterface(object, name);
    }

    /**
     * With more than one stacked entry, back is always possible because goBack can pop the top
     * view. With one entry, it depends on the child's own history.
     */
    @Override
    public boolean canGoBack() {
        if (mViewList.size() > 1) return true;
        return getCurrentChild().canGoBack();
    }

    /**
     * True only when the current child reports one of the four listed web cores. It is false for
     * an empty container or any other core value, and any exception also gives false.
     */
    @Override
    public boolean checkIsWeb() {
        try {
            boolean ret = false;
            if (getChildCount() == 0) return false;
            try {
                int view_type = getCurrentChild().getCore();
                if (view_type == WebViewType.SYSWEBVIEW.getState() || view_type == WebViewType.X5WEBVIEW.getState() || view_type == WebViewType.UCWEBVIEW.getState() || view_type == WebViewType.GECKOVIEW.getState()) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public WebViewWrapper checkUcHave(View view) {
        if (mChildViewsUc.containsKey(view)) {
            return mChildViewsUc.get(view);
        }
        return null;
    }


    /**
     * Clears all Gecko storage for the given host, or the current page's host when it is empty. It
     * then expires the system CookieManager cookies of the current URL by writing empty values,
     * and clears localStorage only when the child is a SysInerWebView.
     */
    @Override
    public void clearDataFromHost(String host) {
        String clearHost = host;
        if (TextUtils.isEmpty(host)) {
            clearHost = getHost();
        }
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        StorageController storageController = runtime.getStorageController();
        storageController.clearDataFromHost(clearHost, StorageController.ClearFlags.ALL);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String url = getUrl();
            // For "a=1; b=2" this writes "a=;" and "b=;" one at a time, then the joined string
            // "a=; b=;". If CookieManager has no cookie for the URL, the split throws and the
            // block ends silently.
            String cookies[] = cookieManager.getCookie(url).split(";");

            StringBuilder builder = new StringBuilder();
            for (String cookie : cookies) {
                builder.append(cookie.split("=")[0]).append("=").append(";");
                cookieManager.setCookie(url, cookie.split("=")[0].trim() + "=;");
            }
            cookieManager.setCookie(url, builder.toString());
            cookieManager.flush();
        } catch (Exception e) {

        }
        try {
            WebViewWrapper webViewItem = getCurrentChild();
            if (webViewItem instanceof SysInerWebView) {
                webViewItem.loadJs("javascript:localStorage.clear();");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empties each Bundle held in removedViews before clearing the list. Errors are swallowed, and
     * the call does nothing when the list is null.
     */
    public void clearRemoveView() {
        try {
            if (removedViews == null) return;
            for (int i = 0, size = removedViews.size(); i < size; i++) {
                if (removedViews.get(i) instanceof Bundle) {
                    Bundle bundle = (Bundle) removedViews.get(i);
                    bundle.clear();
                }
            }
            removedViews.clear();
        } catch (Exception e) {
        }
    }


    public void createPrintDocumentAdapter(String documentName, WebViewWrapper.PrintAdapterCallback callback) {
        getCurrentChild().createPrintDocumentAdapter(documentName, callback);
    }


    /**
     * Leaves the floating window without reopening the activity, drops the overlay, destroys every
     * stacked engine in order and removes all child views.
     */
    @Override
    public void destroy() {
        if (isTinyScreen()) {
            stopTinyScreenBack();
        }
        if (mWebFloat != null) {
            mWebFloat = null;
        }
        try {
            for (int i = 0, size = mViewList.size(); i < size; i++) {
                mViewList.get(i).destory();
            }
            mViewList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeAllViews();
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        getCurrentChild().evaluateJavascript(js, callback);
    }


    public int getCHeight() {
        return getCurrentChild().getHeight();
    }

    @Override
    public int getContentHeight() {
        return getCurrentChild().getContentHeight();
    }

    /**
     * For Gecko, the cookie string comes from a host-keyed LruCache rather than CookieManager, and
     * a miss gives "". For other cores, CookieManager is flushed and then read. Any exception also
     * gives "".
     */
    @Override
    public String getCookie(String url) {
        try {
            if (getCurrentChild().getCore() == WebViewType.GECKOVIEW.getState()) {
                LruCache<String, String> lruCache = GsonProvider.get().cookieCache;
                String host = NeverEqualPolicy.getHost2(url);
                if (lruCache != null) {
                    if (lruCache.get(host) != null) {
                        return lruCache.get(host);
                    }
                }
            } else {
                CookieManager.getInstance().flush();
                return CookieManager.getInstance().getCookie(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Priority order: the temporary Gecko engine, then the top of mViewList, then a HomeView
     * created once into tempuse. When the stack is empty, callers get that placeholder instead of
     * null.
     */
    public WebViewWrapper getCurrentChild() {
        if (mTempGeckoWebView != null) return mTempGeckoWebView;
        int count = mViewList.size();
        if (count == 0) {
            if (tempuse == null)
                tempuse = new HomeView(mContext);
            return tempuse;
        }
        return mViewList.get(count - 1);
    }

    public String getDalyLoad() {
        return mExtra;
    }

    public long getDalyLoadTime() {
        return super.getDalyLoadTime();
    }


    /**
     * A null key hides every visible child except the last one; with 3 children, indices 0 and 1
     * are hidden. Both fields are then replaced, so setTempKey(null, null) ends the temporary
     * override.
     */
    public void setTempKey(String tempKey, GeckoWebEngine tempGeckoWebView) {
        if(tempKey == null){
            int childCount = getChildCount();
            for(int i = 0 ; i<childCount-1; i++){
                View v = getChildAt(i);
                if(v.getVisibility() != VISIBLE) continue;
                v.setVisibility(GONE);
            }
        }
        this.mTempKey = tempKey;
        this.mTempGeckoWebView = tempGeckoWebView;
    }

    /**
     * Last known URL of this tab. It is written by setErrorUrl, getErrorUrl, resumeCurrent and
     * addHomeView, and getUrl serves it when called off the main thread for a non-Gecko child.
     */
    private String url;

    /**
     * Resolves the stored url through UrlUtil2 and writes the result back into the field. It
     * becomes "" if resolving throws.
     */
    @SuppressLint("WrongThread")
    public String getErrorUrl() {
        try {
            url = UrlUtil2.resolve(mContext, url);
        } catch (Exception e) {
            url = "";
        }
        return url;
    }


    /**
     * Gives "" for an empty or malformed URL, because new URL throws MalformedURLException.
     */
    public String getHost() {
        String url = getUrl();
        URL myUrl = null;
        try {
            myUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
        return myUrl.getHost();
    }

    @Override
    public boolean getIsPcViewPort() {
        return getCurrentChild().getIsPcViewPort();
    }

    @Override
    public String getKey() {
        // The temporary key wins over the base key whenever it is non-empty.
        if (!TextUtils.isEmpty(mTempKey)) return mTempKey;
        return super.getKey();
    }

    public int getProgress() {
        return getCurrentChild().getProgress();
    }

    /**
     * Returns "" off the main thread instead of touching the child view.
     */
    public String getRealUrl() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            return getCurrentChild().getRealUrl();
        return "";
    }

    /**
     * 获取页面的标题
     *
     * @return 标题
     */

    public String getSearchTitle() {
        String url = getUrl();
        try {
            if (url.startsWith("http://127.0.0.1") && url.contains("files/crx")) {
                return "yujiancrx://settle";
            } else if (url.startsWith("https://baijiahao.baidu.com") || url.startsWith("https://m.baidu.com/video") || url.startsWith("https://tieba.baidu.com/") || url.startsWith("https://m.baidu.com/sf")) {
                return url;
            } else {
                HashMap<String, String> keyValues = GsonProvider.get().searchTitleMap;
                if (keyValues == null) {
                    return UrlUtil2.resolve(mContext, url);
                }
                if (keyValues.containsKey(url))
                    return keyValues.get(url);
                else
                    return UrlUtil2.resolve(mContext, url);

            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only a Gecko child with a selection helper and a current selection yields text. Every other
     * case gives "".
     */
    @Override
    public String getSelectText() {
        if (getCurrentChild() instanceof GeckoWebEngine) {
            if (((GeckoWebEngine) getCurrentChild()).selectionHelper != null) {
                GeckoSession.SelectionActionDelegate.Selection selection = ((GeckoWebEngine) getCurrentChild()).selectionHelper.getSelection();
                if (selection != null) {
                    return selection.text;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * Null off the main thread until the shared GeckoView exists (see getGeckoView).
     */
    public Object getSession() {
        GeckoView geckoView = getGeckoView();
        if (geckoView == null) return null;
        return geckoView.getSession();
    }

    public SettingsDelegate getSettings() {
        return getCurrentChild().getMySetting();
    }

    /**
     * Returns a constant false; the shouldClearHis field is not read here.
     */
    @Override
    public boolean getShouldClearHis() {
        return false;
    }

    private SslCertificate mSslCertificate;

    public SslCertificate getSslCertificate() {
        return mSslCertificate;

    }

    public String getUA() {
        return getCurrentChild().getUserAgentString();
    }


    /**
     * A search view reports its own URL directly. On the main thread, or for a Gecko child, the
     * child maps getErrorUrl's result to its outward URL (which also refreshes the cached field).
     * Off the main thread for other children, the cached url is returned.
     */
    public String getUrl() {
        WebViewWrapper child = null;
        try {
            child = getCurrentChild();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (child.getClass().getName().contains("MutiWebYjSearchView"))
                return child.getUrl();
        } catch (Exception e) {

        }
        String url = "";
        if (Looper.getMainLooper().getThread() == Thread.currentThread() || (child != null && (child instanceof GeckoWebEngine))) {
            try {
                url = child.getOutUrl(getErrorUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            url = this.url;
        }
        try {
            // Any URL containing GlobalVariables.greasyforkMirror is rewritten to greasyfork.org before it is
            // returned.
            if (url.contains(GlobalVariables.greasyforkMirror)) {
                url = url.replace(GlobalVariables.greasyforkMirror, "greasyfork.org");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    @Override
    public MediaPlaybackController getVideoview() {
        return getCurrentChild().getVideoview();
    }

    @Override
    public ArrayList<WebViewWrapper> getViewList() {
        return mViewList;
    }

    @Override
    public View getView() {
        return this;
    }

    public boolean getWebTop() {
        return getCurrentChild().getIsTop();
    }


    /**
     * A negative webCore keeps GECKOVIEW as the default engine. The clients are stored here but
     * reach a pool only when addWeb or goForward first creates it.
     */
    public YjWebView(android.content.Context context, com.norvanex.modulewebbase.WebDelegate webChromeClient, com.norvanex.modulewebbase.WebBaseClient webViewClient, DownloadCallback downloadListener, JsBridge inJavaScriptLocalVellaNexObj, int webCore) {
        super(context);
        this.mWebChromeClient = webChromeClient;
        this.mWebViewClient = webViewClient;
        this.mDownloadListener = downloadListener;
        initWebView(context);
        this.mInJavaScriptLocalVellaNexObj = inJavaScriptLocalVellaNexObj;
        if (webCore >= 0) {
            mViewDefaultCore = webCore;
        }
    }


    /**
     * First restores a pending temporary engine: it covers the view until first paint, puts the
     * engine's session on the shared GeckoView, re-adds its view and clears the override. Then it
     * goes back inside the current page's history if possible, otherwise pops the current view
     * when more than one is stacked. Finally it starts a 500 ms back window.
     */
    public synchronized void goBack(View view) {
        try {
            if (mTempGeckoWebView != null) {
                coverUntilFirstPaint();
                TabSession session = mTempGeckoWebView.session;
                geckoView.setSession(session);
                addView(mTempGeckoWebView.geckoView);
                setTempKey(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setTouchByUser(false);
            int canCloseLength = mViewList.size();
            WebViewWrapper webViewItem = getCurrentChild();
            int view_type = webViewItem.getCore();

            // Gecko core: navigate the session back, resume the view after 180 ms and pause its
            // player on a pool thread. When history is exhausted or a back is already in progress,
            // the engine is removed with removeCurrentGecko and the night-mode visibility is
            // restored.
            if (view_type == WebViewType.GECKOVIEW.getState()) {
                if (getCurrentChild().getVideoview() != null)
                    getCurrentChild().getVideoview().pause();
                GeckoWebEngine geckoWebView = (GeckoWebEngine) webViewItem;
                if (geckoWebView.canBack && !AppSettings.getInstance().goingBack) {
                    geckoWebView.session.goBack();
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumeCurrent();
                        }
                    }, 180L);
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                geckoWebView.videoHolder.pause();
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (canCloseLength > 1) {
                    removeCurrentGecko(canCloseLength, geckoWebView);
                    wenGoBackWithViewHide();
                }
            } else if (view_type == WebViewType.SYSWEBVIEW.getState()) {
                SysInerWebView sysInerWebView = (SysInerWebView) webViewItem;
                if (sysInerWebView.canGoBack() && !AppSettings.getInstance().goingBack) {
                    sysInerWebView.goBack();
                    resumeCurrent();
                } else if (canCloseLength > 1) {
                    try {
                        Handler handler = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sysInerWebView.clearHistory();
                                mSysInerWebPool.destroyWebView(sysInerWebView);
                                resumeCurrent();
                            }
                        }, 50L);
                        try {
                            if (mWebViewClient.urlLists.size() > 0) {
                                mWebViewClient.urlLists.remove(mWebViewClient.urlLists.size() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Home view: it is removed from the container, and the no-argument goBack is
                // called if the home page is still showing. Otherwise the new top view is resumed.
                if (checkIsHomePage()) {
                    mYjWebView_this.removeView(view);
                    if (checkIsHomePage()) {
                        goBack();
                    } else {
                        resumeCurrent();
                    }
                }

            }
            ((BrowserBridge) (mYjWebView_this.mContext)).setMode(100);

            // While goingBack is true the in-page branches above are skipped, so a second back
            // within 500 ms closes the current view (when more than one is stacked) instead of
            // stepping through history.
            if (!AppSettings.getInstance().goingBack) {
                AppSettings.getInstance().goingBack = true;
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AppSettings.getInstance().goingBack = false;
                    }
                }, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the child's own forward history first. Otherwise it replays removedViews[0]. A Bundle
     * tagged 8023 goes to goForWordYjsearch and returns at once. A String URL is loaded into a new
     * session. A SessionState gets a new session pointed at its first entry and then has its
     * history restored. Only the String and SessionState cases remove the entry, and all cases
     * except the Bundle one end with resumeCurrent after 1 s.
     */
    public void goForward() {
        try {
            WebViewWrapper webViewItem = getCurrentChild();
            if (webViewItem.canWebGoForward()) {
                webViewItem.goForward();
                return;
            }

            if (!(webViewItem instanceof GeckoWebEngine)) {
                getCurrentChild().setVisibility(GONE);
            }
            if (removedViews != null && removedViews.size() > 0) {
                Object temp = removedViews.get(0);
                if (temp instanceof Bundle) {
                    Bundle bundle = ((Bundle) temp);
                    int tag = bundle.getInt("tag");
                    if (tag == 8023) {
                        goForWordYjsearch(bundle);
                        return;
                    }
                } else if (temp instanceof String) {
                    try {
                        if (mSysWebPool == null) {
                            mSysWebPool = new TabSessionCreator(mContext);
                            mSysWebPool.initialize(this, mWebChromeClient, mWebViewClient, mDownloadListener, mInJavaScriptLocalVellaNexObj);
                        }
                        TabSession tabSession = mSysWebPool.createSession(null, null, true);
                        tabSession.loadUri((String) temp);
                        removedViews.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (temp instanceof GeckoSession.SessionState) {
                    try {
                        if (mSysWebPool == null) {
                            mSysWebPool = new TabSessionCreator(mContext);
                            mSysWebPool.initialize(this, mWebChromeClient, mWebViewClient, mDownloadListener, mInJavaScriptLocalVellaNexObj);
                        }
                        TabSession tabSession = mSysWebPool.createSession(null, null, true);
                        GeckoSession.SessionState sessionState = (GeckoSession.SessionState) temp;
                        tabSession.setUrl(sessionState.get(0).getUri());
                        //恢复历史记录
                        tabSession.restoreState(sessionState);
                        removedViews.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeCurrent();
            }
        }, 1000);
    }

    @Override
    public boolean ingoback() {
        return AppSettings.getInstance().goingBack;
    }

    /**
     * isBlank
     */

    public boolean isBlank() {
        try {
            WebViewWrapper webViewItem = getCurrentChild();
            if (webViewItem instanceof GeckoWebEngine) {
                return ((GeckoWebEngine) webViewItem).session.isBlank();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isIsfinish() {
        return isfinish;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    boolean isNewPage = false;

    public boolean isNewPage() {
        return isNewPage;
    }

    /**
     * A tab is recyclable only when it has children, is not destroyed, loading or floating, shows
     * an http(s) URL, and has no active media session. Any exception in the first checks means no.
     */
    public boolean isRecyclable() {
        try {
            if (getChildCount() == 0 || checkIsDestory()) {
                return false;
            }
            if (isLoading()) {
                return false;
            }
            if (isTinyScreen()) {
                return false;
            }
            String url = getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!url.startsWith("http")) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        try {
            MediaPlaybackController mediaPlaybackController = getVideoview();
            if (mediaPlaybackController == null) return true;
            if (mediaPlaybackController.getMediaSession() != null) {
                return false;
            }

        } catch (Exception ignored) {

        }
        return true;
    }


    public boolean isSameUrl(String url) {
        if (url != null)
            return url.equalsIgnoreCase(getUrl());
        else return false;
    }

    /**
     * True for an empty container or for one holding only a HomeView.
     */
    public boolean isStartPageNotWait() {
        boolean startpage = false;
        try {
            int childCount = getChildCount();
            if (childCount == 0) {
                startpage = true;
            } else if (childCount == 1 && getChildAt(0) instanceof HomeView) {
                startpage = true;
            }
            return startpage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否在冻结中
     */
    public boolean isStatus_indongjie() {
        return getCurrentChild().isStatus_indongjie();
    }

    @Override
    public boolean isTinyScreen() {
        return mIsTinyScreen;
    }

    /**
     * The base URL is cached as url so getUrl and getErrorUrl report it for this content.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        getCurrentChild().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        setErrorUrl(baseUrl);
    }

    /**
     * loadJS
     */

    public void loadJs(String js) {
        try {
            String url = getUrl();
            if (TextUtils.isEmpty(url)) return;
            if (getUrl().equals("file:///android_asset/pages/homepage.html")) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        getCurrentChild().loadUrl(url, additionalHttpHeaders);
    }


    /**
     * The boolean is spliced into the script as the literal true or false. The first playing video
     * in the top document is changed and the script stops. Otherwise each readable iframe has its
     * first playing video changed, because the return inside forEach only ends that iframe's
     * callback. Iframes that cannot be read throw and are skipped.
     */
    @Override
    public void mute(boolean move) {
        try {
            loadJs("javascript:(function(){\n" +
                    "function setMute(){\n" +
                    "var videos = document.getElementsByTagName('video');\n" +
                    "\n" +
                    "try{\n" +
                    "for (var i = 0; i < videos.length; i++) {\n" +
                    "    var video = videos[i];\n" +
                    "    if (!video.paused) {\n" +
                    "     video.muted = " + move + ";\n" +
                    "       return 0;\n" +
                    "    }\n" +
                    "}\n" +
                    "\n" +
                    "var iframes = document.querySelectorAll('iframe');\n" +
                    "iframes.forEach(function (iframe) {\n" +
                    "  try {\n" +
                    "    var iframeDoc = iframe.contentDocument || iframe.contentWindow.document;\n" +
                    "    var videos = iframeDoc.getElementsByTagName('video');\n" +
                    "for (var i = 0; i < videos.length; i++) {\n" +
                    "    var video = videos[i];\n" +
                    "    if (!video.paused) {\n" +
                    "        video.muted = " + move + ";\n" +
                    "         return 1;\n" +
                    "    }\n" +
                    "}\n" +
                    "  } catch (e) {}\n" +
                    "\n" +
                    "});\n" +
                    "}catch(e){}\n" +
                    "  return -1;\n" +
                    "}\n" +
                    "\n" +
                    " setMute(); \n" +
                    "})();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPageFinished(String url) {
        mIsLoading = false;
    }

    /**
     * Starts a page load by setting mIsLoading and resetting both the URL-override and block
     * status to -1, so shouldChargeBlock reports -1 until setShouldChargeBlock runs for the new
     * page.
     */
    public void notifyPageStarted() {
        mIsLoading = true;
        shouldOverrideUrlLoading = -1;
        outBlockStatus = -1;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * For a Gecko child, media is allowed to keep playing while inactive and applyVisibility(true)
     * is called. resume applies the opposite pair. Other children are flagged through
     * setStatus_indongjie(true).
     */
    @Override
    public void onPause() {
        WebViewWrapper mWebViewItem = getCurrentChild();
        if (mWebViewItem == null) return;
        if (mWebViewItem instanceof GeckoWebEngine) {
            try {
                ((GeckoWebEngine) mWebViewItem).session.getSettings().setSuspendMediaWhenInactive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((GeckoWebEngine) mWebViewItem).applyVisibility(true);
        } else {
            mWebViewItem.setStatus_indongjie(true);
        }
    }

    @Override
    public void onResume() {
        WebViewWrapper mWebViewItem = getCurrentChild();
        mWebViewItem.onResume();
    }


    /**
     * Every delayed action in this class that goes through postDelayed runs on the application
     * handler, not on this view's own queue.
     */
    @Override
    public void postDelayed(final Runnable action, final int delay) {
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(action, delay);
    }

    public void postUrl(String url, byte[] postData) {
        getCurrentChild().postUrl(url, postData);
    }

    /**
     * Only Gecko children are exported. A wait dialog is shown, the session renders a PDF, and on
     * success the stream is saved on a pool thread with the page title as the base name. On
     * failure an error toast is posted and callback.onFailed runs; other children never reach the
     * callback.
     */
    public void printPdf(BrowserTab.StreamCallback callback) {
        WebViewWrapper childview = getCurrentChild();
        if (childview == null) return;
        if (childview instanceof GeckoWebEngine) {
            try {
                String url = getUrl();
                String title = getTitle();
                WaitDialog.show((AppCompatActivity) mContext, "loading...");
                GeckoResult<InputStream> result = ((GeckoWebEngine) childview).session.saveAsPdf();
                result.accept((GeckoResult.Consumer<InputStream>) inputStream -> {
                    // 使用线程池执行保存任务
                    GeekThreadPools.executeWithGeekThreadPool(new PdfSaveTask(new PdfExportCallback(this, title, url), inputStream));
                }, (GeckoResult.Consumer<Throwable>) throwable -> {
                    BaseApplication.getAppContext().getHandler().post(new PdfErrorToast());
                    callback.onFailed();
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves state first and tears the tab down only when the bundle holds a non-empty "cache"
     * string. That string is kept in mRecycledCache, and the URL, title, time and title image are
     * recorded for a delayed reload.
     */
    @Override
    public void recycleTab() {
        try {
            if (isRecyclable()) {
                String url = getUrl();
                String title = getTitle();
                String extraTitleImagePath = getExtraTitleImagePath();
                Bundle bundle = new Bundle();
                saveState(bundle);
                String readback = bundle.getString("cache");
                if (!TextUtils.isEmpty(readback)) {
                    mRecycledCache = readback;
                    destroy();
                    setDalyLoad(url, title, System.currentTimeMillis(), extraTitleImagePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void reload() {
        getCurrentChild().reload();
    }


    /**
     * Removes the top engine by core: Gecko engines go through removeCurrentGecko and system views
     * are destroyed by their pool. The new top view is resumed 200 ms later in either case.
     */
    public void removeCurrentView() {
        final WebViewWrapper currentChild = getCurrentChild();
        if (currentChild != null) {
            if (currentChild.getCore() == WebViewType.GECKOVIEW.getState()) {
                int canCloseLength = mViewList.size();
                GeckoWebEngine geckoWebView = (GeckoWebEngine) currentChild;
                removeCurrentGecko(canCloseLength, geckoWebView);
            } else if (currentChild.getCore() == WebViewType.SYSWEBVIEW.getState()) {
                mSysInerWebPool.destroyWebView((SysInerWebView) currentChild);
            }
        }
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeCurrent();
            }
        }, 200L);
    }

    /**
     * canCloseLength must equal mViewList.size(). If the entry below the top is a Gecko engine,
     * its session is restored if closed, the closing page is pushed to the front of removedViews,
     * the top engine is destroyed under the session creator's lock and popped (unless a temporary
     * engine is active), and the lower engine is made the active extension tab and attached to the
     * shared GeckoView. Otherwise the shared view is unlinked instead.
     */
    private void removeCurrentGecko(int canCloseLength, GeckoWebEngine currentChild) {
        try {
            WebViewWrapper webViewItem = null;
            if (mViewList.size() > 1) {
                webViewItem = mViewList.get(canCloseLength - 2);
            }
            if (webViewItem != null && webViewItem instanceof GeckoWebEngine) {
                GeckoWebEngine currentGecko = (GeckoWebEngine) webViewItem;
                if (currentGecko.closed)
                    currentGecko.restoreSession();
                GeckoView thisGeckoView = getGeckoView();
                // The closing page is recorded as its saved SessionState when it has one,
                // otherwise as its URL. goForward later replays either form.
                if (currentChild.savedState == null) {
                    try {
                        String url = getUrl();
                        removedViews.add(0, url);
                    } catch (Exception e) {
                    }
                } else {
                    removedViews.add(0, currentChild.savedState);

                }
                ReentrantLock reentrantLock = mSysWebPool.lock;
                reentrantLock.lock();
                TextUtils.isEmpty(currentChild.webKey);
                currentChild.destory();

                reentrantLock.unlock();

                if (mTempGeckoWebView == null)
                    mViewList.remove(canCloseLength - 1);

                GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
                WebExtensionController extensionController = runtime.getWebExtensionController();
                extensionController.setTabActive(currentGecko.session, true);

                ((GeckoInnerWeb) thisGeckoView).setPSession(currentGecko);

                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumeCurrent();
                    }
                }, 100L);
            } else {
                GeckoInnerWeb geckoView = (GeckoInnerWeb) getGeckoView();
                ReentrantLock reentrantLock = mSysWebPool.lock;
                reentrantLock.lock();
                TextUtils.isEmpty(currentChild.webKey);
                currentChild.destory();
                reentrantLock.unlock();
                geckoView.clearParent();
                if (currentChild.savedState == null) {
                    try {
                        String url = getUrl();
                        removedViews.add(0, url);
                    } catch (Exception e) {
                    }
                } else {
                    removedViews.add(0, currentChild.savedState);
                }
                mViewList.remove(canCloseLength - 1);
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        resumeCurrent();

                    }
                }, 50L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps mViewList in step with the children when a wrapper view is removed directly.
     */
    public void removeView(View child) {
        super.removeView(child);
        if (child instanceof WebViewWrapper) {
            mViewList.remove(child);
        }

    }


    /**
     * An empty container first opens a page with an empty URL, so there is a child to hand the
     * bundle to.
     */
    public void restoreState(Bundle state) {
        if (getChildCount() == 0) {
            addWeb("");
        }
        getCurrentChild().restoreMyState(state);
    }


    /**
     * Undoes onPause: a Gecko child suspends media again when inactive and gets
     * applyVisibility(false), and other children are unfrozen.
     */
    public void resume() {
        WebViewWrapper mWebViewItem = getCurrentChild();
        if (mWebViewItem != null) {
            if (mWebViewItem instanceof GeckoWebEngine) {
                try {
                    ((GeckoWebEngine) mWebViewItem).session.getSettings().setSuspendMediaWhenInactive(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((GeckoWebEngine) mWebViewItem).applyVisibility(false);
            } else {
                mWebViewItem.setStatus_indongjie(false);
            }
        }
    }

    /**
     * Shows the current child, lets it resume with the fade animation and UI controller, caches
     * its URL and updates the title. Page-finished bookkeeping runs on a pool thread. If the page
     * is about:blank, goBack pops it. Each call ends by posting SWITCHBOTTOMLEFT with "9999".
     */
    public void resumeCurrent() {
        WebViewWrapper mWebViewItem = getCurrentChild();
        try {
            setIsfinish(false);
            mWebViewItem.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebViewItem.resumeCurrent(fmAlphaAnimation, mUIController);
        String url = getUrl();
        this.url = url;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                notifyPageFinished(url);
                ((BrowserBridge) mContext).onPageLoadFinish(url);
                SearchEngineManager.getInstance(mContext).load(url);
                GsonProvider.get().loading = false;
            }
        });
        ((BrowserBridge) mContext).updateTitle(getTitle());
        try {
            if (TextUtils.equals(url, "about:blank")) {
                goBack(getCurrentView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SWITCHBOTTOMLEFT, "9999"));
    }

    /**
     * With zero or one Gecko engine, the current child saves its own state. With more, the
     * engines' history entries are concatenated in stack order into one JSON history under
     * "cache". For example, engines with 3 entries (index 1) and 2 entries (index 1) give 5
     * entries with index 5 - 2 + 1 = 4, pointing into the last engine's range.
     */
    public void saveState(Bundle outState) {
        int geckoTimes = 0;
        int loadSize = mViewList.size();
        for (int i = 0; i < loadSize; i++) {
            WebViewWrapper webViewElement = mViewList.get(i);
            if (webViewElement instanceof GeckoWebEngine) {
                geckoTimes++;
            }
        }

        if (geckoTimes == 0 || geckoTimes == 1) {
            getCurrentChild().saveMyState(outState);
            return;
        } else {
            try {
                // 创建新JSON结构，保留旧版本的结构
                JsonArray resultEntries = new JsonArray();
                JsonObject resultScrollData = null;
                JsonObject lastHistoryObj = null;
                int lastReIndex = 0;
                int lastEntriesCount = 0;
                // 遍历所有引擎，提取history字段
                for (int i = 0; i < loadSize; i++) {
                    WebViewWrapper webViewItem = mViewList.get(i);
                    if (webViewItem instanceof GeckoWebEngine) {
                        GeckoSession.SessionState savedState = ((GeckoWebEngine) webViewItem).savedState;
                        if (savedState != null) {
                            JsonObject iteJsonObject = JsonParser.parseString(savedState.toString()).getAsJsonObject();
                            if (iteJsonObject.has("history")) {
                                JsonObject history = iteJsonObject.getAsJsonObject("history");
                                // 合并entries数组
                                JsonArray entriesArray = history.getAsJsonArray("entries");
                                if (entriesArray != null) {
                                    resultEntries.addAll(entriesArray);
                                    lastEntriesCount = entriesArray.size();
                                }
                                if (history.has("index")) {
                                    lastReIndex = history.get("index").getAsInt();
                                }
                                lastHistoryObj = history;
                                resultScrollData = iteJsonObject;
                            }
                        }
                    }
                }

                // 检查是否有有效数据
                if (lastHistoryObj == null || resultEntries.size() == 0) {
                    getCurrentChild().saveMyState(outState);
                    return;
                }

                // 创建新history对象 添加进去
                JsonObject resultHistory = new JsonObject();
                resultHistory.add("entries", resultEntries);
                resultHistory.addProperty("requestedIndex", 0);
                resultHistory.addProperty("fromIdx", -1);
                resultHistory.addProperty("index", resultEntries.size() - lastEntriesCount + lastReIndex);
                JsonObject mainScroll = new JsonObject();
                // Scroll data comes from the last engine that has a history. The whole merge falls
                // back to the child's own state when no engine has a saved state or when parsing
                // throws.
                if (resultScrollData != null && resultScrollData.has("scrolldata")) {
                    mainScroll.add("scrolldata", resultScrollData.get("scrolldata"));
                }
                mainScroll.add("history", resultHistory);

                // 存储到outState
                outState.putString("cache", mainScroll.toString());
                return;
            } catch (Exception e) {
                getCurrentChild().saveMyState(outState);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveWebArchive(String filename) {
        getCurrentChild().saveWebArchive(filename);
    }


    /**
     * Wraps the data as a CONTEXTMENU message for a Gecko child's extension. Other children ignore
     * it.
     */
    @SuppressLint("NewApi")
    public void sendPortMsg(String data) {
        WebViewWrapper webViewItem = getCurrentChild();
        if (webViewItem instanceof GeckoWebEngine) {
            GeckoWebEngine geckoWebView = (GeckoWebEngine) webViewItem;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "CONTEXTMENU");
                jsonObject.put("value", data);
                geckoWebView.sendToExtension(jsonObject, false);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The data must be a JSON object string. Invalid JSON or a non-Gecko child gives false, and
     * otherwise the extension send result is returned.
     */
    public boolean sendWebTranslateCommand(String data) {
        WebViewWrapper webViewItem = getCurrentChild();
        if (webViewItem instanceof GeckoWebEngine) {
            GeckoWebEngine geckoWebView = (GeckoWebEngine) webViewItem;
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean ret = geckoWebView.sendToExtension(jsonObject, true);
                return ret;
            } catch (JSONException ignored) {
            }
        }
        return false;
    }


    /**
     * Each ';'-separated piece must contain '=' and is split at its first one. For example, "a=1;
     * b=x=y" sets "a=1" and " b=x=y" against the URL's domain. Cookies are accepted and flushed
     * once at the end.
     */
    public void setCookie(String cookie, String url) {
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        String cookies[] = cookie.split(";");
        for (int j = 0; j < cookies.length; j++) {
            int index = cookies[j].indexOf("=");
            String name = cookies[j].substring(0, index);
            String value = cookies[j].substring(index + 1);
            String singCookie = name + "=" + value;
            String host = app.web.UrlUtils.getDomain(url);
            mCookieManager.setCookie(host, singCookie);
        }
        mCookieManager.flush();
    }

    /**
     * The chosen engine applies only to pages opened within the next 600 ms, after which GECKOVIEW
     * is restored.
     */
    @Override
    public void setCore(int view_type) {
        mViewDefaultCore = view_type;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewDefaultCore = WebViewType.GECKOVIEW.getState();
            }
        }, 600L);
    }

    @Override
    public void setErrorUrl(String errorUrl) {
        this.url = errorUrl;
    }

    @Override
    public void setForegroundTab(boolean isForeground) {
        super.setForegroundTab(isForeground);
    }

    public void setInitialScale(int scaleInPercent) {
        getCurrentChild().setInitialScale(scaleInPercent);
    }

    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }

    public void setLayerType(int layerType, Paint paint) {
    }

    public void setSSLMsg(SslCertificate message) {
        mSslCertificate = message;
    }

    int outBlockStatus;//0 未初始化 1 不再判断  2 拦截 3 安全 4 黑白名单的

    @Override
    public int setShouldChargeBlock(String url) {
        // The block list is checked before the per-URL permission table, so a blocked URL reports
        // 4 even if it is allowed there.
        if (SearchEngineManager.getInstance(mContext).isBlocked(url)) {
            outBlockStatus = 4;
            return outBlockStatus;
        }
        PowerBean.Status status = PowerDao.getAllowStatus(url);
        if (status == PowerBean.Status.deny) {
            outBlockStatus = 2;
        } else if (status == PowerBean.Status.allow) {
            outBlockStatus = 1;
        } else {
            outBlockStatus = 3;
        }
        return outBlockStatus;
    }

    /**
     * 设置是否需要清除历史
     *
     * @param shouldClearHis
     */
    public void setShouldClearHis(boolean shouldClearHis) {
        this.shouldClearHis = shouldClearHis;
    }

    public void setTag(int tag) {
    }


    @Override
    public void setViewportMode(boolean isPcViewPort) {
        getCurrentChild().setViewportMode(isPcViewPort);
    }


    public void setWebChromeClient(com.norvanex.modulewebbase.WebDelegate webChromeClient) {
    }


    public void setWebViewClient(com.norvanex.modulewebbase.WebBaseClient webViewClient) {
    }

    /**
     * Opens a fresh page with a null URL and then gives the transport to that new child.
     */
    @Override
    public void setWebViewTransport(BrowserTab web, Object webviewTransport) {
        addWeb(null, null);
        getCurrentChild().setWebViewTransport(web, webviewTransport);
    }

    /**
     * Reports the value set by the last setShouldChargeBlock, or -1 after notifyPageStarted.
     */
    @Override
    public int shouldChargeBlock() {
        return outBlockStatus;
    }

    /**
     * Refuses with a toast when already floating, and asks for overlay permission when it is
     * missing. The window is anchored top-left, and its size comes from mTinyScreenSize or the
     * screen. For example, a 1080 px wide phone gives 864 px (a pad would give 540 px), and a 2000
     * px tall screen gives 1000 px.
     */
    public void startTinyScreen() {
        if (mIsTinyScreen) {
            ToastUtils.showLongToastRes(mContext, R.string.shouldnewtab);
            return;
        }
        if (!Settings.canDrawOverlays(getContext())) {
            ActivityLauncher2.requestOverlayPermission(mContext);
            return;
        }

        mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.type = 2038;
        //不拦截事件
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowParams.x = 0;
        mWindowParams.y = 0;
        int width;
        if (mTinyScreenSize[0] > 0) {
            width = mTinyScreenSize[0];
        } else {
            float factor;
            if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad()) {
                factor = 0.5f;
            } else {
                factor = 0.8f;
            }
            width = (int) (PlayerUtils.getScreenWidth(getContext(), false) * factor);
        }
        int height;
        if (mTinyScreenSize[1] > 0) {
            height = mTinyScreenSize[1];
        } else {
            height = PlayerUtils.getScreenHeight(getContext(), false) / 2;
        }
        mWindowParams.width = width;
        mWindowParams.height = height;
        mWebFloat = new WebFloat(getContext(), mWindowParams, mWindowManager);
        mWebFloat.setCallback(new WebFloat.WindowCallback() {
            @Override
            public void onPositionChanged(int x, int y) {
                mWindowParams.x = x;
                mWindowParams.y = y;
                mWindowManager.updateViewLayout(mWebFloat, mWindowParams);
            }

            @Override
            public void onClose() {
                stopTinyScreen();
            }
        });
        //再移除，再添加
        this.mParent = (ViewGroup) getParent();
        mParent.removeView(this);
        try {
            mSelectePosition = ((BrowserBridge) mContext).getTabManager().getCurrentIndex();
        } catch (Exception e) {

        }

        mIsTinyScreen = true;
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE,
                "" + mSelectePosition));

        try {
            ViewGroup linearLayout = (ViewGroup) mWebFloat.findViewById(R.id.gesture_layout);
            linearLayout.addView(YjWebView.this, 0);
            mWindowManager.addView(mWebFloat, mWindowParams);
        } catch (Exception ignore) {
            Toast.makeText(getContext(), "悬浮播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Once floating, the page is resumed, an empty or home-page URL is replaced with a cloud
        // URL, and the top Gecko session keeps its media playing while inactive.
        resume();
        if (TextUtils.isEmpty(getUrl()) || TextUtils.equals(getUrl(),
                "file:///android_asset/pages/homepage.html")) {
            loadUrl(CloudUrls.solightUrl());
        }
        try {
            WebViewWrapper webViewElement = mViewList.get(mViewList.size() - 1);
            if (webViewElement instanceof GeckoWebEngine) {
                ((GeckoWebEngine) webViewElement).session.getSettings().setSuspendMediaWhenInactive(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates a 20 by 20 px overlay that takes neither focus nor touches. It needs overlay
     * permission and the CANSAVELIFE preference, whose default comes from a device check in
     * BrowserUtils. Unlike startTinyScreen, it posts no SELECTPAGE event and shows no failure
     * toast.
     */
    public void startTinyScreenToKeepLife() {
        if (!mIsTinyScreen) {
            if (!Settings.canDrawOverlays(getContext())) {
                return;
            }
            boolean canSaveLife = MmkvPrefs.getBoolean("CANSAVELIFE", !unnamed.BrowserUtils.isHuaweiDevice());
            if (!canSaveLife) return;

            mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = 2038;
            //不拦截事件
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
            mWindowParams.x = 0;
            mWindowParams.y = 0;
            mWindowParams.width = 20;
            mWindowParams.height = 20;


            mWebFloat = new WebFloat(getContext(), mWindowParams, mWindowManager, true);
            mWebFloat.setCallback(new WebFloat.WindowCallback() {
                @Override
                public void onPositionChanged(int x, int y) {
                    mWindowParams.x = x;
                    mWindowParams.y = y;
                    mWindowManager.updateViewLayout(mWebFloat, mWindowParams);
                }

                @Override
                public void onClose() {
                    stopTinyScreen();
                }
            });
            //再移除，再添加
            this.mParent = (ViewGroup) getParent();
            mParent.removeView(this);
            try {
                mSelectePosition = ((BrowserBridge) mContext).getTabManager().getCurrentIndex();
            } catch (Exception e) {

            }

            mIsTinyScreen = true;

            try {
                ViewGroup linearLayout = (ViewGroup) mWebFloat.findViewById(R.id.gesture_layout);
                linearLayout.addView(YjWebView.this, 0);
                mWindowManager.addView(mWebFloat, mWindowParams);
            } catch (Exception ignore) {
                return;
            }
            // Resuming and keeping media alive both depend on VIDEOPLATBACKGROUD, which defaults
            // to true.
            boolean videoplay = MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true);
            if (videoplay) {
                resume();
            }
            try {
                WebViewWrapper webViewElement = mViewList.get(mViewList.size() - 1);
                if (webViewElement instanceof GeckoWebEngine) {
                    if (MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true)) {
                        ((GeckoWebEngine) webViewElement).session.getSettings().setSuspendMediaWhenInactive(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes the overlay and takes this container out of it, makes every Gecko session suspend
     * media when inactive again, and posts the recorded tab index. With findHistory set, it
     * relaunches the hosting activity's class with FLAG_ACTIVITY_BROUGHT_TO_FRONT, or shows a
     * toast when the context is not an Activity.
     */
    public void stopTinyScreen(boolean findHistory) {
        if (mIsTinyScreen) {
            mIsTinyScreen = false;
            if (mWebFloat != null) {
                if (mWindowManager != null) {
                    mWindowManager.removeView(mWebFloat);
                }
                ViewGroup linearLayout = (ViewGroup) mWebFloat.findViewById(R.id.gesture_layout);
                linearLayout.removeView(YjWebView.this);

                try {
                    int size = mViewList.size();
                    for (WebViewWrapper item : mViewList) {
                        if (item instanceof GeckoWebEngine) {
                            GeckoSession iSession = ((GeckoWebEngine) item).session;
                            iSession.getSettings().setSuspendMediaWhenInactive(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + mSelectePosition));
            if (mWebFloat != null) {
                mWebFloat = null;
            }
            if (findHistory) {
                Context context = getContext();
                if (context instanceof Activity) {
                    BaseApplication appContext = BaseApplication.getAppContext();
                    Intent intent = new Intent(appContext, context.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    getContext().startActivity(intent);
                } else {
                    String tip = "悬浮播放失败";
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same teardown as stopTinyScreen without restoring media suspension or relaunching the
     * activity. destroy uses it.
     */
    public synchronized void stopTinyScreenBack() {
        if (!mIsTinyScreen) return;
        mIsTinyScreen = false;
        if (mWebFloat != null) {
            if (mWindowManager != null) {
                mWindowManager.removeView(mWebFloat);
            }
            ViewGroup linearLayout = (ViewGroup) mWebFloat.findViewById(R.id.gesture_layout);
            linearLayout.removeView(YjWebView.this);
        }
        if (mWebFloat != null) {
            mWebFloat = null;
        }
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + mSelectePosition));
    }


    @Override
    public void voiceCtrol(String action) {
    }



    /** The page a PDF export was asked for: its view, the file's base name and its URL. */
    static final class PdfExportCallback {
        /**
         * Holds the view strongly until the save task that receives this object lets go of it.
         */
        final YjWebView webView;
        final String baseName;
        final String url;

        PdfExportCallback(YjWebView webView, String baseName, String url) {
            this.webView = webView;
            this.baseName = baseName;
            this.url = url;
        }
    }
}
