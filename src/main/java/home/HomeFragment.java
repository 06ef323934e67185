/*
 * Hosts a browser home page (a bundled local page or a web home site) inside a tab fragment,
 * backed by a web engine wrapped in FullScreenController. The constructor resolves the URL to
 * open. loadPreview lays a saved snapshot bitmap over the web container and then calls
 * createWebView. When the controller reports creation, its callback wires a JS bridge, touch
 * listeners, a page event listener and a chrome client, and only then opens the URL. The page
 * listener sends most main-frame navigations to the host activity as EventDispatcher events
 * instead of loading them here. The touch listeners, the navigation interception, JsBridge and the
 * progress handler share touchPoint, lastActionTime and loadCount.
 */
package home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.browser.web.CancelableTask;
import app.browser.web.PermissionCallback;
import unnamed.WebRequestInfo;

import app.bookmark.SearchConfig;
import app.browse.UserAgents;
import app.prefs.events.FullScreenController;
import app.web.ActionKind;
import app.web.ActivityLauncher;
import app.web.BitmapSaver;
import app.web.BrowserUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import app.web.KeyboardUtils;
import unnamed.StatusBarUtil;
import app.web.ToastUtil;
import app.web.UrlUtils;

import unnamed.AppSettings;
import unnamed.AppPrefs;
import settings.SettingsStore;

import core.CoreType;

import browser.ui.activities.HomeActivity;
import browser.utils.HtmlCssUtil;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulecolorful.MainCtrolView.TopView.AbstractTopView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;
import unnamed.SearchEngineManager;
import com.norvanex.modulewebbase.utils.JsScriptBuilder;

import custom.DataManager;

import unnamed.SettleMenuConfig;

import unnamed.PowerDao;

import unnamed.ImageLoader2;

import unnamed.EventDispatcher;

import unnamed.HomeFragment3;

import urls.UrlNormalizer;

import unnamed.HomeViewContract;

import ui.browser.BrowserView;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

import java.io.File;
import java.net.URLDecoder;

/**
 * rootView and hostContext are inherited, not declared here, and onIconClick is reached through
 * the parent. captureHomeBitmap and loadPendingUrl dereference fullScreenController without a null
 * check, so they must only run after createWebView has assigned it.
 */
public class HomeFragment extends fragments.HomeFragment implements HomeFragment3 {


    /**
     * Created only for internal pages when the controller is ready. shouldOverrideUrlLoading
     * routes jump URLs through it only when it is non-null; otherwise those URLs fall through to
     * the normal checks.
     */
    private JsBridge jsBridge;
    /**
     * Assigned by createWebView and, if still null when the creation callback runs, by that
     * callback. Most lifecycle methods check it for null before use.
     */
    public FullScreenController fullScreenController;
    /**
     * Set to true only in the constructor, for URLs with the internal-page prefix. It turns
     * applyNightMode into a no-op, makes adjustWebViewSize skip its script, installs JsBridge and
     * decides the bottom margin of the web view.
     */
    public boolean isInternalPage = false;
    /**
     * Raw screen coordinates from the last ACTION_DOWN. handleTouchIntercept compares MOVE events
     * against them to detect a horizontal swipe.
     */
    private float touchDownX, touchDownY;
    /**
     * Tap recorded on the preview image while the page is still loading. At progress 100 it is
     * replayed as a DOWN/UP pair and then cleared. markActionTime also clears it, so a scheme
     * action never gets a replayed tap afterwards.
     */
    private Point touchPoint;
    /**
     * Time of the last handled scheme action. A scheme navigation or bridge call within 1000 ms of
     * it is swallowed. For example, with an action at t=5000, a second one at t=5800 is dropped
     * and one at t=6100 runs.
     */
    private long lastActionTime = 0;
    protected String url = "";
    /**
     * Not assigned anywhere in this class. When true, it enables the preview tap listener and the
     * top-margin fix, turns every other main-frame navigation into a TOURL event, and makes
     * canGoBack return false.
     */
    boolean isHome = false;
    /**
     * Lets the delayed GeckoSession activation in onPageStarted run at most once per fragment.
     */
    boolean isFirstLoad = true;
    /**
     * Gate for intercepting navigations on non-home pages: while it is below 1, those navigations
     * load in place. It starts at -1. The 2000 ms delayed task and each counted touch increment
     * it, so a fresh page needs the delay plus one touch (-1, 0, 1) before links are intercepted.
     * refreshWebView resets it to -1 and later sets it to 2.
     */
    int loadCount = -1;
    /**
     * Static, so every instance shares and overwrites it. createWebView sets it, and it chooses
     * whether touches are observed on the controller itself or on its content view.
     */
    public static boolean sFreshMode = true;
    /**
     * Never changed in this class. While true, touches are still passed on but no longer advance
     * loadCount.
     */
    boolean isTouchLocked = false;
    /**
     * One-shot flag per gesture. ACTION_DOWN resets it to true, and the first qualifying
     * horizontal move clears it, so the Gecko fix-up and pager release happen once per touch
     * sequence.
     */
    boolean gestureHandled = true;
    /**
     * -1 until a capture has run. Afterwards 1 means the sampled corner pixel is light (luma above
     * 192) and 0 means it is dark; both values are persisted in SettingsStore.
     */
    int originBottomColor = -1, originTopColor = -1;

