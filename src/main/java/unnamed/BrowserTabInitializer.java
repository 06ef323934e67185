/*
 * Wires a newly created preview web tab into its HomeWebFragment host. onCreated keeps the tab as
 * the host's tabView if none is set yet. It adds a JS interface for external launches, applies
 * night mode, and places the tab's view in the ll_web container, with margins chosen by launch
 * source and device type. It then installs three listeners: a touch listener that tracks
 * horizontal drags, a task listener that routes main-frame navigations to internal pages, events
 * or light-app screens, and a chrome client that reacts to load progress and shows geolocation,
 * alert and confirm dialogs. These callbacks share state through the host fragment's fields:
 * previewHeight, previewReady, startX/startY, lastGestureTime, lastTouchPoint, loadingPreview and
 * gestureActive. The last step asks the fragment to load its URL if it changed.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.DensityUtil;


import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Handed to PreviewWebController as its Callback2. It holds only the host fragment, and each
 * listener created in onCreated reaches shared state through that fragment.
 */
public final class BrowserTabInitializer implements PreviewWebController.Callback2 {
    public final HomeWebFragment fragment;

    public BrowserTabInitializer(HomeWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreated(PreviewWebController tab) {
        System.currentTimeMillis();

        System.currentTimeMillis();
        HomeWebFragment host = fragment;
        final boolean fromExternal = host.fromExternal;
        // Only the first tab handed in becomes tabView; a later call leaves the existing reference
        // in place and still wires the new tab.
        if (host.tabView == null) {
            host.tabView = tab;
        }
        // onSelectItem reads this flag to choose openLightSysApp over openLightApp, so setting it
        // here selects the system variant unless other code clears it before a link is followed.
        PackageChecks.cached = true;
        if (fromExternal) {
            tab.addJsInterface(host.new JsInterface(), "");
        }
        // Any exception from disabling this setting is swallowed, so the remaining setup steps
        // still run.
        try {
            tab.getSettings().setEnabled(false);
        } catch (Exception e) {
        }

        boolean night = BaseApplication.getAppContext().isNightMode();
        // applyNightMode is passed the inverse of the current night-mode flag; onMessage repeats
        // the same inversion so both paths apply the same state.
        host.applyNightMode(!night);

        // Two seconds after creation this bumps previewHeight and re-sizes the preview.
        // previewHeight is also the counter that onSelectItem requires to be at least 1 before it
        // diverts a web link.
        Runnable delayed2000 = new Runnable() {
            @Override
            public void run() {
                fragment.previewHeight++;
                HomeWebFragment.adjustPreviewSize(fragment);
            }
        };

        BrowserWebView w = tab.webView;
        // When the controller has no webView, nothing is scheduled and this delayed bump and
        // resize never happen.
        if (w != null) {
            w.postDelayed(delayed2000, 2000L);
        }

        tab.applyMode(0);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        // External launches get a 50 dp bottom margin on phones and none on pads. Otherwise the
        // root view gets 55 dp bottom padding, but only when the web home is not set to the bottom
        // and the device is not a pad.
        if (fromExternal) {
            boolean isPad = BaseApplication.getAppContext().isPad();
            if (!isPad) {
                lp.bottomMargin = DensityUtil.dpToPx(50f);
            } else {
                lp.bottomMargin = 0;
            }
        } else {
            boolean toBottom = AppPrefs.isWebHomeToBottom();
            boolean isPad = BaseApplication.getAppContext().isPad();
            if (!toBottom && !isPad) {
                host.rootView.setPadding(0, 0, 0, DensityUtil.dpToPx(55f));
            }
        }

        // rootView must contain an R.id.ll_web LinearLayout; the tab view is added to it with
        // MATCH_PARENT in both directions and the margin chosen above.
        LinearLayout container =
                (LinearLayout) ((ViewGroup) host.rootView).findViewById(R.id.ll_web);
        container.addView(tab.getView(), lp);


        System.currentTimeMillis();

        System.currentTimeMillis();

        // Every touch event increments previewHeight, so after any touch the web-link branch in
        // onSelectItem no longer sees a value below 1. The listener returns false, so the view
        // still receives and handles each event itself.
        tab.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HomeWebFragment hw = fragment;
                hw.previewHeight++;
                switch (event.getAction()) {
                    // On press, the raw start point is saved and previewReady is armed for one
                    // horizontal-drag check. When the context is a BrowserHostView, its pager is
                    // asked not to intercept, in both branches of the preference check.
                    case MotionEvent.ACTION_DOWN:
                        hw.startX = event.getRawX();
                        hw.startY = event.getRawY();
                        hw.previewReady = true;
                        if (fragment.getContext() instanceof BrowserHostView) {
                            ViewGroup pager = ((BrowserHostView) fragment.getContext())
                                    .getViewPage();
                            if (AppPrefs.isCebianShuqian()) {
                                pager.requestDisallowInterceptTouchEvent(true);
                                break;
                            } else {
                                pager.requestDisallowInterceptTouchEvent(true);
                                break;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // no-op
                        break;

                    // This cast has no instanceof check, so releasing requires the fragment's
                    // context to be a BrowserHostView. The pager may intercept touches again
                    // afterwards.
                    case MotionEvent.ACTION_UP:
                        ((BrowserHostView) fragment.getContext()).getViewPage()
                                .requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_MOVE: {
                        float dx = Math.abs(event.getRawX() - (float) fragment.startX);
                        // A move counts as a horizontal swipe when it has gone more than 10 px
                        // sideways, more sideways than vertically, previewReady is still set and
                        // gestures are enabled; it fires once per press because previewReady is
                        // cleared. Example: start (100,200), now (125,210) gives 25 > 10 and 25 >
                        // 10, so it fires.
                        if (dx > 10 &&
                                Math.abs(event.getRawX() - (float) fragment.startX) >
                                        Math.abs(event.getRawY() - (float) fragment.startY) &&
                                fragment.previewReady &&
                                GsonProvider.getInstance().gestureEnabled) {
                            fragment.previewReady = false;
                            try {
                                PreviewWebController wv = fragment.tabView;
                                // On the GECKOVIEW core, a synthesized event with action 0
                                // (ACTION_DOWN) at the current raw point is dispatched to the
                                // view. Any exception is logged, and either way the pager is then
                                // allowed to intercept the rest of the swipe.
                                if (wv.state == WebViewType.GECKOVIEW.getState()) {
                                    long t = System.currentTimeMillis();
                                    MotionEvent fakeEv = MotionEvent.obtain(
                                            t, System.currentTimeMillis(),
                                            0, event.getRawX(), event.getRawY(), 0);
                                    wv.getView().dispatchTouchEvent(fakeEv);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((BrowserHostView) fragment.getContext()).getViewPage()
                                    .requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                }
                return false;
            }
        });

        tab.setListener(new DefaultTaskListener() {
            @Override
            public void onMessage(String msg) {
                // Re-applies night mode with the same inversion as setup and marks the preview as
                // loading; onEvent clears that flag again.
                HomeWebFragment hw = fragment;
                boolean nightNow = BaseApplication.getAppContext().isNightMode();
                hw.applyNightMode(!nightNow);
                hw.loadingPreview = true;
            }

            @Override
            public void onTextInput(BrowserWebView view, int x, CharSequence text) {
                fragment.onTextChanged(x, text);
            }

            @Override
            public void onEvent(BrowserWebView webView, String url) {
                HomeWebFragment hw = fragment;
                hw.loadingPreview = false;
                System.currentTimeMillis();
                // With the desktop user agent selected and a gesture pending, JavaScript is
                // re-enabled on that webView 300 ms later on the app handler. gestureActive is
                // cleared right away, so one gesture schedules this only once.
                if (UserAgentManager.isDesktopSelected() && hw.gestureActive) {
                    BaseApplication ctx = BaseApplication.getAppContext();
                    Handler h = ctx.getHandler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                webView.setJavaScriptEnabled(true);
                            } catch (Exception ignored) {}
                        }
                    }, 300L);
                    hw.gestureActive = false;
                }
            }

            @Override
            public boolean onSelectItem(WebRequestInfo info, boolean isFullScreen) {
                HomeWebFragment hw = fragment;
                // Sub-frame requests return false at once. Every main-frame path below returns
                // true, except the two web-URL early exits that return false.
                if (!info.isForMainFrame()) {
                    return false;
                }
                String url = info.getUrl().toString();
                // A request for the app's own files/homepage.html, built from the host package
                // name, returns true and triggers nothing else.
                String homepagePrefix = "file:///data/user/0/" +
                        hw.hostContext.getPackageName() +
                        "/files/homepage.html";
                if (url.startsWith(homepagePrefix)) {
                    return true;
                }
                // Each special-scheme branch below is throttled by lastGestureTime: a match within
                // 1000 ms of the last one returns true and does nothing. Example: last 5000, now
                // 5600 gives delta 600, so it is ignored; at 6200 the delta is 1200, so it runs
                // and lastGestureTime becomes 6200. Clearing lastTouchPoint stops the progress
                // handler from replaying a saved tap.
                if (url.startsWith("") || url.startsWith("chrome://")) {
                    long now = System.currentTimeMillis();
                    long delta = now - hw.lastGestureTime;
                    if (delta < 1000L) {
                        return true;
                    }
                    hw.lastTouchPoint = null;
                    hw.lastGestureTime = now;
                    ((HomeActivity) hw.hostContext).openInternalUrl(url);
                    return true;
                }
                if (url.startsWith("")) {
                    long now = System.currentTimeMillis();
                    long delta1 = now - hw.lastGestureTime;
                    if (delta1 < 1000L) {
                        return true;
                    }
                    hw.lastTouchPoint = null;
                    hw.lastGestureTime = now;
                    // The prefix is stripped, and the rest is URL-decoded as UTF-8 and trimmed; if
                    // decoding throws, the undecoded text is kept. If the text passes one of two
                    // search-host checks and resolves to a non-empty query, it is rebuilt as that
                    // engine's search URL. The result is then posted as a sticky TOURLDECTIP
                    // event.
                    String substituted = url.replace("", "");
                    String decoded = substituted;
                    try {
                        decoded = URLDecoder.decode(substituted, "utf-8").trim();
                    } catch (Exception ignored) {}
                    if (decoded.contains("")) {
                        String resolved = UrlUtil2.resolve(hw.hostContext, decoded);
                        if (!TextUtils.isEmpty(resolved)) {
                            decoded = SearchEngineManager.getInstance(hw.hostContext)
                                    .getBaiduSearchUrl(resolved);
                        }
                    } else if (decoded.contains("sogou.com")) {
                        String resolved = UrlUtil2.resolve(hw.hostContext, decoded);
                        if (!TextUtils.isEmpty(resolved)) {
                            decoded = SearchEngineManager.getInstance(hw.hostContext)
                                    .getSogouSearchUrl(resolved);
                        }
                    }
                    EventBus.getDefault().postSticky(new HomeActivityEvent(
                            HomeActivityEvent.Type.TOURLDECTIP, decoded));
                    return true;
                }
                // A gestureDown link, throttled like the others, posts custom bottom function
                // 10005 with argument 6. Unlike the earlier branches it does not return, so the
                // URL still goes through the web-URL checks below.
                if (url.startsWith("norvanex:gestureDown#")) {
                    long now = System.currentTimeMillis();
                    long delta = now - hw.lastGestureTime;
                    if (delta < 1000L) {
                        return true;
                    }
                    hw.lastTouchPoint = null;
                    hw.lastGestureTime = now;
                    SettleMenuConfig.postCustomBottomFunc(10005, 6);
                } else if (url.startsWith("")) {
                    long now = System.currentTimeMillis();
                    long delta = now - hw.lastGestureTime;
                    if (delta < 1000L) {
                        return true;
                    }
                    hw.lastTouchPoint = null;
                    hw.lastGestureTime = now;
                    try {
                        // The prefix-stripped rest is opened as a launcher icon with id -1. Any
                        // exception is swallowed, and the URL then falls through to the web-URL
                        // checks.
                        String id = url.replace("", "");
                        LauncherIconBean bean = new LauncherIconBean();
                        bean.setId(-1);
                        bean.setUrl(id);
                        hw.openIconBean(bean);
                    } catch (Exception ignored) {}
                }
                // For web URLs, false is returned when the link equals the fragment's current url,
                // or when previewHeight is still below 1.
                if (UrlUtil.isWebUrl(info.getUrl().toString())) {
                    String target = info.getUrl().toString();
                    if (TextUtils.equals(target, hw.url)) {
                        return false;
                    }
                    target = info.getUrl().toString();
                    if (hw.previewHeight < 1) {
                        return false;
                    }
                    ClickTracker.track(tab.getView());
                    try {
                        // With the USERSMALLAPPOPENSAME preference on (default true) and a
                        // non-external launch, two kinds of link open in a light-app screen: login
                        // or register links, and links whose root domain equals the homepage's.
                        // The system variant is used when PackageChecks.cached is set. A blank
                        // root domain on either side skips the domain match, and any exception
                        // falls through to the checks below.
                        if (MmkvPrefs.getBoolean("USERSMALLAPPOPENSAME", true) && !hw.fromExternal) {
                            if (target.contains("login") || target.contains("register")) {
                                if (PackageChecks.cached) {
                                    ActivityLauncher2.openLightSysApp(hw.hostContext, target);
                                } else {
                                    ActivityLauncher2.openLightApp(hw.hostContext, target);
                                }
                                return true;
                            }
                            String homepageRoot =
                                    NeverEqualPolicy.getRootDomain(
                                            AppSettings.getInstance().getHomepageUrl());
                            String targetRoot = NeverEqualPolicy.getRootDomain(target);
                            if (TextUtils.isEmpty(homepageRoot) || TextUtils.isEmpty(targetRoot)) {
                            } else if (TextUtils.equals(homepageRoot, targetRoot)) {
                                if (PackageChecks.cached) {
                                    ActivityLauncher2.openLightSysApp(hw.hostContext, target);
                                } else {
                                    ActivityLauncher2.openLightApp(hw.hostContext, target);
                                }
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This fixed host opens the URL-detect tip instead of posting a navigation
                    // event.
                    if (target.startsWith("https://ai.grogo.cn/")) {
                        ActivityLauncher2.openTourlDetectTip();
                        return true;
                    }
                    if (target.startsWith("https://metaso.cn/")) {
                        String q = "";
                        if (!TextUtils.equals(q, target)) {
                            // For this host, a query parameter is read as a key and the full URL
                            // is stored under it in AppSettings.extraParams, which is created on
                            // first use. A TOURL event then carries the key joined to a prefix
                            // instead of the URL.
                            String key = NeverEqualPolicy.getQueryParam(target, "");
                            AppSettings s = AppSettings.getInstance();
                            if (s.extraParams == null) {
                                s.extraParams = new HashMap<>();
                            }
                            s.extraParams.put(key, target);
                            EventBus.getDefault().post(new HomeActivityEvent(
                                    HomeActivityEvent.Type.TOURL,
                                    ValueMapper.concatStrings("", key)));
                            return true;
                        }
                    }
                    // Any other web URL is posted as a non-sticky TOURL event with the full URL.
                    EventBus.getDefault().post(new HomeActivityEvent(
                            HomeActivityEvent.Type.TOURL, info.getUrl().toString()));
                    return true;
                }
                // Main-frame URLs that are not web URLs also return true, including those that
                // fell through from the gestureDown and icon branches.
                return true;
            }
        });

        System.currentTimeMillis();

        tab.setWebClient(new WebChromeClient2() {
            @Override
            public void onProgressChanged(BrowserWebView view, int newProgress) {
                PreviewWebController wv = tab;
                HomeWebFragment hw = fragment;
                view.getUrl();
                System.currentTimeMillis();
                view.getUrl();
                // Above 60% progress, the home activity is notified, the controller's URL is saved
                // as pendingUrl, and the preview is re-sized. The cast requires hostContext to be
                // a HomeActivity; a failure there is logged, and re-sizing still happens.
                if (newProgress > 60) {
                    try {
                        ((HomeActivity) hw.hostContext).onWebProgress();
                        hw.pendingUrl = wv.getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HomeWebFragment.adjustPreviewSize(hw);
                }
                if (newProgress == 100) {
                    try {
                        ImageView decorViewImg = (ImageView) ((View) ((ViewGroup) hw.rootView))
                                .findViewById(R.id.iv_preview);
                        // A saved tap point is replayed at 100% as a down (action 0) then up
                        // (action 1) pair sharing one down time. flagE is set first, and the point
                        // is cleared afterwards so it plays only once.
                        if (hw.lastTouchPoint != null) {
                            AppSettings appz = AppSettings.getInstance();
                            appz.flagE = true;
                            long down = SystemClock.uptimeMillis();
                            MotionEvent down1 = MotionEvent.obtain(
                                    down, SystemClock.uptimeMillis(),
                                    0, hw.lastTouchPoint.x,
                                    hw.lastTouchPoint.y, 0);
                            wv.getView().dispatchTouchEvent(down1);
                            MotionEvent up1 = MotionEvent.obtain(
                                    down, SystemClock.uptimeMillis(),
                                    1, hw.lastTouchPoint.x,
                                    hw.lastTouchPoint.y, 0);
                            wv.getView().dispatchTouchEvent(up1);
                            hw.lastTouchPoint = null;
                        }
                        int vis = decorViewImg.getVisibility();
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE. A visible preview image
                        // is hidden 333 ms after the page finishes, while ll_web is shown at once.
                        if (vis == 0) {
                            com.norvanex.modulebase.globalvariable.BaseApplication ctx =
                                    com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext();
                            Handler h = ctx.getHandler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        decorViewImg.setVisibility(8);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 333L);
                        }
                        ((View) ((ViewGroup) hw.rootView))
                                .findViewById(R.id.ll_web)
                                .setVisibility(0);
                        // The sticky RELOADHOMEBITMAP event follows after the same 333 ms delay,
                        // whether or not the image was visible. Any failure in this block, such as
                        // a missing iv_preview, is logged.
                        com.norvanex.modulebase.globalvariable.BaseApplication ctx2 =
                                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext();
                        Handler h2 = ctx2.getHandler();
                        h2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().postSticky(new HomeActivityEvent(
                                        HomeActivityEvent.Type.RELOADHOMEBITMAP));
                            }
                        }, 333L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public View createVideoContainer() {
                // The video container is a FrameLayout in the host context with MATCH_PARENT
                // window layout params.
                View v = new FrameLayout(fragment.hostContext);
                v.setLayoutParams(new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));
                return v;
            }

            @Override
            public void onGeolocationPrompt(String origin,
                                            WebClientBridge.Prompts.GeolocationPromptCallback callback) {
                // If host extraction throws, the full origin is shown in the dialog instead; the
                // permission callback wrapper still receives the original origin.
                String host = origin;
                try {
                    host = UrlUtil.getHost2(origin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.norvanex.modulebase.views.GeoPermissionDialog.showGeoPermissionDialog((Activity) fragment.hostContext, host,
                        new PermissionChoiceCallback(this, callback, origin));
            }

            @Override
            public boolean onJsAlert(String url, String message,
                                     WebClientBridge.Prompts.JsAlertResult result) {
                // The alert is cancelled without a dialog when the host's audio status is deny, or
                // when any of the four message substring checks matches.
                String host = UrlUtil.getHost2(url);
                PowerBean.Status st = PowerDao.getAudioStatus(host);
                if (st == PowerBean.Status.deny
                        || message.contains("")
                        || message.contains("")
                        || message.contains("")
                        || message.contains("")) {
                    result.cancel();
                    return true;
                }
                // Otherwise a non-cancelable dialog with three buttons is shown; each listener
                // receives the result, and the third button's listener also receives the host.
                // Both paths return true, with the result settled by cancel() or by a listener.
                String title = fragment.hostContext
                        .getResources()
                        .getString(com.norvanex.modulecommon.R.string.tip);
                String neg = "";
                String pos = "";
                String extra = "\u62d2\u7edd\u5e76\u4e0d\u518d\u63d0\u793a";
                MessageDialog.show(
                        (AppCompatActivity) fragment.hostContext,
                        title, message, neg, pos, extra)
                        .setOnOkButtonClickListener(new AlertOkListener(result))
                        .setOnCancelButtonClickListener(new AlertCancelListener(result))
                        .setCancelable(false)
                        .setOtherButton(new AlertDenyListener(this, host, result))
                        .setButtonOrientation(1);
                return true;
            }

            @Override
            public boolean onJsConfirm(String message, WebClientBridge.Prompts.JsConfirmResult result) {
                // Confirm dialogs get no host filtering: the dialog is non-cancelable, and its OK,
                // cancel and dismiss listeners each receive the result.
                String title = fragment.hostContext
                        .getResources()
                        .getString(com.norvanex.modulecommon.R.string.tip);
                String ok = "";
                String cancel = "";
                MessageDialog.show(
                        (AppCompatActivity) fragment.hostContext,
                        title, message, ok, cancel)
                        .setOnOkButtonClickListener(new ConfirmOkListener(result))
                        .setOnCancelButtonClickListener(new ConfirmCancelListener(result))
                        .setCancelable(false)
                        .setOnDismissListener(new ConfirmDismissListener(result))
                        .setButtonOrientation(1);
                return true;
            }

            @Override
            public void onReceivedTitle(String title) {}
        });

        System.currentTimeMillis();

        // Runs last, after every listener is installed, so callbacks from the first load reach
        // them.
        fragment.loadUrlIfChanged();
    }
}