    /**
     * Resolves the URL to open. For an internal-prefix URL with local home enabled, the URL
     * becomes a FileProvider content URI for the configured homepage HTML file. If AppSettings
     * holds a non-empty homepage path, a content URI for that path replaces it. If FileProvider
     * throws, for example for a file outside its configured roots, the exception is printed and
     * the field keeps whatever it held at that point, possibly the empty initial value.
     */
    public HomeFragment(String url) {
        if (url.startsWith("https://m/")) {
            isInternalPage = true;
            if (FeatureFlags.isLocalHomeEnabled()) {
                try {
                    String homeUrl = GlobalConfig.getInstance().getHomepageHtmlPath();
                    File file = new File(homeUrl);
                    // The authority is the package name plus ".fileprovider", so a provider with
                    // exactly that authority must be declared or getUriForFile fails into the
                    // catch below.
                    Uri contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(),
                            BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                    homeUrl = contentUri.toString();
                    this.url = homeUrl;
                    // The second lookup takes priority: the first URI is kept only when
                    // AppSettings has no homepage path.
                    homeUrl = AppSettings.getInstance().getHomepageUrl();
                    if (!TextUtils.isEmpty(homeUrl)) {
                        file = new File(homeUrl);
                        contentUri = FileProvider.getUriForFile(BaseApplication.getAppContext(),
                                BaseApplication.getAppContext().getPackageName() + ".fileprovider", file);
                        homeUrl = contentUri.toString();
                        this.url = homeUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Covers every case the block above did not. The internal prefix is swapped for the file
        // scheme and the rest is kept as the path, while any other URL passes through unchanged
        // unless it contains that prefix.
        if (!FeatureFlags.isLocalHomeEnabled() || !isInternalPage) {
            this.url = url.replace("https://m/", "file://");
        }
    }

    /**
     * The parameter is not read. Each call re-applies night mode and makes the content view
     * visible. For pages that are neither internal nor on the home-site host, it then injects the
     * home script with two screen-height ratios. For example, a 2400 px screen with an 80 px
     * status bar gives hp 30, and a 165 px top bar gives tp of about 14.5.
     */
    private void adjustWebViewSize(FileChooserParams webView) {
        try {
            // Passes the inverse of the app's night state; applyNightMode forwards the value
            // unchanged to setNightMode.
            applyNightMode(!BaseApplication.getAppContext().isNightMode());
            fullScreenController.getContentView().setVisibility(View.VISIBLE);
            try {
                // Pages on the home-site host get visibility and night mode but no height script.
                if (this.url.startsWith("https://m.home.example")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isInternalPage) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // On tablets the top bar counts as zero, which sends tp to the fallback height/55
            // below.
            float topBarHeight = BaseApplication.getAppContext().isPad() ? 0 : DensityUtil.dp2px(55);
            // When the app is locked, a fixed 5 dp replaces the real status bar height.
            float statusH = (float) (BrowserConfig.getInstance().isAppLocked() ? DensityUtil.dp2px(5) : StatusBarUtil.getStatusBarHeight(hostContext));
            // hostContext must be an Activity; otherwise the cast throws, the empty catch swallows
            // it and no script runs.
            float height = DensityUtil.getScreenHeight((Activity) hostContext);
            // Avoids dividing by zero: a zero status height falls back to height/30, as if the bar
            // were 30 px.
            float hp = statusH != 0 ? (height / statusH) : height / 30;
            float tp = topBarHeight != 0 ? (height / topBarHeight) : height / 55;
            fullScreenController.evaluateJsWithCallback(
                    BrowserConfig.getInstance().getHomeJs(hp, tp), null);

        } catch (Exception e) {
        }
    }

    /**
     * Called by every debounced scheme handler. Dropping the pending tap keeps the progress-100
     * replay from clicking the page right after an action has already been taken.
     */
    private void markActionTime(long now) {
        touchPoint = null;
        this.lastActionTime = now;
    }

    /**
     * Shows the last saved snapshot of the home page while the engine starts, then always calls
     * createWebView. With no root view it returns before creating anything, so no controller
     * exists afterwards.
     */
    @Override
    public void loadPreview() {
        super.loadPreview();
        if (this.rootView == null) {
            return;
        }
        ViewGroup ll_web = ((ViewGroup) ((ViewGroup) this.rootView).findViewById(R.id.ll_web));
        // Builds the snapshot path from the tab directory and the home bitmap name supplied by the
        // application for this context.
        String path = BitmapSaver.getTabDir() + "/" + BaseApplication.getAppContext().
                getHomeBitmapPath(hostContext);
        File file = new File(path);

        if (file.exists()) {
            ImageView preview = ((ImageView) this.rootView.findViewById(R.id.iv_preview));
            // With local home, the bitmap is decoded synchronously on this thread. Otherwise
            // ImageLoader2 loads it into the view.
            if (FeatureFlags.isLocalHomeEnabled()) {
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (isHome)
                    preview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                // A touch on the preview hides it only if the page has finished
                                // loading. While loading, the tap position is kept for replay, and
                                // a wait toast appears only when a tap is already pending, i.e. on
                                // the second and later taps.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    try {
                                        if (!fullScreenController.isPageLoading()) {
                                            preview.setVisibility(View.GONE);
                                        } else {
                                            if (touchPoint != null) {
                                                ToastUtil.show(getString(R.string.origin_home_wait));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    float x = event.getX();
                                    float y = event.getY();
                                    touchPoint = new Point((int) x, (int) y);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false leaves the event to the image view's own handling.
                            return false;
                        }
                    });
                preview.setImageBitmap(bm);
            } else {
                ImageLoader2.loadImage(preview.getContext(), path, preview, 0);
            }
            // The preview is hidden again after 3000 ms in any case. If the page reaches 100
            // percent first, the progress handler hides it after 333 ms.
            preview.setVisibility(View.VISIBLE);
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (preview != null) {
                                preview.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);

        } else {
            // With no snapshot in night mode, the web container stays hidden until progress 100
            // makes it visible.
            if (BaseApplication.getAppContext().isNightMode()) {
                ll_web.setVisibility(View.GONE);
            }
        }
        // When the host's bottom view is an AbstractTopView, the web container is pushed down by
        // that view's top height.
        if (hostContext instanceof HomeActivity && isHome) {
            HomeViewContract appBarLayout = ((HomeActivity) hostContext).bottomView;
            boolean temp = appBarLayout instanceof AbstractTopView;
            if (temp) {
                try {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_web.getLayoutParams();
                    params.topMargin = appBarLayout.getTopHeight();
                    ll_web.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not a snapshot was found.
        createWebView();
    }


    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Only the hide transition acts, and only when the configured home URL uses the internal
     * prefix. The homepage is regenerated through HtmlCssUtil, and the reload is posted to the
     * application handler once that finishes.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            if (BrowserConfig.getInstance().getHomeUrl().startsWith("https://m/")) {
                HtmlCssUtil.refreshHomepage(new HtmlCssUtil.CallBack() {
                    @Override
                    public void onComplete() {
                        BaseApplication.getAppContext().getHandler().post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadWebView();
                                    }
                                }
                        );
                    }
                }, hostContext);
            }
        }
    }


    /**
     * Resumes the engine and drops its back history, so the home tab never reports a back stack
     * after pausing. Under the local-home or task-mode flags, a controller that is not ready is
     * reloaded or reopened with the stored URL.
     */
    @Override
    public void onTabPause() {
        super.onTabPause();
        if (fullScreenController != null) {
            fullScreenController.resume();
            if (fullScreenController.canGoBack()) {
                fullScreenController.clearHistory();
            }
        }
        if (FeatureFlags.isLocalHomeEnabled()) {
            if (fullScreenController != null && !fullScreenController.isReady()) {
                fullScreenController.reload();
            }
        }
        if (FeatureFlags.isTaskModeEnabled()) {
            if (fullScreenController != null && !fullScreenController.isReady()) {
                fullScreenController.openUrl(url);
            }
        }
    }


    /**
     * Safe to call before the controller exists; it then does nothing.
     */
    public void reloadWebView() {
        if (fullScreenController != null)
            fullScreenController.reload();
    }

    /**
     * Decides three constructor flags (isTimeOut, deskmode and the static sFreshMode) and builds
     * the controller under the tag "home". All wiring happens in the creation callback, which ends
     * by opening the URL. With the sync flag off, isTimeOut only depends on whether the stored
     * SearchConfig count differs from the X5 core state.
     */
    protected void createWebView() {
        // With the sync flag on, isTimeOut holds for a non-empty URL starting with content, file
        // or http, or for any internal page.
        boolean isTimeOut = DataManager.enableSyncFlag() && !TextUtils.isEmpty(url)
                && (url.startsWith("content") || url.startsWith("file") || url.startsWith("http")
                || isInternalPage);
        if (!DataManager.enableSyncFlag()) {
            SearchConfig searchConfig = new SearchConfig(hostContext);
            isTimeOut = searchConfig.getCount() != CoreType.X5WEBVIEW.getState();
        }

        boolean deskmode = true;
        if (isHome && DataManager.enableSyncFlag() && (!isHome || Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || !BrowserUtils.isCoreReady())) {
            sFreshMode = false;
            isTimeOut = false;
            deskmode = false;
        }

        // The local-home rules override everything above. A home page outside HomeActivity gets
        // fresh mode and timeout. A home page inside it loses all three flags if the core is not
        // ready or the session started 3000 ms or more ago; for example, a session started 5000 ms
        // earlier turns them off. Non-home pages always lose all three.
        if (FeatureFlags.isLocalHomeEnabled()) {
            if (isHome) {
                if (!(hostContext instanceof HomeActivity)) {
                    sFreshMode = true;
                    isTimeOut = true;
                    deskmode = false;
                } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !BrowserUtils.isCoreReady())
                        || !BrowserUtils.isCoreReady()
                        || (BrowserConfig.getInstance().getSessionStartTime() != -1
                        && System.currentTimeMillis() - BrowserConfig.getInstance().getSessionStartTime() >= 3000)) {
                    sFreshMode = false;
                    isTimeOut = false;
                    deskmode = false;
                }
            } else {
                sFreshMode = false;
                isTimeOut = false;
                deskmode = false;
            }
        }
        System.currentTimeMillis();
        // The callback may receive the view before or after the constructor returns, which is why
        // it checks the field below.
        fullScreenController = new FullScreenController(hostContext, null, new FullScreenController.PreviewLoadListener() {
            @Override
            public void onCreated(FullScreenController view) {

                System.currentTimeMillis();
                System.currentTimeMillis();

                // Adopts the created view when the callback fires before the constructor result
                // has been assigned.
                if (fullScreenController == null) {
                    fullScreenController = view;
                }

                // Without the sync flag in night mode, the content stays hidden until
                // adjustWebViewSize or a later step shows it again.
                if (!DataManager.enableSyncFlag() && BaseApplication.getAppContext().isNightMode()) {
                    view.getContentView().setVisibility(View.GONE);
                }

                // Only internal pages expose the bridge, under the name "yjbrowser", so page
                // scripts can call JsBridge.go.
                if (isInternalPage) {
                    jsBridge = new JsBridge();
                    view.addJsInterface(jsBridge, "yjbrowser");
                }
                try {
                    // DOM storage is turned off for this view; engines that throw here are
                    // ignored.
                    view.getWebSettings().setDomStorageEnabled(false);
                } catch (Exception e) {

                }

                applyNightMode(!BaseApplication.getAppContext().isNightMode());
                // After 2000 ms, this advances loadCount (for example from -1 to 0) and runs the
                // height script for the first time.
                view.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCount++;
                        adjustWebViewSize(null);
                    }
                }, 2000);
                view.getContentView().setBackgroundColor(Color.TRANSPARENT);
                ConstraintLayout.LayoutParams lp = new
                        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                        , ConstraintLayout.LayoutParams.MATCH_PARENT);

                LinearLayout ll_web = (LinearLayout) ((ViewGroup) rootView).findViewById(R.id.ll_web);

                // Internal pages on phones without local home keep a 50 dp gap at the bottom of
                // the web view. Other pages instead pad the root by 55 dp, unless the web home
                // extends to the bottom or the device is a tablet.
                if (isInternalPage) {
                    if (!BaseApplication.getAppContext().isPad()
                            && !FeatureFlags.isLocalHomeEnabled()) {
                        lp.bottomMargin = DensityUtil.dp2px(50);
                    } else {
                        lp.bottomMargin = 0;
                    }
                } else {
                    if (!AppPrefs.isWebHomeToBottom() && !BaseApplication.getAppContext().isPad()) {
                        rootView.setPadding(0, 0, 0, DensityUtil.dp2px(55));
                    }
                }
                ll_web.addView(view.getContentView(), lp);
                System.currentTimeMillis();
                System.currentTimeMillis();

                // With local home and without fresh mode, touches are observed on the controller.
                // Otherwise they are observed on its content view. Both listeners return false, so
                // the page still receives every event.
                if ((FeatureFlags.isLocalHomeEnabled() && !sFreshMode)
                ) {
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!isTouchLocked)
                                loadCount++;
                            handleTouchIntercept(event);
                            return false;
                        }
                    });
                } else {
                    view.getContentView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!isTouchLocked)
                                loadCount++;
                            handleTouchIntercept(event);
                            return false;
                        }
                    });
                }

                view.setWebViewClient(new
                        PageEventListener() {
                            @Override
                            public boolean shouldOverrideUrlLoading(FileChooserParams webview, WebRequestInfo request, boolean shouldOverrideUrlLoading) {
                                // Subframe navigations are always left to the engine.
                                if (!request.isForMainFrame()) {
                                    return false;
                                }
                                String nextUrl = request.getUrl().toString();
                                if (FeatureFlags.isLocalHomeEnabled()) {
                                    // Jump URLs are handed to the bridge with the prefix removed,
                                    // as if the page had called go. Without a bridge they continue
                                    // through the checks below.
                                    if (nextUrl.startsWith("https://jump.example/t")) {
                                        String path = nextUrl.replace("https://jump.example/t", "");
                                        if (jsBridge != null) {
                                            jsBridge.go(path);
                                            return true;
                                        }
                                    }
                                }
                                // Navigation to the app's own homepage file in its files directory
                                // is consumed and never loaded.
                                if (nextUrl.startsWith("file:///data/user/0/" + hostContext.getPackageName() + "/files/homepage.html")) {
                                    return true;
                                }

                                // These two schemes are debounced and passed to the host's
                                // findInPage. They are consumed even when the host is not a
                                // HomeActivity.
                                if (nextUrl.startsWith("ktllq://") || nextUrl.startsWith("chrome://")) {

                                    long now = System.currentTimeMillis();
                                    if ((now - lastActionTime < 1000)) {
                                        return true;
                                    }
                                    markActionTime(now);
                                    if (hostContext instanceof HomeActivity)
                                        ((HomeActivity) hostContext).findInPage(nextUrl, null);
                                    return true;
                                }
                                // The payload is URL-decoded and trimmed, and a decoding failure
                                // keeps the raw text. If it points at one of two search hosts, the
                                // extracted keyword is rebuilt into the current engine's search
                                // URL for that host. The result is posted as a TOURLDECTIP event.
                                if (nextUrl.startsWith("norvanex:gourl#")) {
                                    long now = System.currentTimeMillis();
                                    if ((now - lastActionTime < 1000)) {
                                        return true;
                                    }
                                    markActionTime(now);
                                    String u = nextUrl.replace("norvanex:gourl#", "");
                                    try {
                                        u = URLDecoder.decode(u, "utf-8").trim();
                                    } catch (Exception e) {

                                    }
                                    if (u.contains("m.baidu.com")) {
                                        String baserDecode = UrlNormalizer.extractKeyword(u, hostContext);
                                        if (!TextUtils.isEmpty(baserDecode)) {
                                            u = SearchEngineManager.getInstance(hostContext).getBaiduSearchUrl(baserDecode);
                                        }
                                    } else if (u.contains("sogou.com")) {
                                        String baserDecode = UrlNormalizer.extractKeyword(u, hostContext);
                                        if (!TextUtils.isEmpty(baserDecode)) {
                                            u = SearchEngineManager.getInstance(hostContext).getSogouSearchUrl(baserDecode);
                                        }
                                    }
                                    EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP,
                                            u));
                                    return true;
                                } else if (nextUrl.startsWith("norvanex:gestureDown#")) {
                                    long now = System.currentTimeMillis();
                                    if ((now - lastActionTime < 1000)) {
                                        return true;
                                    }
                                    markActionTime(now);
                                    SettleMenuConfig.postCustomBottomFunc(ActionKind.gestureDownType, ActionKind.gestureDownValue);
                                } else {
                                    if (nextUrl.startsWith("norvanex:goLight#")) {
                                        long now = System.currentTimeMillis();
                                        if ((now - lastActionTime < 1000)) {
                                            return true;
                                        }
                                        markActionTime(now);

                                        try {
                                            String name = nextUrl.replace("norvanex:goLight#", "");
                                            // Builds a launcher icon with id -1 whose URL is the
                                            // text after the prefix, and reuses the normal
                                            // icon-click path. Any exception is ignored.
                                            LauncherIconBean launcherIconBean = new LauncherIconBean();
                                            launcherIconBean.setId(-1);
                                            launcherIconBean.setUrl(name);
                                            onIconClick(launcherIconBean);
                                        } catch (Exception e) {

                                        }
                                    }
                                }


                                // Any URL that UrlUtils.isSupportedUrl rejects is consumed without
                                // loading.
                                boolean temp = UrlUtils.isSupportedUrl(request.getUrl().toString());
                                if (!temp) {
                                    return true;
                                }
                                // Here url still refers to the fragment's field; the local
                                // variable declared just below shadows it from then on. A
                                // navigation to the page's own URL loads in place.
                                if (TextUtils.equals(request.getUrl().toString(), url)) {
                                    return false;
                                }
                                String url = request.getUrl().toString();

                                // On the home page, every main-frame navigation that gets this far
                                // becomes a TOURL event for the host. The only ones loaded in
                                // place are the home-site host and the cached home index.
                                if (HomeFragment.this.isHome) {
                                    if (url.startsWith("https://m.home.example")) {
                                        return false;
                                    }

                                    if (url.contains("/cache/homecache/index.html")) {
                                        return false;
                                    }

                                    // For this search host, any page other than the fixed landing
                                    // URL is stored in the extra params keyed by its q value, when
                                    // local home is off. Navigation then goes to the app's own
                                    // search scheme with that query.
                                    if (url.startsWith("https://metaso.cn/")) {
                                        if (!TextUtils.equals("https://metaso.cn/?s=YOUR_REFERRAL_ID&referrer_s=YOUR_REFERRAL_ID", url)) {
                                            if (!FeatureFlags.isLocalHomeEnabled()) {
                                                String q = UrlUtils.getQueryParam(url, "q");
                                                BrowserConfig.getInstance().getExtraParams().put(q, url);
                                                EventDispatcher.getInstance().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                                        "yjsearch://go?q=" + q));
                                                return true;
                                            }
                                        }
                                    }

                                    EventDispatcher.getInstance().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                            url));
                                    return true;
                                }
                                // On non-home pages, navigations before loadCount reaches 1
                                // (redirects during the first load, or before any touch) load in
                                // place.
                                if (HomeFragment.this.loadCount < 1) {
                                    return false;
                                }
                                KeyboardUtils.hideKeyboard(view.getContentView());
                                try {
                                    if (HomeFragment.this.isHome) {
                                        if (url.startsWith("https://m.home.example")) {
                                            return false;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (HomeFragment.this.isHome) {
                                        if (TextUtils.equals(HomeFragment.this.url, url)) {
                                            return false;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The setting defaults to true and only applies to ordinary pages.
                                // Login or register URLs, and URLs whose host equals that of the
                                // configured home URL, are passed to ActivityLauncher instead of
                                // the host event. Task mode picks the light-app variant.
                                try {
                                    if (SettingsStore.getBoolean("USERSMALLAPPOPENSAME", true)
                                            && !HomeFragment.this.isInternalPage
                                            && !HomeFragment.this.isHome) {
                                        if (url.contains("login") || url.contains("register")) {
                                            if (FeatureFlags.isTaskModeEnabled()) {
                                                ActivityLauncher.openLightApp(hostContext, url);
                                            } else {
                                                ActivityLauncher.openUrl(hostContext, url);
                                            }
                                            return true;
                                        }

                                        String homeHost = UrlUtils.getHost2(BrowserConfig.getInstance().getHomeUrl());
                                        String newHost = UrlUtils.getHost2(url);
                                        // An empty host on either side skips the same-host
                                        // comparison, and the URL then continues to the checks
                                        // below.
                                        if (!TextUtils.isEmpty(homeHost)
                                                && !TextUtils.isEmpty(newHost)) {
                                            if (TextUtils.equals(homeHost, newHost)) {
                                                if (FeatureFlags.isTaskModeEnabled()) {
                                                    ActivityLauncher.openLightApp(hostContext, url);
                                                } else {
                                                    ActivityLauncher.openUrl(hostContext, url);
                                                }
                                                return true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This host is not opened; a URL-detect event is posted instead.
                                if (url.startsWith("https://ai.grogo.cn/")) {
                                    ActivityLauncher.postUrlDetectEvent(hostContext);
                                    return true;
                                }

                                if (url.startsWith("https://metaso.cn/")) {
                                    if (!TextUtils.equals("https://metaso.cn/?s=YOUR_REFERRAL_ID&referrer_s=YOUR_REFERRAL_ID", url)) {
                                        if (!FeatureFlags.isLocalHomeEnabled()) {
                                            String q = UrlUtils.getQueryParam(url, "q");
                                            BrowserConfig.getInstance().getExtraParams().put(q, url);
                                            EventDispatcher.getInstance().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                                    "yjsearch://go?q=" + q));
                                            return true;
                                        }
                                    }
                                }

                                // Everything left over is consumed and forwarded as a TOURL event,
                                // so a non-home page never navigates itself once loadCount is at
                                // least 1.
                                EventDispatcher.getInstance().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                        request.getUrl().toString()));
                                return true;
                            }

                            @Override
                            public boolean shouldAllowSslError(FileChooserParams webview) {
                                return false;
                            }

                            @Override
                            public void onPageStarted(FileChooserParams view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                isPageFinished = false;
                                System.currentTimeMillis();
                                if (UserAgents.isFirefoxUserAgent() && isFirstLoad) {
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ((org.mozilla.geckoview.GeckoSession) view.getWebEngine()).setActive(true);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }, 300);
                                    isFirstLoad = false;
                                }
                            }

                            @Override
                            public void onPageFinished(FileChooserParams view, String url) {
                                // Night mode is re-applied on every finished load, before the
                                // parent listener runs.
                                applyNightMode(!BaseApplication.getAppContext().isNightMode());
                                isPageFinished = true;
                                super.onPageFinished(view, url);
                            }

                            @Override
                            public void onConsoleMessage(FileChooserParams tab, int level, CharSequence message) {
                                HomeFragment.this.onConsoleMessage(tab, level, message);
                            }
                        }
                );

                System.currentTimeMillis();

                view.setChromeClient(new FullscreenController() {

                    @Override
                    public View getVideoLoadingProgressView() {
                        FrameLayout frameLayout = new FrameLayout(hostContext);
                        frameLayout.setLayoutParams(new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        return frameLayout;
                    }

                    @Override
                    public void onGeolocationPermissionsShowPrompt(final String origin, final PermissionCallback callback) {
                        String url = origin;
                        try {
                            url = UrlUtils.getDomain(origin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        com.norvanex.modulebase.views.GeoPermissionDialog.showGeoPermissionDialog(
                                (Activity) hostContext, url, new com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback() {
                                    @Override
                                    public void onChoice(int choice) {
                                        switch (choice) {
                                            case 1:
                                                callback.onPermissionChanged(origin, false, false);
                                                break;
                                            case 2:
                                                callback.onPermissionChanged(origin, true, true);
                                                if (ContextCompat.checkSelfPermission(hostContext,
                                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED
                                                        || ContextCompat.checkSelfPermission(hostContext,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions((Activity) hostContext,
                                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                                }
                                                break;
                                            case 3:
                                                callback.onPermissionChanged(origin, false, true);
                                                break;
                                            case 0:
                                                callback.onPermissionChanged(origin, true, false);
                                                if (ContextCompat.checkSelfPermission(hostContext,
                                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED
                                                        || ContextCompat.checkSelfPermission(hostContext,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions((Activity) hostContext,
                                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                                }
                                                break;
                                        }
                                    }
                                });
                        super.onGeolocationPermissionsShowPrompt(origin, callback);
                    }

                    @Override
                    public boolean onJsAlert(final FileChooserParams webview,
                                             String url,
                                             final String message, final CancelableTask result) {
                        url = UrlUtils.getDomain(url);
                        // The URL is reduced to its domain before the lookup, so the deny record
                        // applies to every page on that domain.
                        boolean denyAll = PowerDao.getAlertStatus(url)
                                == PowerBean.Status.deny;
                        if (denyAll
                                || message.contains("攻击")
                                || message.contains("版本过低")
                                || message.contains("崩溃")
                                || message.contains("浏览器")) {
                            result.cancel();
                            return true;
                        }

                        final String cleanUrl = url;
                        MessageDialog.show((AppCompatActivity) hostContext,
                                hostContext.getString(com.norvanex.modulecommon.R.string.tip),
                                message, "允许",
                                "拒绝",
                                "拒绝并不再提示")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        result.onRun();
                                        return false;
                                    }
                                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        result.cancel();
                                        return false;
                                    }
                                })
                                .setCancelable(false)
                                .setOtherButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        PowerDao.saveRecord(1, cleanUrl, view.getTitle(), "ALERT");
                                        result.cancel();
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.VERTICAL);
                        return true;
                    }


                    @Override
                    public boolean onJsConfirm(FileChooserParams webview, String url, String message,
                                               final CancelableTask result) {
                        MessageDialog.show((AppCompatActivity) hostContext,
                                hostContext.getString(com.norvanex.modulecommon.R.string.tip),
                                message, "允许",
                                "拒绝")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        result.onRun();
                                        return false;
                                    }
                                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        result.cancel();
                                        return false;
                                    }
                                })
                                .setCancelable(false).setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        result.cancel();
                                    }
                                }).setButtonOrientation(LinearLayout.VERTICAL);
                        return true;
                    }

                    @Override
                    public void onProgressChanged(FileChooserParams webview,
                                                  int newProgress) {
                        webview.getUrl();
                        System.currentTimeMillis();
                        webview.getUrl();

                        if (newProgress > 60) {
                            try {
                                ((HomeActivity) hostContext).registerKeyboardLayoutListener();
                                lastSnapshotTag = view.getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adjustWebViewSize(webview);
                        }

                        // At full progress, a tap made on the preview during loading is replayed
                        // on the content view: a DOWN now and an UP 20 ms later at the same
                        // coordinates. The preview is hidden after 333 ms, the web container is
                        // shown, and a snapshot reload event is posted after 333 ms.
                        if (newProgress == 100) {
                            try {
                                ImageView preview = ((ImageView) rootView.findViewById(R.id.iv_preview));
                                if (touchPoint != null) {
                                    long downTime = SystemClock.uptimeMillis();
                                    long eventTime = SystemClock.uptimeMillis();
                                    // The night flag is set before the synthetic tap is
                                    // dispatched.
                                    BrowserConfig.getInstance().setNightFlag(true);
                                    final int x = touchPoint.x;
                                    final int y = touchPoint.y;
                                    MotionEvent motionEvent = MotionEvent.obtain(
                                            downTime,
                                            eventTime,
                                            MotionEvent.ACTION_DOWN,
                                            touchPoint.x,
                                            touchPoint.y,
                                            0
                                    );
                                    view.getContentView().dispatchTouchEvent(motionEvent);

                                    view.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                long downTime = SystemClock.uptimeMillis();
                                                MotionEvent motionEvent = MotionEvent.obtain(
                                                        downTime,
                                                        downTime,
                                                        MotionEvent.ACTION_UP,
                                                        x,
                                                        y,
                                                        0
                                                );
                                                view.getContentView().dispatchTouchEvent(motionEvent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 20);
                                    // Cleared right after scheduling, so each stored tap is
                                    // replayed once.
                                    touchPoint = null;
                                }
                                if (preview.getVisibility() == View.VISIBLE) {
                                    com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        preview.setVisibility(View.GONE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            , 333);
                                }
                                ((ViewGroup) ((ViewGroup) rootView).findViewById(R.id.ll_web)).setVisibility(View.VISIBLE);
                                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOMEBITMAP));
                                            }
                                        }
                                        , 333);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        super.onProgressChanged(webview, newProgress);
                    }


                    @Override
                    public void onReceivedTitle(FileChooserParams view, String title) {
                        super.onReceivedTitle(view, title);
                    }

                });
                System.currentTimeMillis();
                // Runs last, so the URL opens only after the clients and listeners above are
                // attached.
                loadPendingUrl();
            }

        }, isTimeOut, deskmode, "home");
    }

    /**
     * Does nothing for an empty URL or when the engine already shows it. If reading the current
     * URL throws, the URL is opened anyway.
     */
    protected void loadPendingUrl() {
        System.currentTimeMillis();
        if (!TextUtils.isEmpty(url)) {

            try {
                if (TextUtils.equals(fullScreenController.getUrl(), url)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.currentTimeMillis();
            fullScreenController.openUrl(url);
        }
    }

    /**
     * Empty hook that subclasses can override to receive console messages.
     */
    protected void onConsoleMessage(FileChooserParams webview, int messageID, CharSequence message) {

    }


    /**
     * Keeps the view pager from stealing touches while a finger is down on the page, and releases
     * it on UP. A move counts as a horizontal swipe when the raw x distance exceeds 10 px and also
     * exceeds the y distance. For example, DOWN at (100,300) and MOVE at (115,305) gives 15 > 10
     * and 15 > 5. In go-back mode the first such move per gesture hands the swipe to the pager.
     * Pointer-down events of extra fingers are ignored.
     */
    public void handleTouchIntercept(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
            gestureHandled = true; // 重置标记
            // Both branches disallow interception; the pager is only involved when the fragment's
            // context is a BrowserView.
            if (getContext() instanceof BrowserView) {
                ViewGroup pager = ((BrowserView) getContext()).getViewPager();
                if (AppSettings.isGoBackMode()) {
                    pager.requestDisallowInterceptTouchEvent(true);
                } else {
                    pager.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getContext() instanceof BrowserView)
                    ((BrowserView) getContext()).getViewPager().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (Math.abs(event.getRawX() - touchDownX) > 10
                        && Math.abs(event.getRawX() - touchDownX) > Math.abs(event.getRawY() - touchDownY)) {
                    if (gestureHandled && AppSettings.isGoBackMode()) {
                        gestureHandled = false; // 只丢一次
                        try {
                            // For the Gecko engine, a fresh DOWN at the current local position is
                            // sent to the content view before the pager takes over.
                            if (fullScreenController.getViewType() == CoreType.GECKOVIEW.getState()) {
                                MotionEvent fixed = MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN,
                                        event.getX(),
                                        event.getY(),
                                        0);
                                fullScreenController.getContentView().dispatchTouchEvent(fixed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (getContext() instanceof BrowserView)
                            ((BrowserView) getContext()).getViewPager().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    /**
     * Internal pages ignore the call. Otherwise the flag goes unchanged to the controller, and
     * nothing happens before the controller exists.
     */
    public void applyNightMode(boolean nightMode) {
        if (!isInternalPage) {
            if (fullScreenController != null) {
                fullScreenController.setNightMode(nightMode);
                return;
            }
        }
    }

    /**
     * The parameter is not read. loadCount drops to -1 so navigations during the reload load in
     * place. After 2000 ms it jumps to 2, resuming interception without waiting for a touch.
     */
    public void refreshWebView(boolean VERITYMODE) {
        loadCount = -1;
        if (fullScreenController != null)
            fullScreenController.runDelayed(new Runnable() {
            @Override
            public void run() {
                loadCount = 2;
            }
        }, 2000);

        if (fullScreenController != null)
            fullScreenController.reload();
    }


    /**
     * The root view is inflated once and reused on later calls, so views and listeners attached to
     * it persist across view recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_web, container, false);
        }
        return rootView;
    }

    /**
     * The home page never reports back history, whatever the engine holds.
     */
    @Override
    public boolean canGoBack() {
        if (this.isHome) {
            return false;
        }
        if (this.fullScreenController == null) {
            return false;
        }
        return this.fullScreenController.canGoBack();
    }

    /**
     * Captures the page and processes the bitmap on a pool thread. Null, recycled or blank bitmaps
     * are skipped. When the web home extends to the bottom, pixels at (3, height-3) and (3,3) are
     * converted to luma and flagged light above 192. For example, RGB (200,200,200) gives
     * 59.8+117.4+22.8 = 200, so the flag is 1. The flags are persisted and a top-bar update is
     * posted, then a millisecond timestamp is stored as the icon name and the bitmap is saved at
     * quality 100.
     */
    @Override
    public void captureHomeBitmap() {
        fullScreenController.captureBitmap(new FileChooserParams.CaptureCallback() {
            @Override
            public void onCapture(final Bitmap bm) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bm != null && !bm.isRecycled()) {
                                if (!BitmapSaver.isBlank(bm)) {
                                    try {
                                        if (AppPrefs.isWebHomeToBottom()) {
                                            // 获取图片左下角像素点
                                            int pixel = bm.getPixel(3, bm.getHeight() - 3);
                                            int red = Color.red(pixel);
                                            int green = Color.green(pixel);
                                            int blue = Color.blue(pixel);
                                            Color.alpha(pixel);
                                            double gray =
                                                    red * 0.299 + green * 0.587 + blue * 0.114;
                                            if (gray > 192) {
                                                originBottomColor = 1;
                                            } else {
                                                originBottomColor = 0;
                                            }
                                            SettingsStore.putInt("ORIGINTHEMEBOTTOMCOLOR", originBottomColor);

                                            int topPixel = bm.getPixel(3, 3);
                                            int topRed = Color.red(topPixel);
                                            int topGreen = Color.green(topPixel);
                                            int topBlue = Color.blue(topPixel);
                                            Color.alpha(topPixel);
                                            double topGray = topRed * 0.299 + topGreen * 0.587 +
                                                    topBlue * 0.114;
                                            if (topGray > 192) {
                                                originTopColor = 1;
                                            } else {
                                                originTopColor = 0;
                                            }
                                            SettingsStore.putInt("ORIGINTHEMETOPCOLOR", originTopColor);
                                            EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATETOPBAR2));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    SettingsStore.putString("HOMEICONNAME", "" + System.currentTimeMillis());
                                    BitmapSaver.saveBitmap(BaseApplication.getAppContext().getHomeBitmapPath(hostContext),
                                            bm, 100);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Skipped until the view exists. A visible tab passes true to applyNightMode and a hidden one
     * false, before the parent handler runs.
     */
    @Override
    public void onTabHiddenChanged(boolean hidden) {

        if (rootView == null) {
            return;
        }
        applyNightMode((!hidden));
        super.onTabHiddenChanged(hidden);
    }


    /**
     * Resumes the engine when the tab starts, if one was created.
     */
    @Override
    public void onTabStart() {
        super.onTabStart();
        if (fullScreenController != null) {
            fullScreenController.resume();
        }
    }

    /**
     * Only clears the engine's back history.
     */
    @Override
    public void onTabStop() {
        if (fullScreenController != null) {
            fullScreenController.clearHistory();
        }
    }

    /**
     * Methods marked with JavascriptInterface are callable from page scripts through the name
     * registered in createWebView. go mirrors the gourl, gestureDown and goLight handling of the
     * page listener and shares the same 1000 ms debounce.
     */
    public class JsBridge {
        @JavascriptInterface
        public void go(String url) {
            if (url.startsWith("norvanex:gourl#")) {
                long now = System.currentTimeMillis();
                if ((now - lastActionTime < 1000)) {
                    return;
                }
                markActionTime(now);
                String u = url.replace("norvanex:gourl#", "");
                try {
                    u = URLDecoder.decode(u, "utf-8").trim();
                } catch (Exception e) {

                }
                if (u.contains("m.baidu.com")) {
                    String baserDecode = UrlNormalizer.extractKeyword(u, hostContext);
                    if (!TextUtils.isEmpty(baserDecode)) {
                        u = SearchEngineManager.getInstance(hostContext).getBaiduSearchUrl(baserDecode);
                    }
                } else if (u.contains("sogou.com")) {
                    String baserDecode = UrlNormalizer.extractKeyword(u, hostContext);
                    if (!TextUtils.isEmpty(baserDecode)) {
                        u = SearchEngineManager.getInstance(hostContext).getSogouSearchUrl(baserDecode);
                    }
                }
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP,
                        u));
            } else if (url.startsWith("norvanex:gestureDown#")) {
                long now = System.currentTimeMillis();
                if ((now - lastActionTime < 1000)) {
                    return;
                }
                markActionTime(now);
                SettleMenuConfig.postCustomBottomFunc(ActionKind.gestureDownType, ActionKind.gestureDownValue);
            } else if (url.startsWith("norvanex:goLight#")) {
                long now = System.currentTimeMillis();
                if ((now - lastActionTime < 1000)) {
                    return;
                }
                markActionTime(now);

                try {
                    String name = url.replace("norvanex:goLight#", "");
                    LauncherIconBean launcherIconBean = new LauncherIconBean();
                    launcherIconBean.setId(-1);
                    launcherIconBean.setUrl(name);
                    onIconClick(launcherIconBean);
                } catch (Exception e) {

                }
            } else if (url.startsWith("norvanex:go_book#")) {
                Intent intent = new Intent(hostContext, DragActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Tracks load state: set to false on page start and to true on page finish by the page
     * listener.
     */
    boolean isPageFinished = false;
    /**
     * The URL recorded once progress passes 60 percent, or empty before any load gets that far.
     */
    String lastSnapshotTag = "";

}
