package browser.ui.activities;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.view.View;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

import app.browser.web.BrowserView;
import app.prefs.events.TabManager2;
import unnamed.HomeStartupRunnable;
import unnamed.HomeTabController;
import unnamed.MemoryRecycleReceiver;
import unnamed.SniffedResource;
import unnamed.StartupIntentTask;
import unnamed.StartupTask2;

/**
 * The main browser screen. It starts the launch work (StartupTask2, StartupIntentTask,
 * HomeStartupRunnable), owns the tab controller and the memory-recycle receiver, and handles the
 * main handler's page messages.
 * Abstract: the engine hooks are implemented by MainBaseActivity, the only screen built on it.
 * DRAFT (not compiled yet: MuctiFuncBaseActivity's chain is out of the build).
 */
public abstract class HomeActivity extends MuctiFuncBaseActivity implements BrowserView, unnamed.BrowserBridge, app.jsbridge.JsWebBridge.BrowserCallbacks {
    /** Media found on pages, waiting for the resource list. */
    public static final LinkedBlockingQueue<SniffedResource> sniffQueue = new LinkedBlockingQueue<>();
    /** Actions queued before the page was ready. */
    public static final LinkedBlockingQueue<Object> pendingQueue = new LinkedBlockingQueue<>();
    public static final LinkedBlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();
    /** elapsedRealtime of the last memory recycle, 0 before the first. */
    public static long lastRecycleTime = 0L;

    public String homeUrl = "file:///android_asset/pages/homepage.html";
    public boolean startupHandled = false;
    public Runnable startupRunnable;
    private HomeTabController tabController;

    /** Context-menu entries the extensions added, one tree per extension site. */
    public java.util.ArrayList<unnamed.PlugMenuItem> plugMenuItems;
    /** The text-selection action mode while one is shown, so panels can finish it. */
    public android.view.ActionMode actionMode;
    /** The video player shown over the page in full screen. */
    public browser.view.CustomFullPlayerView fullPlayerView;
    public View customView;
    public boolean fullscreenMode;
    public boolean systemFullscreen;
    public boolean exitPending;
    public boolean gestureLock;
    /** Window brightness before full screen; -99 while none is saved. */
    public float savedBrightness = -99.0F;
    public int savedBottomPadding;
    /** Script to run on the current page once it is shown. */
    public String pendingJs;
    /** The handler a user script's install is posted to (UserScriptHeaderParser): the main one. */
    public final android.os.Handler delayHandler = uiHandler;
    public String selectedText;
    public boolean contextMenuBlocked;
    public boolean stopping;
    public boolean settleEnabled;
    private MemoryRecycleReceiver recycleReceiver;
    private browser.widget.NetChangeReceiver netChangeReceiver;
    /** Page offset of the drawer's auto scroll; its sign gives the direction. */
    public int autoScrollY;
    /** Set while the screen-capture screen is open. */
    public boolean isCapturing;
    /** The page read aloud. */
    public String readAloudUrl;

    /** Callback of closeOverlay: runs once the overlay has closed. */
    public interface OnCloseListener {
        void finish();
    }

    public interface FinishListener {
        void finish();
    }

    /** The bottom bar's buttons (BaseBottom/SmallBottom/V8NewBottom): each goes to the screen. */
    public abstract static class HomeActivityCallback implements unnamed.BottomCallback {
        public final HomeActivity activity;

        public HomeActivityCallback(HomeActivity activity) {
            this.activity = activity;
        }

        /** The play/books button the bar shows on some pages. */
        public abstract void onPlayClick();

        public void goHome() {
            activity.goHome();
        }

        public void goBack() {
            activity.goBack();
        }

        public void goForward() {
            activity.goForward();
        }

        public void refresh() {
            activity.reload();
        }

        public void showTabs() {
            activity.showTabList();
        }

        public void showMenu() {
            activity.showMenu();
        }

        public void openBookmarks() {
            activity.showPanel(0, false);
        }

        /** The media the page's sniffer found (HomeActivity.sniffQueue). */
        public void showVideos() {
            activity.showSniffResult();
        }

        public void showSniffedVideos() {
            showVideos();
        }

        public void openVideo() {
            showVideos();
        }
    }

    public interface HangResultCallback {
        void onResult(String result);
    }

    public interface ResponseListener {
        void onResult(String result);
    }

    public interface ExtensionInstallCallback {
        void onInstalled(org.mozilla.geckoview.WebExtension extension);
    }

    public interface SettleLoader {
        void onLoaded(String json);
    }

    public static final class NativeLibsLoader {
        public interface ReadyCallback {
            void onComplete();
        }
    }

    public static final class RefreshCallback {
        public final HomeActivity homeActivity;

        public RefreshCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    public static final class TitleCallback {
        public final HomeActivity homeActivity;

        public TitleCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    public static final class FindCallback {
        public final HomeActivity homeActivity;

        public FindCallback(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        public static final class FindTask {
            public final FindCallback outer;

            public FindTask(FindCallback outer) {
                this.outer = outer;
            }
        }
    }

    public static final class SearchCallback {
        public static final class EngineMenuTask {
            public final String query;

            public EngineMenuTask(String query) {
                this.query = query;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().addActivity(this); // toasts find the screen, as on the other screens
        setContentView(com.norvanex.modulemain.R.layout.activity_main_home);
        pageView = findViewById(com.norvanex.modulemain.R.id.vp_homepage);
        showThemeGuide = unnamed.KeyValueStore.kv.decodeBool("SHOWORIGINTHEMEALERTv2", true);
        bottomView = com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.create(this);
        if (bottomView instanceof com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView) {
            bottomBar = (com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView) bottomView;
        }
        if (bottomView instanceof com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom) {
            ((com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom) bottomView).setOnModeChangeListener(new ProgressModeChangeListener(this));
        }
        // the bar's buttons run on the screen through this callback; its play button lists the page's media
        bottomView.setCallback(new HomeActivityCallback(this) {
            @Override
            public void onPlayClick() {
                showVideos();
            }
        });
        rootLayout = contentPlace.findViewById(com.norvanex.modulemain.R.id.activityRoot);
        bottomLayout = contentPlace.findViewById(com.norvanex.modulemain.R.id.ll_bottom);
        android.widget.RelativeLayout.LayoutParams barParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomView.getView(), barParams);
        tabManager = new TabManager2(this);
        tabController = new HomeTabController(this);
        startupRunnable = new StartupTask2(this);
        new Thread(new StartupIntentTask(this)).start();
        new Thread(new HomeStartupRunnable(this)).start();
        recycleReceiver = new MemoryRecycleReceiver(this);
        IntentFilter filter = new IntentFilter("itgsa.intent.action.TRIM");
        filter.addAction("itgsa.intent.action.KILL");
        registerReceiver(recycleReceiver, filter);
        // Connectivity changes reach only receivers registered at run time: images on Wi-Fi only (noimg).
        netChangeReceiver = new browser.widget.NetChangeReceiver();
        registerReceiver(netChangeReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initHulianService(); // interconnect service: tab upload and link polls, when switched on
        startSniffWorkers();
        updateCtrolBall();
        // A widget entry that started the app runs once the start-up tasks above have shown the home page.
        String action = getIntent() == null ? null : getIntent().getAction();
        if (action != null && action.startsWith("screen_")) {
            uiHandler.postDelayed(() -> openWidgetAction(action), 1000);
        }
    }

    /** A widget entry while the app runs (MainBaseActivity.onNewIntent keeps it as an outside launch, then calls this). */
    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        String action = intent == null ? null : intent.getAction();
        if (action != null && action.startsWith("screen_")) {
            openWidgetAction(action);
        }
    }

    /**
     * The home-screen widgets (ColorFulWidget, NewSearchWidget, NewSearch2Widget) start the launcher with a "screen_"
     * action: each opens the main screen's own function of that name.
     */
    public void openWidgetAction(String action) {
        switch (action) {
            case "screen_search": // the home pages' search box
                openInternalUrl("ktllq://gosearch");
                break;
            case "screen_yuyin": // voice search (menu function 19)
                runMenuFunction(19);
                break;
            case "screen_qrcode":
                openInternalUrl("ktllq://qrcode");
                break;
            case "screen_collect": // the favourites (the drawer's entry posts openBooki)
                showBookmarks();
                break;
            case "screen_history":
                openHistory();
                break;
            case "screen_news": // home icon 7
                openInternalUrl("ktllq://news");
                break;
            case "screen_shop": // home icon 1 (youhui, the deals)
                openInternalUrl("ktllq://youhui");
                break;
            default:
                break;
        }
    }

    /** The control ball (HomeCtrolBall) over the page; null until the float control is first switched on. */
    public browser.view.HomeCtrolBall ctrolBall;

    /**
     * Style settings 55 (bar hides on scroll) and 403 (float control, "USERFLOATSHOWBOTTOM") post SHOWBOTTOM:
     * with both on, the control ball is shown; a tap brings the bottom bar back, a swipe runs the function
     * stored for the ball's direction (button 11, "bottom ball settings").
     */
    public void updateCtrolBall() {
        boolean show = unnamed.AppSettings.getInstance().isTouchHideBottom() && unnamed.MmkvPrefs.getBoolean("USERFLOATSHOWBOTTOM", true);
        if (show && ctrolBall == null) {
            ctrolBall = new browser.view.HomeCtrolBall(this);
            ctrolBall.setImageResource(com.norvanex.modulemain.R.drawable.bottom_showmore);
            ctrolBall.setOnClickListener(v -> showBottomBar(true, true));
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            rootLayout.addView(ctrolBall, new android.widget.RelativeLayout.LayoutParams(size, size));
            ctrolBall.firstShow();
        }
        if (ctrolBall != null) {
            ctrolBall.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On a tablet a three-finger touch brings up the floating ball menu (dialog_threescroll) at the touch; moving
     * steers its ball and lifting the fingers runs the button under it (the home pages ignore taps meanwhile).
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isPad()) {
            browser.view.FloatingBallMenu menu = browser.view.FloatingBallMenu.getInstance(this);
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 3 && !menu.isShowing()) {
                menu.showBall(event);
                return true;
            }
            if (menu.isShowing() && event.getPointerCount() <= 3) {
                if (action == android.view.MotionEvent.ACTION_MOVE) {
                    menu.moveBall(event);
                } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    menu.selectAndDismiss();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        if (recycleReceiver != null) unregisterReceiver(recycleReceiver);
        if (netChangeReceiver != null) unregisterReceiver(netChangeReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        stopSniffWorkers();
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().removeActivity(this);
        super.onDestroy();
    }

    // Engine hooks: MainBaseActivity (the GeckoView screen) implements them.
    public abstract void setExtensionTabActive(boolean active);

    public abstract void installCrxFromUrl(String url);

    public abstract void addPlugContextMenu(String siteWhenClick, JSONObject jsonObject) throws Exception;

    public abstract void applyFontSettings();

    public abstract void loadInBackgroundSession(String url);

    public abstract void showContextMenu(String url, int x, int y, String title, int dialogTheme);

    public abstract void onFullscreenBackPressed();

    public abstract void showExtensionList();

    public abstract void restoreFirefoxLogin();

    public abstract void initGecko(SplashHelper.FinishCallback callback);

    public abstract TabSession getCurrentTabSession();

    public abstract void runPageScript(String js);

    public abstract void checkExtensions();

    public abstract void refreshExtensions();

    public abstract Object getExtensionDelegate();

    public abstract void openTranslate(String url);

    public abstract void exitApp();

    public abstract void showPlugPanel();

    public abstract void toggleIncognito();

    public abstract void removeExtensionMenus(String s);

    public abstract Object getGeckoRuntime();

    public abstract void closeExtensionTab(WebExtension extension, TabSession session, int retry);

    public abstract void showZoomPanel();

    public abstract void autoOpenPlugMenu();

    public abstract void loadSelectionExtensions();

    public abstract void toggleForceZoom();

    public abstract TabSession getSession();

    public abstract void onBrowserAction(WebExtension.Action action);

    public abstract GeckoSession openActionPopup(WebExtension extension, WebExtension.Action action);

    public abstract void initGeckoRuntime(boolean immediately);

    public abstract void updateActionIcon();

    public abstract void onOpenOptionsPage(WebExtension extension);

    public abstract void onUpdateTab(WebExtension.UpdateTabDetails details, GeckoResult<AllowOrDeny> result, WebExtension extension);

    public abstract boolean isFullscreen();

    public abstract void showPlugGuideOrPanel();

    public abstract void onNewTab(WebExtension.CreateTabDetails tabDetails, GeckoResult tabResult, WebExtension sourceExt);

    public abstract void showAccountServiceMenu();

    public abstract void initExtensionDelegate();

    /** Startup after the theme guide: the home page is shown (StartupTask2). */
    public void continueStartup() {
        runOnUiThread(this::refreshHomePage);
    }

    /** Ad-block rules are read lazily by AdBlockManager; this warms it up. */
    public void loadAdBlockRules() {
        adblock.AdBlockManager.getInstance();
    }

    /** Called once the ad-block setting is known; nothing waits on it yet. */
    public static void onAdBlockReady() {
    }

    /** "noimg" 1: images only on Wi-Fi (as NetChangeReceiver decides). */
    public void applyImageMode() {
        unnamed.AppSettings.getInstance().noImageMode = unnamed.NetworkTypeHelper.getNetworkType() == 1;
    }

    /** Deferred home state load (HomeStartupRunnable): the home icons are refreshed. */
    public void loadHomeState() {
        runOnUiThread(this::refreshHomeIcons);
    }

    public HomeTabController getTabController() {
        return tabController;
    }

    @Override
    public TabManager2 getTabManager() {
        return tabManager;
    }

    @Override
    public app.browser.web.BrowserTab getCurrentTab() {
        return currentTab;
    }

    @Override
    public int getCurrentIndex() {
        return tabManager.getSelectedIndex();
    }

    @Override
    public boolean isTabSelected(int index) {
        return index == getCurrentIndex();
    }

    @Override
    public android.os.Handler getHandler() {
        return uiHandler;
    }

    @Override
    public android.os.Handler getUiHandler() {
        return uiHandler;
    }

    @Override
    public String getCurrentUrl() {
        return currentTab == null ? null : currentTab.getUrl();
    }

    @Override
    public com.norvanex.modulebase.views.GestureLayout getGestureLayout() {
        return gestureLayout;
    }

    @Override
    public void hideKeyboard() {
        app.web.DensityUtil.hideKeyboard(this);
    }

    /** Hides the home page shown over the tabs, then runs the callback (if any). */
    public void closeOverlay(OnCloseListener callback) {
        if (pageView != null) {
            pageView.setVisibility(View.GONE);
        }
        // The page engine is set up (once) before the first page opens.
        initGecko(callback == null ? null : callback::finish);
    }

    /** Writes a screenshot to the app's files (shared through the file provider); returns its path. */
    public String saveScreenshot(Bitmap bitmap) {
        java.io.File dir = new java.io.File(getFilesDir(), "screenshot");
        return app.web.BitmapSaver.save(new java.io.File(dir, "screenshot_" + System.currentTimeMillis() + ".png").getAbsolutePath(), bitmap);
    }

    /** Told when the page's full-screen view is closed. */
    private unnamed.WebChromeClient2.CustomViewCallback customViewCallback;

    /**
     * Shows a page's full-screen view (a video) over the whole window, without system bars, in
     * landscape when the page asks for it.
     */
    public void enterFullscreen(View view, unnamed.WebChromeClient2.CustomViewCallback callback, String orientation, boolean force) {
        if (customView != null) {
            if (callback != null) callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        systemFullscreen = true;
        fullscreenMode = true;
        ((android.view.ViewGroup) getWindow().getDecorView()).addView(view, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (force || "landscape".equals(orientation)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /** Closes the full-screen view and brings the bars and the free orientation back. */
    public void exitFullscreen() {
        if (customView != null && customView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) customView.getParent()).removeView(customView);
        }
        customView = null;
        systemFullscreen = false;
        fullscreenMode = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /** A download the engine could not fetch itself: the download dialog for its address. */
    public void handleDownload(int time, String url) {
        browser.utils.DownloadUtil.getInstance(this).startDownload(url, null, null, null, 0, null, () -> {
        });
    }

    public void openUrl(String url, boolean newTab) {
        openUrlInTab(url, newTab);
    }

    /** A resource a page loads (the page clients pass no page address): queued with the page it came from, the current one. */
    public void addSniffResource(String url, java.util.Map<String, String> headers, media.MediaInfo.NavigationSource kind, String pageUrl) {
        sniffQueue.offer(new SniffedResource(url, headers, kind, pageUrl == null ? getCurrentUrl() : pageUrl));
    }

    /** The workers that probe what the pages hand to sniffQueue; they post a ResSniffEvent for each media found. */
    private unnamed.ResourceSniffer resourceSniffer;
    /** The media the workers found, in the order found: what the resource list shows. */
    public final java.util.ArrayList<unnamed.FileUploadOptions> sniffedItems = new java.util.ArrayList<>();
    /** The resource list while it is open (showVideos). */
    public unnamed.SniffResultDialog sniffDialog;

    private void startSniffWorkers() {
        resourceSniffer = new unnamed.ResourceSniffer(sniffQueue);
        resourceSniffer.startWorkers();
    }

    private void stopSniffWorkers() {
        if (resourceSniffer != null) resourceSniffer.stopWorkers();
    }

    /**
     * A medium the workers found: kept for the resource list, and shown at once if the list is open; a video of the
     * current page turns the bottom bar's first button into the videos button, which opens the list.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onResSniffEvent(com.norvanex.modulebase.events.ResSniffEvent event) {
        if (event.getInfo() == null) return;
        sniffedItems.add(event.getInfo());
        if (event.getInfo().sourceType == media.MediaInfo.MediaType2.VIDEO && android.text.TextUtils.equals(event.getInfo().path, getCurrentUrl())) {
            bottomView.setFirstButtonVisibility(com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.FirstButtonTag.VIDEOS);
        }
        if (sniffDialog != null && sniffDialog.dialog.isShown()) {
            sniffDialog.filter(sniffDialog.filterType);
        }
    }

    /** The resource list (the bottom bar's videos button): the media found so far, over two thirds of the screen. */
    public void showSniffResult() {
        sniffDialog = new unnamed.SniffResultDialog(this, getResources().getDisplayMetrics().heightPixels * 2 / 3, sniffedItems);
    }

    public void openInNewTab(String url, String tag) {
        openUrlInTab(url, true);
    }

    /** Window brightness in percent (0..100). */
    public void setBrightness(int percent) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = Math.max(0.01F, Math.min(1F, percent / 100F));
        getWindow().setAttributes(lp);
    }

    /** Whether any screen of the app is started (MainBaseApp counts them). */
    public boolean isAppForeground() {
        return unnamed.AppSettings.sCounter > 0;
    }

    // Steps MainBaseActivity extends: the home screen adds only the app's night flag to them.
    public void prepareFirstPaint() {
    }

    /**
     * A page starts loading in a tab: the bar's first button is none again; for a page other than the home page the home
     * page over the tabs is hidden, unless the current tab still shows it (the page loads in a tab behind).
     */
    public void onUrlChanged(String url) {
        if (pageView != null && !homeUrl.equals(url) && !homeUrl.equals(getCurrentUrl())) {
            pageView.setVisibility(View.GONE);
        }
        bottomView.setFirstButtonVisibility(com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.FirstButtonTag.NONE);
    }

    /** vp_homepage's one page: the home fragment. */
    static final class HomePageAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final androidx.fragment.app.Fragment home;

        HomePageAdapter(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment home) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.home = home;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return home;
        }

        @Override
        public int getCount() {
            return 1;
        }

        /** A home page built again (RELOADHOME) is a new item, not the old fragment under its tag. */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(home);
        }
    }

    /** Day mode (the night-mode picker): the app's flag; MainBaseActivity adds the engine's colour scheme. */
    public void onDayMode() {
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setNightMode(false);
    }

    public void onNightMode() {
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setNightMode(true);
    }

    public void openPlugMenu() {
    }

    public void translatePage() {
    }

    public void hideTranslate() {
    }

    public void resetPlugPanel() {
    }

    public void hidePlugGuide() {
    }

    /** The page view now attached to the web container (set by the tab controller). */
    public app.browser.web.BrowserTab attachedTab;

    /** Where the pages of the tabs are shown. */
    @Override
    public android.view.ViewGroup getContentContainer() {
        return findViewById(com.norvanex.modulemain.R.id.fl_webcontainer);
    }

    public android.view.ViewGroup getWebContainer() {
        return getContentContainer();
    }

    /** The tab count on the bottom bar's tab button. */
    public void updateTabCount(int count) {
        if (bottomView != null) {
            bottomView.setNewTabButtonNumber(count, com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() ? 1 : 0);
        }
    }

    /** The page title on the bottom bar (it reads the address itself). */
    public void updateTitleAndUrl(String title, String url) {
        if (bottomBar != null) {
            bottomBar.setText(title);
        }
    }

    /** Loads url in place of the current tab's page (a mirror or rewritten address). */
    public void transformUrl(String url) {
        if (currentTab != null) {
            currentTab.loadUrl(url);
        } else {
            openUrlInTab(url, false);
        }
    }

    /** Keeps the open tabs for the next start (the tab manager decides what it stores). */
    public void saveSession() {
        if (tabManager != null) {
            tabManager.saveSession();
        }
    }

    /** Room left above and below the pages for the top and bottom bars, in px. */
    public void setContentMargins(int top, int bottom) {
        android.view.ViewGroup container = getContentContainer();
        if (container != null && container.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) container.getLayoutParams();
            lp.topMargin = top;
            lp.bottomMargin = bottom;
            container.setLayoutParams(lp);
        }
    }

    @Override
    public void onTitleChanged(String title, String url, String originalUrl) {
        updateTitleAndUrl(title, url);
    }

    /** The bookmarks (0) or history (1) panel. */
    public void showPanel(int index, boolean wide) {
        if (index == 1) {
            openHistoryPopup(wide);
        } else {
            openHistoryPanel(wide);
        }
    }

    /** The multi-window button of the bottom bar: the tab switcher. */
    public void showMultiWindow() {
        showTabList();
    }

    /** The current page in the reading screen. */
    public void openReader() {
        app.web.ActivityLauncher.startReadFullscreenActivity(this, getCurrentUrl(), null, false);
    }

    @Override
    public void openHistory() {
        showPanel(1, false);
    }

    @Override
    public void openDownloads() {
        super.openDownloads();
    }

    @Override
    public void showBottomBar(boolean show, boolean animate) {
        if (bottomBar == null) {
            return;
        }
        View barView = bottomBar.getView();
        if (show && animate && barView != null) {
            barView.setTranslationY(barView.getHeight());
            barView.animate().translationY(0).start();
        }
        bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private android.view.ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private boolean keyboardOpen;

    /** Once the web home page has loaded: the bottom bar hides while the soft keyboard is open. */
    public void registerKeyboardLayoutListener() {
        if (keyboardLayoutListener != null) {
            return;
        }
        View content = findViewById(android.R.id.content);
        keyboardLayoutListener = () -> {
            android.graphics.Rect visible = new android.graphics.Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int rootHeight = content.getRootView().getHeight();
            boolean open = rootHeight - visible.height() > rootHeight / 4;
            if (open != keyboardOpen) {
                keyboardOpen = open;
                showBottomBar(!open, false);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /** Menu function 10 (share): the share sheet, whose entries ShareMenuListener runs by their position. */
    @Override
    public void showShareSheet() {
        java.util.List<com.kongzue.dialog.v3.ShareDialog.Item> items = new java.util.ArrayList<>();
        items.add(new com.kongzue.dialog.v3.ShareDialog.Item(0, this, com.norvanex.modulemain.R.drawable.ic_share_v8_system, getString(com.norvanex.modulemain.R.string.Main_MenuShareLinkUrl)));
        items.add(new com.kongzue.dialog.v3.ShareDialog.Item(1, this, com.norvanex.modulemain.R.drawable.ic_share_v8_poster, getString(com.norvanex.modulemain.R.string.share_img)));
        items.add(new com.kongzue.dialog.v3.ShareDialog.Item(2, this, com.norvanex.modulemain.R.drawable.ic_share_v8_app, getString(com.norvanex.modulemain.R.string.app_name_my)));
        items.add(new com.kongzue.dialog.v3.ShareDialog.Item(3, this, com.norvanex.modulemain.R.drawable.ic_share_v8_link, getString(com.norvanex.modulemain.R.string.copy_link_txt)));
        items.add(new com.kongzue.dialog.v3.ShareDialog.Item(4, this, com.norvanex.modulemain.R.drawable.ic_menu_qrcode, getString(com.norvanex.modulemain.R.string.creatqrcod)));
        ShareSheet.showShareDialog(this, items, new ShareMenuListener(this));
    }

    // The menu functions whose work runMenuFunction leaves to the main screen (labels of SettleMenuConfig).

    /** Menu function 6 (go_read_mode): the reader sheet for the open page. */
    @Override
    public void showPopup() {
        com.norvanex.modulefunc.utils.ReadModeManager.getInstance(this).showReadMode();
    }

    /** Menu function 7 (go_night_mode): the light, dark, follow-system and eye-care picker. */
    @Override
    public void showNightModePicker() {
        new app.dialog2.NightModePicker(this).show();
    }

    /** Menu function 9 (go_home). */
    @Override
    public void goToHomePage() {
        goHome();
    }

    /** Menu function 11 (fresh_page); the element blocker reloads the page with its new rule too. */
    @Override
    public void updateToolbar() {
        reload();
    }

    /** Menu function 13 (new_page): a new tab next to the current one, showing the home page. */
    @Override
    public void openNewHomeTab(boolean b) {
        openNewTab();
    }

    /** Menu function 14 (go_froword). */
    @Override
    public void dismissDialogs() {
        goForward();
    }

    /** Menu function 15 (go_back). */
    @Override
    public void reloadTab() {
        goBack();
    }

    /** Menu function 20 (page_search, also the bar's AI button and the control ball): the search screen. */
    @Override
    public void openSearchScreen() {
        app.bookmark.ActivityLauncher.getInstance().openSearch(this, "");
    }

    /** Menu function 21 (open_crx, also the pad bar's add-on button): the add-on panel. */
    @Override
    public void hideSearchBar() {
        showPlugPanel();
    }

    /**
     * Menu function 25 (search_in_window: the search boxes and address bars in that search style): the popup search
     * over the screen, holding the page's search words, or the address an error page stands for.
     */
    @Override
    protected void openPopupSearch() {
        String text = currentTab == null ? null : currentTab.getSearchTitle();
        if (currentTab != null && (android.text.TextUtils.isEmpty(text) || "about:blank".equals(text)
                || text.startsWith("data:text/html;charset=utf-8;base64"))) {
            text = currentTab.getErrorUrl();
        }
        startActivity(new android.content.Intent(this, com.norvanex.moduleuser.ui.activitys.SearchPopActivity.class).putExtra("url", text));
    }

    /** Menu function 26 (open_menu): the side menu. */
    @Override
    public void openSideMenu() {
        showMenu();
    }

    /** Menu function 33: the bottom bar back, sliding in. */
    @Override
    public void setToolbarVisible(boolean visible, boolean animate) {
        showBottomBar(visible, animate);
    }

    /** Menu function 37 (tuozhan_meange) with the built-in manager chosen: the installed add-ons. */
    @Override
    public void openScriptManager() {
        showExtensionList();
    }

    /** Menu function 39 (quit): the tabs are saved and the app ends. */
    @Override
    public void quitApp() {
        exitApp();
    }

    /** Menu function 48 (duli_ua3) in advanced mode: the site's own user agent, as outside it. */
    @Override
    public void applySiteUserAgent() {
        browser.utils.ResideUtil.getOrCreateInstance(this).getCallBack().setSiteUserAgent();
    }

    /** Menu function 52 (big_txt/scale) where the page script cannot enlarge the text: the zoom panel. */
    @Override
    public void openZoomPanel() {
        showZoomPanel();
    }

    /** Menu function 56 (net_history), once its notice is accepted: the resources found on the page. */
    @Override
    public void onAgreementAccepted() {
        showSniffResult();
    }

    /** A bookmark added or removed: the bar's title and bookmark star again. */
    @Override
    public void onSavePadBookmark(String title, String url) {
        updateTitleAndUrl(title, url);
    }

    /** A bookmark removed: the bar's title and bookmark star again. */
    @Override
    public void onBookmarkRemoved(String title) {
        updateTitle(title);
    }

    /** Reloads the current page (a bookmark removed, a site's user agent changed, the auto refresh); callers may be off the main thread. */
    @Override
    public void reloadPage() {
        runOnUiThread(this::reload);
    }

    public void openSettings() {
        startActivity(new android.content.Intent(this, SettingsActivity.class));
    }

    /** A download asked for from a page or a list: the download dialog for its address. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDownloadEvent(com.norvanex.modulebase.events.DownloadEvent event) {
        browser.utils.DownloadUtil util = browser.utils.DownloadUtil.getInstance(this);
        util.setFromPlayer(event.getFromplayer());
        util.startDownload(event.getUrl(), null, null, null, 0, null, () -> {
        });
    }

    /**
     * Bookmarks, history, search and other screens ask the main screen to open an address:
     * TOURL and TOURLDECTIP in the current tab, TOURLADDTAB in a new one, OPENINBACK in a new one behind it. DIFINEDFUC (menus, bar
     * gestures, keys) runs the menu function its number names.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onHomeActivityEvent(com.norvanex.modulebase.events.HomeActivityEvent event) {
        if (event.getType() != null && (answerTabEvent(event) || answerHomeEvent(event) || answerAccountEvent(event))) {
            return;
        }
        // The sync settings' "log in" (FirefoxSettleActivity): the service menu that starts the sign-in.
        if (event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.SHOWFIREFOXLOGIN) {
            showAccountServiceMenu();
            return;
        }
        // The bottom bar's subscribe button (OPENSCRIBEBYVBOOTOM) and a subscribe link's key (OPENSCRIBE): the subscription panel.
        if (event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.OPENSCRIBEBYVBOOTOM
                || event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.OPENSCRIBE) {
            unnamed.SubscribeManager.getInstance(this).loadPage(event.getMsg(), false);
            return;
        }
        // The home settings changed the home address or style (RELOADHOME): the home page is built again for it.
        if (event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.RELOADHOME) {
            homeUrl = unnamed.AppSettings.getInstance().getHomepageUrl();
            pageController = null;
            onHomeViewShown();
            return;
        }
        // The bottom-bar style settings changed (bar hides on scroll, float control): the control ball follows them.
        if (event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.SHOWBOTTOM) {
            updateCtrolBall();
            return;
        }
        // The QR buttons (home pages, search screens, menu function 22, top bar, ktllq://qrcode): the scanner, whose result
        // MainBaseActivity.onActivityResult takes under request code 1432534 and posts as QRCODERESULT.
        if (event.getType() == com.norvanex.modulebase.events.HomeActivityEvent.Type.QRCODE) {
            startActivityForResult(new android.content.Intent(this, com.huawei.hms.hmsscankit.ScanQrcodeActivity.class), 1432534);
            return;
        }
        if (event.getType() == null || android.text.TextUtils.isEmpty(event.getMsg())) {
            return;
        }
        switch (event.getType()) {
            case NEWINTENT:
                // ActivityLauncher.postNewIntentEvent ("dingyue", the search results' subscribe button): the
                // subscribed news (NEWSDINGYUE), in its own task as it ends with finishAndRemoveTask.
                if ("dingyue".equals(event.getMsg())) {
                    startActivity(new android.content.Intent(this, com.norvanex.modulenews.NewListsActivity.class)
                            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT | android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                }
                // "LightApp"/"LightSysApp" + the address (sniffer, picture menu, search hits, settings 459/460): its own
                // light-app screen; a pinned light app's shortcut (HomeTabController) hands its MiniProgramEvent JSON,
                // which LightApp takes as "programstring" (as ActivityLauncher.startLandAppActivity passes non-URLs).
                if ("LightApp".equals(event.getMsg()) && !app.web.UrlUtils.isUrl(event.getMsg2())) {
                    startActivity(new android.content.Intent(this, com.norvanex.modulecommon.activitys.LightApp.class).putExtra("programstring", event.getMsg2()));
                } else if ("LightApp".equals(event.getMsg())) {
                    unnamed.ActivityLauncher2.openLightApp(this, event.getMsg2());
                } else if ("LightSysApp".equals(event.getMsg())) {
                    unnamed.ActivityLauncher2.openLightSysApp(this, event.getMsg2());
                }
                // "openBooki" (the "open" of bookmark import/merge notices, the drawer's favourites): the bookmarks, as the bar's button.
                if ("openBooki".equals(event.getMsg())) {
                    showBookmarks();
                }
                // "DONWLOADACTIVITY" (the download snack bar's "open downloads"): the downloaded-files list, as the download notification opens it.
                if ("DONWLOADACTIVITY".equals(event.getMsg())) {
                    startActivity(new android.content.Intent(this, Downloadedv2Activity.class));
                }
                break;
            case ARIADOWNLOAD: {
                // The music list's download (url, file path): started through AriaDownloadUtil as DownloadUtil starts one.
                java.io.File file = new java.io.File(event.getMsg2());
                new browser.utils.AriaDownloadUtil().getInstance(this).startDownload(new com.example.moduledatabase.sql.model.DownloadV2Bean(-1, "0", "0",
                        (int) (System.currentTimeMillis() / 1000), event.getMsg(), null, "0", file.getParent(), "downloading", file.getName(), "", null, ""), null, null);
                break;
            }
            case TOURL:
                // A user script's address, as "Install from address" ("#user.js" added), "From a file" (a file:// .js) and a
                // page's code saved as a script (a local temp.user.js) give it: a fresh install dialog, filled once its text is read.
                if (event.getMsg().endsWith("user.js") || event.getMsg().startsWith("file://") && event.getMsg().contains(".js")) {
                    com.norvanex.moduleuser.ui.view.JsEditDialog.getInstance(this).clearInstance();
                    com.norvanex.moduleuser.ui.view.JsEditDialog.getInstance(this).showDialog();
                    com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new UserScriptLoadTask(this, event.getMsg()));
                    break;
                }
                // fall through
            // A scanned (or picked) code's text is opened as typed text: an address loads, a share key (yjshare:, plug:, yjdl://)
            // goes to its screen, other text is searched.
            case QRCODERESULT:
            case TOURLDECTIP:
                openUrlInTab(event.getMsg(), false);
                break;
            case TOURLADDTAB:
                openUrlInTab(event.getMsg(), true);
                break;
            // The bookmark and history menus' "open in background": a new tab behind the current one, as the long-press "open behind".
            case OPENINBACK:
                openBehind(event.getMsg());
                break;
            case DIFINEDFUC:
                runMenuFunction(Integer.parseInt(event.getMsg()));
                break;
            // The scanner's "ask AI" (a camera frame, or a picked picture that holds no code): the picture's file goes to the
            // AI page as a pending attachment (sent with the next page the panel loads), and the panel opens as menu function 57.
            case GOAI:
                getHeaderView().setPendingAttachFileUrls(event.getMsg());
                showAiHelper();
                break;
            default:
                break;
        }
    }

    /** The tab and page events (ADDTAB, DELETETAB, SELECTPAGE, ...); true when the event was answered. */
    private boolean answerTabEvent(com.norvanex.modulebase.events.HomeActivityEvent event) {
        String msg = event.getMsg();
        switch (event.getType()) {
            case ADDTAB: // the "new tab" of the tab switcher and the tab strips, a tap past the last card
                openNewTab();
                return true;
            case DELETETAB: // the tab at the index (menu function 54: the current one; a strip's or card's close; an add-on's tab)
                tabController.closeTab(Integer.parseInt(msg));
                return true;
            case CLEARTAB: // the switcher's "close all"
                closeAllTabs();
                return true;
            case SELECTPAGE: // the tab at the index (a picked card, a swipe between tabs); none (a restarted page): the current tab
                selectTab(android.text.TextUtils.isEmpty(msg) ? getCurrentIndex() : Integer.parseInt(msg));
                return true;
            case FINDTAB: // a search hit that is an open tab: the tab showing its address
                selectTab(findTab(msg));
                return true;
            case DOINCOGIN: // the incognito switch of the tab switcher and the menu
                toggleIncognito();
                return true;
            case SETTLENEWPAGE: // the web settings' "open links in a new page"
                tabManager.applyNewPageSetting();
                return true;
            case UPDATEFONTSIZE: // the web settings' font size
                applyFontSettings();
                return true;
            case WEBVIEW: // the video player left full screen ("resume"): the page under it runs again
                if ("resume".equals(msg) && currentTab != null) {
                    currentTab.resume();
                }
                return true;
            case SHOWSNIFFVIDEO: // the top bar's video button
                showSniffResult();
                return true;
            case SNICKER: { // a download finished ("name$$path"): the snack bar that opens the file
                String[] file = msg.split("\\$\\$");
                unnamed.DownloadSnackBar.getInstance().showDownloadSuccess(this, file[0], file[1]);
                return true;
            }
            case POWERRASKURL: // a page of a site set to "ask" goes to another site (address, the site's host): asked first
                askOpenOtherSite(msg, event.getMsg2());
                return true;
            case PROGRESS: // the style settings' progress colour
                if (progressBar != null) {
                    progressBar.setProgressColor(unnamed.KeyValueStore.kv.decodeInt("PROGRESSCOLOR",
                            getResources().getColor(com.norvanex.modulemain.R.color.colorAccent)));
                }
                return true;
            case FROZZEN: // a minute in the background (MyService): the tabs are frozen
                tabManager.pauseAll();
                return true;
            case FLOATVIEW: // a light app's "floating" (PreviewWebController.gotoDefault, after its TOURLADDTAB): the tab goes on in the floating window
                openTinyWindow();
                return true;
            default:
                return false;
        }
    }

    /** Asks whether host's page may open url; if so the site is trusted (GsonProvider) and url loads in the current tab. */
    private void askOpenOtherSite(String url, String host) {
        com.kongzue.dialog.v3.MessageDialog.show(this, getString(com.norvanex.modulemain.R.string.tip),
                getString(com.norvanex.modulemain.R.string.tabevents_open_other_site, host, url),
                getString(com.norvanex.modulemain.R.string.sure), getString(com.norvanex.modulemain.R.string.cancel))
                .setOnOkButtonClickListener((dialog, v) -> {
                    unnamed.GsonProvider.getInstance().trustedRootDomain = unnamed.NeverEqualPolicy.getRootDomain(url);
                    loadPage(url);
                    return false;
                });
    }

    /** Shows the login dialog; a login refreshes the drawer's account. */
    public void openLogin() {
        browser.utils.LoginScreenUtil.getInstance(this).show(new HomeLoginCallBack(this));
    }

    /** Answers the system's recycle request on its binder: type, id, result code, message. */
    /** The top progress bar in use (the bottom bar's mode picks apb_top or apb_top2). */
    public com.norvanex.modulebase.views.progress.AnimatedProgressBar progressBar;
    /** Where the bottom bar draws page progress: 0 on the top bar, 100 on the bottom bar. */
    public int bottomViewProgress;
    /** While set, the bottom bar's mode changes leave the home page's height alone. */
    public boolean homeHeightLocked;
    /** The first-run guide is over the screen. */
    public boolean showingGuide;
    /** The theme guide is still to be shown (StartupTask2 clears its show-once flag when it shows it). */
    public boolean showThemeGuide;
    /** Set when the first-run guide has just finished (afterRegister); cleared 5 s later. */
    public boolean registerPending;

    /** The home pages' height (-1: the whole screen) and the room left under them for the bottom bar, in px. */
    public void updateLayout(int height, int bottom) {
        if (pageView != null && pageView.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) pageView.getLayoutParams();
            lp.height = height;
            lp.bottomMargin = bottom;
            pageView.setLayoutParams(lp);
        }
    }

    /** After the first-run guide: the home pages end over the bottom bar again. */
    public void updateLayout() {
        updateLayout(-1, bottomView == null ? 0 : bottomView.getShowHeight());
    }

    /** The first-run guide's last step searches through the screen's own search. */
    public unnamed.BrowserBridge getSearchController() {
        return this;
    }

    /** The home page's picture in the tab switcher (the home bitmap path), taken again from the home pages. */
    public void refreshHomeIcons() {
        if (pageView == null || pageView.getWidth() == 0 || pageView.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(), Bitmap.Config.ARGB_8888);
        pageView.draw(new android.graphics.Canvas(bitmap));
        app.web.BitmapSaver.save(com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHomeBitmapPath(this), bitmap);
    }

    /** Set when the tab-switch animation was cancelled: its end then keeps the old position. */
    public boolean animationCancelled;
    /** The tab position the last tab-switch animation ended on. */
    public int currentPosition;
    /** Host of the page now loading (page settings are kept per host). */
    public String currentHost;
    /** 0 while a new page starts loading (LoadUrlRunnable). */
    public int coreType;
    /** The address of the last address change (PageUrlChangeTask); the home address when a page starts loading (LoadUrlRunnable). */
    public String lastPageUrl;
    /** The page's extension menu entries (the page script's menu), cleared when a new page starts. */
    public java.util.ArrayList<com.norvanex.modulebase.beans.PlugMenuBean> plugMenus = new java.util.ArrayList<>();

    /**
     * The home background (AppPrefs' picture; none when unset) on the home pages, then the bars' icon
     * style worked out from its brightness off the main thread (StatusBarThemeTask).
     */
    public void initBackground(boolean restyle, boolean keepNavColor) {
        String path = unnamed.AppPrefs.getBackground();
        if (pageView != null) {
            pageView.setBackground(android.text.TextUtils.isEmpty(path) ? null : android.graphics.drawable.Drawable.createFromPath(path));
        }
        new Thread(new StatusBarThemeTask(this, !restyle, bottomBar, keepNavColor, false)).start();
    }

    /** The first-run guide has been finished and its time recorded. */
    public void afterRegister() {
        registerPending = true;
    }

    /** Typed text, a search or an address, through the tab controller (newTab: in a new tab). */
    @Override
    public String openUrlInTab(String url, boolean newTab) {
        if (tabController == null || url == null) {
            return null;
        }
        return tabController.processInputUrl(url, false, newTab);
    }

    /** Pages of the app's own schemes (ktllq://, chrome://) from the home page and the tabs. */
    public void openInternalUrl(String url) {
        // The home AI search box with the metaso engine (TaggedClickListener): the AI search screen, its mode and type preset.
        if (url.startsWith("ktllq://gometasearch")) {
            android.net.Uri uri = android.net.Uri.parse(url);
            startActivity(new android.content.Intent(this, com.norvanex.moduleuser.ui.activitys.SearchAiActivity.class)
                    .putExtra("mode", uri.getQueryParameter("mode")).putExtra("type", uri.getQueryParameter("type")));
            return;
        }
        // The bookmark home's updates (RainHomeView.setBackgroundUrl) only tell that its data was applied: the tab stays.
        if (url.equals("ktllq://updatehome")) {
            return;
        }
        // Its QR button (QrCodeClickListener3): the scanner, as the other home pages' QR buttons ask for it.
        if (url.equals("ktllq://qrcode")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(com.norvanex.modulebase.events.HomeActivityEvent.Type.QRCODE));
            return;
        }
        // Bookmark (a folder placed on the home: bookmarks/<id>), history and download icons: the bookmarks screen
        // opened from a home icon ("formHomeIcon"; history on its second page), the downloads as menu function 8.
        if (url.startsWith("ktllq://bookmarks") || url.equals("ktllq://history")) {
            startActivity(new android.content.Intent(this, com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity.class)
                    .putExtra("formHomeIcon", true).putExtra("index", url.equals("ktllq://history") ? 1 : 0));
            return;
        }
        if (url.equals("ktllq://downloads")) {
            openDownloads();
            return;
        }
        // The AI search box with another engine than metaso (TaggedClickListener, PlaceholderClickListener): the search
        // screen, as the other home pages' search boxes open it.
        if (url.equals("ktllq://gosearch")) {
            app.bookmark.ActivityLauncher.getInstance().openSearch(this, "");
            return;
        }
        // RainHomeView's icons for the built-in home icon codes (its HOME_ICON_URL_REPLACEMENTS): the code's action on the home page.
        int icon = java.util.Arrays.asList("ktllq://youhui", "ktllq://fanyi", "ktllq://news", "ktllq://gaoji", "ktllq://jingxuan",
                "ktllq://extension", "ktllq://aihelp").indexOf(url);
        if (icon >= 0) {
            com.example.moduledatabase.sql.model.LauncherIconBean bean = new com.example.moduledatabase.sql.model.LauncherIconBean();
            bean.setId(-1);
            bean.setUrl(new String[]{"1", "2", "7", "9", "12", "13", "523"}[icon]);
            pageController.handleIconClick(bean);
            return;
        }
        openUrlInTab(url, false);
    }

    /** A search from the home page's search box. */
    public void onSearchInput(com.norvanex.modulebase.events.SearchInputEvent event) {
        if (event != null && !android.text.TextUtils.isEmpty(event.getUrl())) {
            openUrlInTab(event.getUrl(), false);
        }
    }

    /** Before the shown tab changes: no keyboard or text selection stays over the old page. */
    public void prepareTabSwitch() {
        hideKeyboard();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /** The last tab was closed (destroyed, still listed): start again with the home page. */
    public void onLastTabClosed() {
        tabController.loadInitialUrl(homeUrl);
    }

    /** The built-in home page is shown in the current tab: no page progress is left on the bars. */
    public void onHomeViewShown() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The home page (the home fragment for the home address and theme) lies in vp_homepage over the tabs.
        if (pageView != null) {
            if (pageController == null) {
                pageController = unnamed.HomeFragment2.createFragmentForUrl(homeUrl);
                pageView.setAdapter(new HomePageAdapter(getSupportFragmentManager(), pageController));
            }
            pageView.setVisibility(View.VISIBLE);
        }
    }

    /** YjWebView put the built-in home page into the current tab. */
    @Override
    public void showHomePage(String url) {
        onHomeViewShown();
    }

    /** YjWebView started loading url in a tab. */
    @Override
    public void onUrlLoaded(String url) {
        onUrlChanged(url);
    }

    @Override
    public void updateUrl(String url) {
        updateTitleAndUrl(getCurrentTitle(), url);
    }

    /** A tab asked to be the one shown (setForegroundTab(true)). */
    @Override
    public void bringToForeground(app.browser.web.BrowserTab tab) {
        int index = tabManager == null ? -1 : tabManager.indexOfTab(tab);
        if (index >= 0 && tab != currentTab) {
            selectTab(index);
        }
    }

    /** The sniffer's "set as home page": kept for this screen and saved. */
    @Override
    public void setHomeUrl(String url) {
        homeUrl = url;
        com.norvanex.modulefunc.utils.BrowserConfig.getInstance().setHomeUrl(url, true);
    }

    @Override
    public void showBookmarks() {
        showPanel(0, false);
    }

    @Override
    public void showSettings() {
        openSettings();
    }

    @Override
    public androidx.viewpager.widget.ViewPager getViewPager() {
        return pageView;
    }

    /** The site setting "block long-press menu" (SinglePowerActivity's LONGPRESSMENU hosts) holds the current page's host. */
    public boolean isContextMenuDisabled() {
        String host = app.web.UrlUtils.getHost2(getCurrentUrl());
        return !android.text.TextUtils.isEmpty(host)
                && browser.ui.activities.settle.SinglePowerActivity.getLongPressMenuSet().contains(host);
    }

    /** The pages read mode has loaded so far (ReadModeManager appends each next page). */
    public final java.util.ArrayList<com.norvanex.modulebase.beans.ReadBean> readList = new java.util.ArrayList<>();

    @Override
    public java.util.ArrayList<com.norvanex.modulebase.beans.ReadBean> getReadList() {
        return readList;
    }

    /** The web player's input: the input events it queued for the play list (WebErrorView). */
    public final app.browser.web.VideoInputHandler videoInput = new app.prefs.events.VideoCacheControllerImpl(this);

    @Override
    public app.browser.web.VideoInputHandler getVideoInput() {
        return videoInput;
    }

    @Override
    public java.util.ArrayList<com.norvanex.modulebase.events.UpdateInputEvent> getInputEvents() {
        return videoInput.getPendingInputs();
    }

    @Override
    public java.util.ArrayList<com.norvanex.modulebase.events.UpdateInputEvent> getUpdateInputEvents() {
        return videoInput.getPendingInputs();
    }

    /** The current page's title (the download dialog's file name). */
    @Override
    public String getLastNormalTitle() {
        return getCurrentTitle();
    }

    /** A page's full-screen view (its chrome client's onShowCustomView); data hears when it is hidden. */
    @Override
    public void attachView(View view, webclient.FullscreenController.ContextMenuData data) {
        showCustomView(view, () -> {
            if (data != null) {
                data.onCustomViewHidden();
            }
        });
    }

    @Override
    public void attachViewWithTitle(View view, webclient.FullscreenController.ContextMenuData data, String title,
            boolean savePinchCallback) {
        attachView(view, data);
    }

    /** The home pages hand the app's own scheme addresses (ktllq://, chrome://) here; no caller reads the result. */
    @Override
    public int findInPage(String text, app.browser.web.BrowserView.ActionCallback callback) {
        openInternalUrl(text);
        return 0;
    }

    /** The tool menu's "hide navigation". */
    @Override
    public void hideToolbar() {
        showBottomBar(false, false);
    }

    /** On tablets a tab's new title renames its entry (WebPromptHandler.onTitleReceived). */
    @Override
    public void replaceTab(app.browser.web.BrowserTab tab, String newUrl) {
        updateTabTitle(tab, newUrl);
    }

    /** The bottom bar's AI help page while it is expanded (AiHelpWindow shows it); null when closed. */
    public View aiHelpView;

    @Override
    public void setAiHelpView(View v) {
        aiHelpView = v;
    }

    /** The AI helper page (jobs 98, 100): made on first use and kept, so a reopened panel reuses its loaded page. */
    public com.norvanex.modulerainai.AiHelpView aiHelpPanel;

    /** AiHelpWindow shows this view in its panel (menu function 57). */
    @Override
    public com.norvanex.modulerainai.AiHelpView getHeaderView() {
        if (aiHelpPanel == null) {
            aiHelpPanel = new com.norvanex.modulerainai.AiHelpView(this, new unnamed.AiHelpDismissListener(this));
            aiHelpPanel.setProtocolListener(new unnamed.HomeProtocolListener(this));
        }
        return aiHelpPanel;
    }

    /** Menu function 57: the AI panel, then the page under it captured; AiAssistantBitmapTask hands view, picture and tab on. */
    @Override
    protected void showAiHelper() {
        super.showAiHelper();
        currentTab.captureBitmapAsync(new AiAssistantCaptureCallback(this, aiHelpPanel, getTabCount(), currentTab));
    }

    /** The bottom bar's layout: popups anchor on it. */
    @Override
    public View getFooterView() {
        return bottomLayout;
    }

    /** GeckoWebViewAdapter reads the extension delegate through it. */
    @Override
    public Object getWebViewContainer() {
        return getExtensionDelegate();
    }

    @Override
    public void setFileChooserCallback(android.webkit.ValueCallback<android.net.Uri[]> fileChooserCallback) {
        openFileChooser(fileChooserCallback);
    }

    @Override
    public String getTabTitle(boolean trimWhitespace) {
        String title = getCurrentTitle();
        return trimWhitespace && title != null ? title.trim() : title;
    }

    /** After the home page's style changed: the home page shown in the current tab is built again. */
    public void refreshHomePage() {
        if (currentTab != null && homeUrl.equals(currentTab.getUrl())) {
            currentTab.addHomeView();
        }
    }

    /** Whether a load must wait for the current tab's page to be attached to the web container. */
    public boolean needsLoadDelay() {
        return currentTab == null || attachedTab != currentTab;
    }

    /**
     * An address of another scheme (market://, intent://, tel:, an app's own scheme): 0 when an app
     * on the device took it, 1 when nothing handles it (the address is then loaded as typed).
     */
    public int handleSchemeUrl(String url) {
        try {
            android.content.Intent intent = url.startsWith("intent:")
                    ? android.content.Intent.parseUri(url, android.content.Intent.URI_INTENT_SCHEME)
                    : new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (intent.resolveActivity(getPackageManager()) == null
                    || getPackageName().equals(intent.resolveActivity(getPackageManager()).getPackageName())) {
                return 1;
            }
            startActivity(intent);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /** The account, extension and script events (DIRECTLOGIN, SHOWPLUG, JSRUN, ...); true when the event was answered. */
    private boolean answerAccountEvent(com.norvanex.modulebase.events.HomeActivityEvent event) {
        switch (event.getType()) {
            // A screen that needs a signed-in user (bookmark sync, AI helper, VIP page, share to TV; LOGIN: menu function 62
            // "Subscribe", light apps, password upload, the together player): the login dialog, as the side menu's avatar opens it.
            case LOGIN:
            case DIRECTLOGIN:
                openLogin();
                return true;
            // A login message was saved (MmkvPrefs.saveLoginMessage): the server checks the login and its membership.
            case CHECKVALIDITY:
                unnamed.CloudClient.checkVipValidity(new ValidityCallback(), unnamed.UserSession.getCurrentUser());
                return true;
            // "Settings" of the signed-in Firefox account (FirefoxSettleActivity): the sync settings sheet.
            case SHOWFIREFOXSETTLE:
                if (browser.utils.FireSettleUtil.safeUtil == null || browser.utils.FireSettleUtil.safeUtil.mContext != this) {
                    browser.utils.FireSettleUtil.safeUtil = new browser.utils.FireSettleUtil(this);
                }
                browser.utils.FireSettleUtil.safeUtil.show();
                browser.utils.FireSettleUtil.safeUtil.showSettlePage();
                return true;
            // The AI chat's "search" of a text (posted after the search itself): the AI helper panel.
            case SHOWGPTHELPER:
                com.norvanex.modulefunc.utils.AiHelpWindow.getInstance(this).updateView();
                return true;
            // "Go" on an installed add-on's dialog (store, add-on manager): the extension panel.
            case SHOWPLUG:
                showPlugPanel();
                return true;
            // An add-on switched off or removed (its id), the dark reader at day mode: its buttons and menus go.
            case REMOVEPLUG:
                removeExtensionMenus(event.getMsg());
                return true;
            // Add-ons installed or changed (add-on manager, extension page left, reset menu): the extension panel is made again.
            case FRESHFOX:
                resetPlugPanel();
                return true;
            // An add-on file (.crx, .xpi) opened from the files or downloads (FileOpener): it is installed.
            case ADDCRXON:
                installCrxFromUrl(event.getMsg());
                return true;
            // "Show running scripts" of the user scripts page (SupportJSActivity): the running-scripts sheet.
            case JSRUN: {
                browser.view.JsWindowUtil sheet = browser.view.JsWindowUtil.getInstance(this);
                if (sheet.mContext != this) {
                    sheet.destory();
                    sheet = browser.view.JsWindowUtil.getInstance(this);
                }
                sheet.showJsList(null);
                return true;
            }
            // What content blocking stopped on the page (an empty text when nothing): the page's privacy note.
            case YINSISETTLE:
                setSnackMessage(event.getMsg());
                return true;
            // The page under the opened drawer has input fields (ResideOldUtil asks it): the inputs saved for the site are filled.
            case CHECKINPUTOK:
                browser.utils.ResideUtil.getOrCreateInstance(this).autoFillInputs();
                return true;
            default:
                return false;
        }
    }

    /** The server's answer on the saved login (CHECKVALIDITY): a login it no longer knows is signed out, as the account screen does. */
    private class ValidityCallback implements unnamed.CloudClient.ResultCallback {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onFailure() {
            runOnUiThread(() -> {
                unnamed.MmkvPrefs.saveLoginMessage("");
                unnamed.ToastUtils.showToastRes(com.norvanex.moduleuser.R.string.loginInvalid);
            });
        }
    }

    // unnamed.BrowserBridge: what pages, tabs and dialogs ask of the screen that hosts them.

    @Override
    public void openUrl(String url) {
        openUrl(url, false);
    }

    @Override
    public void search(String query) {
        openUrlInTab(query, false);
    }

    @Override
    public void goHome() {
        openUrlInTab(homeUrl, false);
    }

    /** A new tab with the home page, right of the current one, shown. */
    @Override
    public void openNewTab() {
        tabController.createTab(-1, homeUrl, true);
    }

    @Override
    public void selectTab(int num) {
        tabController.selectTab(num);
    }

    // The page bridge (JsWebBridge casts its context to BrowserCallbacks). How the main screen
    // answered these page calls is not in the first commit; like LightApp, the other screen that
    // hosts the bridge, they do nothing here, except closeTab, which closes the current tab.
    @Override
    public String getStorageValue(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void flushAll() {
    }

    @Override
    public String getHistoryJson() {
        return "";
    }

    @Override
    public void onTimeRange(long start, long end) {
    }

    @Override
    public void setPairSafe(String key, String value) {
    }

    @Override
    public void setPair(String name, String value) {
    }

    @Override
    public void swapPair(String a, String b) {
    }

    @Override
    public void onUrl(String url) {
    }

    @Override
    public void onUnlock(String url) {
    }

    @Override
    public void onAddKey(String newUrl) {
    }

    @Override
    public void applyConfig(String config) {
    }

    @Override
    public void flushTitle(String title) {
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void dispatchMessage(String name, int state, String screenPart) {
        // the page's answer to a long press (GeckoWebEngine.onLongClickScript): a link gets the link menu
        if (state == 0 && screenPart != null && (android.webkit.URLUtil.isValidUrl(screenPart) || screenPart.startsWith("magnet:?"))) {
            String text = null;
            try {
                text = new JSONObject(name).optString("text", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String linkText = text;
            runOnUiThread(() -> showContextMenu(screenPart, currentTab == null ? 0 : currentTab.getTouX(),
                    currentTab == null ? 0 : currentTab.getTouY(), linkText, 0));
        }
    }

    @Override
    public void appendPair(String message, String source) {
    }

    @Override
    public void setAutoSave(boolean autoSave) {
    }

    @Override
    public void onLinkAdded(String link) {
    }

    @Override
    public void onTitleChange(String title) {
    }

    @Override
    public void onRemoveName(String url) {
    }

    @Override
    public void onNotify(String name) {
    }

    @Override
    public void onSizeChanged(int x, int y) {
    }

    @Override
    public void onDevtoolPair(String key, String value) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void closeTab() {
        closeCurrentTab();
    }

    @Override
    public void closeCurrentTab() {
        tabController.closeTab(tabManager.getCurrentIndex());
    }

    @Override
    public int getTabCount() {
        return tabManager.getTabCount();
    }

    @Override
    public void refreshTabs() {
        updateTabCount(tabManager.getTabCount());
    }

    /** Index of the first tab showing url, -1 if none. */
    @Override
    public int findTab(String url) {
        java.util.List<?> all = tabManager.tabs;
        for (int i = 0; i < all.size(); i++) {
            if (android.text.TextUtils.equals(((app.browser.web.BrowserTab) all.get(i)).getUrl(), url)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void goBack() {
        if (currentTab != null && currentTab.canGoBack()) {
            currentTab.goBack();
        }
    }

    @Override
    public void goForward() {
        if (currentTab != null) {
            currentTab.goForward();
        }
    }

    @Override
    public void reload() {
        if (currentTab != null) {
            currentTab.reload();
        }
    }

    @Override
    public void stopLoading() {
        if (currentTab != null) {
            currentTab.stopLoading();
        }
    }

    @Override
    public String getCurrentTitle() {
        return currentTab == null ? null : currentTab.getTitle();
    }

    @Override
    public void loadData(android.content.Context context, String url, String data, String encoding) {
        if (currentTab != null) {
            currentTab.loadDataWithBaseURL(url, data, "text/html", encoding, null);
        }
    }

    @Override
    public void showHtml(String html) {
        loadData(this, null, html, "utf-8");
    }

    @Override
    public android.widget.RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }

    @Override
    public void copyText(String text) {
        unnamed.ClipboardUtil.copy(this, text);
    }

    @Override
    public void showMessage(String text) {
        app.web.ToastUtil.show(text);
    }

    @Override
    public void share(android.content.Context context, String title, String text, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, android.text.TextUtils.isEmpty(url) ? text : text + " " + url);
        context.startActivity(android.content.Intent.createChooser(intent, title));
    }

    @Override
    public void setThemeColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Page progress (0..100) on the top progress bar; it hides at 100. */
    @Override
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateTitle(String title) {
        updateTitleAndUrl(title, getCurrentUrl());
    }

    /** A tab's title changed: the bars show it only for the current tab. */
    @Override
    public void updateTabTitle(app.browser.web.BrowserTab tab, String title) {
        if (tab == currentTab) {
            updateTitle(title);
        }
    }

    @Override
    public void onTitleReceived(String title, String url, String originalUrl) {
        onTitleChanged(title, url, originalUrl);
    }

    @Override
    public void showCustomView(View view, unnamed.WebChromeClient2.CustomViewCallback callback) {
        enterFullscreen(view, callback, null, false);
    }

    @Override
    public void showCustomViewForUrl(View view, unnamed.WebChromeClient2.CustomViewCallback callback, String url, boolean isSubFrame) {
        enterFullscreen(view, callback, null, false);
    }

    @Override
    public void hideCustomView() {
        exitFullscreen();
    }

    @Override
    public void showMessage(String message, int duration) {
        app.web.ToastUtil.show(message);
    }

    @Override
    public void showToast(String toast) {
        app.web.ToastUtil.show(toast);
    }

    @Override
    public void refreshPage() {
        reload();
    }

    @Override
    public void loadPage(String url) {
        openUrl(url, false);
    }

    @Override
    public void onHomeClicked() {
        goHome();
    }

    @Override
    public void removeTab(int index) {
        tabController.closeTab(index);
    }

    /** None: the dialogs finish a host activity before they show, and the main screen is hosted by none. */
    @Override
    public android.app.Activity getHostActivity() {
        return null;
    }

    @Override
    public boolean isHomePage() {
        return homeUrl.equals(getCurrentUrl());
    }

    @Override
    public boolean isFullScreen() {
        return isFullscreen();
    }

    /** Between onStop and onStart: the screen is not seen (pages get no autoplay or permission prompts then). */
    public boolean inBackground;

    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;
    }

    @Override
    protected void onStop() {
        inBackground = true;
        super.onStop();
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * A page has loaded: no progress is left on the top bar, and the page goes into the history (sync_history)
     * under its tab's title, outside private browsing and unless the site's "save history" is off.
     */
    @Override
    public void onPageLoadFinish(String url) {
        updateProgress(100);
        int index = findTab(url);
        String title = index < 0 ? null : tabManager.getTab(index).getTitle();
        if (url != null && url.startsWith("http") && !android.text.TextUtils.isEmpty(title)
                && com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() == 0
                && !browser.ui.activities.settle.SinglePowerActivity.getNoHistorySet().contains(app.web.UrlUtils.getHost2(url))) {
            unnamed.SyncHistoryDao.addHistory(title, url);
        }
    }

    /** The side drawer (the menu of the bottom bar). */
    @Override
    public void showMenu() {
        browser.utils.ResideUtil.getOrCreateInstance(this).show();
    }

    @Override
    public void hideMenu() {
        browser.utils.ResideUtil.getOrCreateInstance(this).dismiss();
    }

    /** The tab switcher, with the current page's picture. */
    @Override
    public void showTabList() {
        saveHomeIconScreenshot();
    }

    /** The page node last touched in the element picker (JSInterface.touedDom), null after a new page starts. */
    public com.norvanex.modulebase.beans.DomBean domBean;

    /** The page script reports the touched node as JSON (JSInterface.touedDom). */
    public void onTouchedDom(String json) {
        domBean = new com.google.gson.Gson().fromJson(json, com.norvanex.modulebase.beans.DomBean.class);
    }

    /** A page's file input waiting for the picker the page client opens (FileUtils.openFilePicker). */
    public android.webkit.ValueCallback<android.net.Uri[]> fileCallback;

    @Override
    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri[]> valueCallback) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = valueCallback;
    }

    /** The picked files (none when cancelled) go to the waiting file input, a picked picture to the home edit overlay. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == app.web.FileUtils.REQUEST_PICK_FILE && fileCallback != null) {
            android.net.Uri[] picked = null;
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    picked = new android.net.Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < picked.length; i++) {
                        picked[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    picked = new android.net.Uri[]{data.getData()};
                }
            }
            fileCallback.onReceiveValue(picked);
            fileCallback = null;
        }
        // The home edit overlay's pickers: its logo (58) and its background (34).
        if (resultCode == RESULT_OK && data != null && data.getData() != null && (requestCode == 58 || requestCode == 34)) {
            if (requestCode == 58) {
                browser.utils.HomeEditUtil.getInstance(this).applyLogoImage(data);
            } else {
                browser.utils.HomeEditUtil.getInstance(this).applyBackgroundImage(data.getData());
            }
        }
    }

    /** A download a page started: the download dialog for its address. */
    @Override
    public void onDownloadStart(long adBlockCount, String title, String url, String userAgent, String method, String mimeType) {
        browser.utils.DownloadUtil.getInstance(this).startDownload(url, userAgent, null, mimeType, 0, null, () -> {
        });
    }

    public static void sendRecycleResult(IBinder callback, int type, int notifyId, int resultCode, String message) {
        if (callback == null) return;
        Parcel data = Parcel.obtain();
        try {
            data.writeInt(type);
            data.writeInt(notifyId);
            data.writeInt(resultCode);
            data.writeString(message);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
        }
    }

    public static void updateViewState(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void applyAnimatedValue(Integer value, View target) {
        target.getLayoutParams().height = value;
        target.requestLayout();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // TODO codes 55 (page/url update), 49/50 (ResideUtil auto scroll)
        if (msg.what == 59) {
            showLongPressMenu(msg.getData());
        }
    }

    /**
     * The long-press menu (message 59 of showContextMenu) at the touch point: the image entries for type 8, else the
     * link entries, in the order the user set (WebMenuListUtil). "extra" is the image or link address, "link" the
     * image's link or the link's text.
     */
    private void showLongPressMenu(Bundle data) {
        final String url = data.getString("extra");
        final String link = data.getString("link");
        final boolean image = data.getInt("type") == 8;
        final java.util.ArrayList<unnamed.WebMenuItem> entries = browser.utils.WebMenuListUtil.buildMenuItems(this, image ? 1 : 0);
        java.util.ArrayList<com.norvanex.modulebase.beans.MenuItem> items = new java.util.ArrayList<>();
        for (unnamed.WebMenuItem entry : entries) {
            items.add(new com.norvanex.modulebase.beans.MenuItem(entry.getId(), entry.getTitle()));
        }
        com.norvanex.modulebase.views.ContextMenuPopup menu = new com.norvanex.modulebase.views.ContextMenuPopup(this);
        menu.setItems(items);
        menu.setOnItemClickListener((target, position) -> runLongPressEntry(image, entries.get(position).getId(), url, link));
        menu.showAt(new android.graphics.Point(data.getInt("x"), data.getInt("y")));
    }

    private void runLongPressEntry(boolean image, int id, String url, String link) {
        switch (image ? 100 + id : id) {
            case 1: // new window
            case 100: // the big picture
            case 106: // open in a new page
                openUrlInTab(url, true);
                break;
            case 6: // open behind
            case 107:
                openBehind(url);
                break;
            case 3: // copy the address
            case 113:
                unnamed.ClipboardUtil.copyText(this, url);
                break;
            case 10: // copy the link's text; for an image, its link
            case 114:
                unnamed.ClipboardUtil.copyText(this, link);
                break;
            case 4: // share
            case 112:
                startActivity(android.content.Intent.createChooser(new android.content.Intent(android.content.Intent.ACTION_SEND)
                        .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, url), null));
                break;
            case 103: // save the picture
                handleDownload(0, url);
                break;
            case 0: // free copy
            case 111:
                app.web.ActivityLauncher.startBigBangActivity(this, link);
                break;
            default:
                break;
        }
    }

    /** A new tab for url that does not become the current one. */
    private void openBehind(String url) {
        ((TabManager2) tabController.tabManager).newTab(this, url, -1,
                tab -> updateTabCount(((TabManager2) tabController.tabManager).getTabCount()), false);
    }

    @Override
    public void onActionModeStarted(android.view.ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    // The host calls that the pages, dialogs and lists make under their own names.

    /** The address the sniffer's ad-block list last changed a rule for. */
    public String historyUrl;
    public String searchKeyword;
    public boolean searchMode;
    /** The launcher-icon dialog shown over the home page (LauncherGridView), null once dismissed. */
    public Object openDataDialog;
    /** Saved page state per tab key (YjWebView) and the web player's input per tab key (MyYjWebView). */
    public final java.util.HashMap<Object, Object> tabExtras = new java.util.HashMap<>();
    public final java.util.Map<String, java.util.ArrayList<com.norvanex.modulebase.events.UpdateInputEvent>> inputEventsByTab = new java.util.HashMap<>();
    public final unnamed.TabStateHolder tabState = new unnamed.TabStateHolder();

    /** A download a page or the sniffer hands on: url, user agent, content disposition, MIME type, length, cookie, referer. */
    @Override
    public void saveDownloadRecord(String url, String userAgent, String contentDisposition, String mimeType, long contentLength,
            String cookie, String referer, boolean isPrivate) {
        browser.utils.DownloadUtil.getInstance(this).resolveContentDisposition(url, userAgent, contentDisposition, mimeType, contentLength, cookie, () -> {
        });
    }

    @Override
    public void startDownloadRequest(String url, String userAgent, String contentDisposition, String mimeType, long contentLength,
            String cookie, String referer) {
        saveDownloadRecord(url, userAgent, contentDisposition, mimeType, contentLength, cookie, referer, false);
    }

    @Override
    public void showDownloadDialog(String url, String path, String title) {
        browser.utils.DownloadUtil util = browser.utils.DownloadUtil.getInstance(this);
        util.setTitle(title);
        util.startDownload(url, null, null, null, 0, null, () -> {
        });
    }

    @Override
    public String getHistoryUrl() {
        return historyUrl;
    }

    @Override
    public void setHistoryUrl(String url) {
        historyUrl = url;
    }

    @Override
    public void setSearchText(String searchText) {
        searchKeyword = searchText;
    }

    @Override
    public String getSearchKeyword() {
        return searchKeyword;
    }

    @Override
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    public void setTabTitle(String title) {
        updateTitle(title);
    }

    @Override
    public void setCustomTitle(String title) {
        updateTitle(title);
    }

    @Override
    public String getTitleText() {
        return getCurrentTitle();
    }

    @Override
    public void setCurrentUrl(String url) {
        updateUrl(url);
    }

    @Override
    public void setDefaultUrl(String url) {
        // The page bridge's yuyin: the text that the read-aloud script collected, "keep:" and a JSON array.
        if (url != null && url.startsWith("keep:")) {
            readAloud(url.substring("keep:".length()));
        }
    }

    /** Reads the page's text aloud in the read-aloud panel, each sentence found in the page as it is read. */
    private void readAloud(String json) {
        final FindCallback.FindTask finder = new FindCallback.FindTask(new FindCallback(this));
        app.readaloud.ReadAloudPanel.getInstance(this).startReading(json, new app.readaloud.ReadAloudPanel.ReadListener() {
            @Override
            public void finish() {
                currentTab.clearMatches();
            }

            @Override
            public void stop() {
                readAloudUrl = null;
                currentTab.clearMatches();
            }

            @Override
            public void onSentence(String content, int select) {
                runOnUiThread(new FindInPageRunnable(finder, content, select));
            }
        });
    }

    /** The read-aloud service has spoken a sentence: the panel of the page being read goes on with the next. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onTtsAloudEvent(tts.TtsAloudEvent event) {
        if ("READ_ALOUD_END".equals(event.getKey()) && readAloudUrl != null && app.readaloud.ReadAloudPanel.isActive()) {
            app.readaloud.ReadAloudPanel.getInstance(this).playNext();
        }
    }

    @Override
    public void setTabIndex(int index) {
        selectTab(index);
    }

    @Override
    public void setIndex(int index) {
        selectTab(index);
    }

    @Override
    public void updateNavigation() {
        refreshTabs();
    }

    @Override
    public void startTinyScreen(String url) {
        openTinyWindow();
    }

    @Override
    public void setBarVisibility(int visibility) {
        showBottomBar(visibility == View.VISIBLE, false);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        fullscreenMode = fullscreen;
    }

    @Override
    public void setPrivateMode(boolean privateMode) {
        if (privateMode != (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() > 0)) {
            toggleIncognito();
        }
    }

    @Override
    public void setStatusText(String status) {
        showToast(status);
    }

    @Override
    public void setSnackMessage(String snackMessage) {
        if (!android.text.TextUtils.isEmpty(snackMessage)) {
            showToast(snackMessage);
        }
    }

    /** Every tab closed; the screen starts again with one home tab. */
    @Override
    public void closeAllTabs() {
        tabManager.clearAll();
        tabController.activateTab(null, false);
        openNewTab();
    }

    @Override
    public void addTab(app.browser.web.BrowserTab tab, boolean isDialog, boolean isUserGesture, Object resultMsg) {
        tabManager.tabs.add(tab);
        bringToForeground(tab);
    }

    @Override
    public void addTab(unnamed.WebTab tab, boolean noCookie, boolean privacy, Object historyHandler) {
        if (tab instanceof app.browser.web.BrowserTab) {
            addTab((app.browser.web.BrowserTab) tab, false, false, historyHandler);
        }
    }

    @Override
    public void loadUrl(unnamed.WebTab tab, String newUrl) {
        if (tab instanceof app.browser.web.BrowserTab) {
            tabManager.loadUrl((app.browser.web.BrowserTab) tab, newUrl);
        }
    }

    @Override
    public void loadUrlWithHeaders(String url, boolean clearHistory, java.util.Map<String, String> extraHeaders,
            media.MediaInfo.NavigationSource source, Object processId) {
        if (source == media.MediaInfo.NavigationSource.XIUTAN) {
            addSniffResource(url, extraHeaders, source, null);
        } else if (currentTab == null) {
            openUrlInTab(url, false);
        } else if (extraHeaders == null) {
            currentTab.loadUrl(url);
        } else {
            currentTab.addWeb(url, extraHeaders);
        }
    }

    @Override
    public boolean canGoBack2() {
        return currentTab != null && currentTab.canGoBack2();
    }

    @Override
    public void onDataUpdated(Object object) {
        openDataDialog = object;
    }

    @Override
    public void onDataReceived(Object object) {
        openDataDialog = object;
    }

    @Override
    public java.util.Map getExtraData() {
        return tabExtras;
    }

    @Override
    public java.util.HashMap getExtras() {
        return tabExtras;
    }

    @Override
    public Object getState() {
        return tabState;
    }

    @Override
    public java.util.Map<String, java.util.ArrayList<com.norvanex.modulebase.events.UpdateInputEvent>> getInputEventsByTab() {
        return inputEventsByTab;
    }

    /** The subscription source a page offered (JsWebBridge), confirmed with its token. */
    public JSONObject confirmedSubscribe;

    @Override
    public void sendJsonMessage(JSONObject data, String tag) {
        confirmedSubscribe = data;
    }

    @Override
    public boolean isActive() {
        return !inBackground;
    }

    @Override
    public void updateViews() {
        refreshTabs();
    }

    @Override
    public void openApp(String url) {
        handleSchemeUrl(url);
    }

    @Override
    public String resolveUrl(String url) {
        return url;
    }

    @Override
    public void openInActivity(android.app.Activity activity, String url, String title) {
        openUrl(url, true);
    }

    @Override
    public void clearCache2() {
        if (currentTab != null) {
            currentTab.clearCache(true);
        }
    }

    /** The subscription entry of the bottom bar (SubscribeManager shows it while subscribing is open). */
    public boolean subscribeEntryShown;

    @Override
    public void showSubscribeEntry() {
        subscribeEntryShown = true;
    }

    @Override
    public void hideSubscribeEntry() {
        subscribeEntryShown = false;
    }

    /** The incognito level the tabs keep (the "ignore" preference), set on every tab. */
    @Override
    public void setMode(int mode) {
        tabController.setIncognito(mode);
    }

    /** A sniffed video picked in the resource list: the video player for its address and name. */
    @Override
    public void showDialog(android.app.Activity context, String url, String title) {
        app.web.ActivityLauncher.startVideoActivity(context, url, title);
    }

    /** The home, bar, menu and settings events (SAFEICON, EDITUIDIALOG, RELOAOTTOM, ...); true when the event was answered. */
    private boolean answerHomeEvent(com.norvanex.modulebase.events.HomeActivityEvent event) {
        switch (event.getType()) {
            // The bar's site icon: "yuyin" clears it, "safe"/"error" show the safety pictures, any other text is the icon's
            // address; a tap on the icon opens the site panel (MutiFunTextview: menu function 34).
            case SAFEICON:
                bottomView.setIcon(event);
                return true;
            // The home pages' logo and home settings' "background" row: the home edit overlay (logo, background, icons).
            case EDITUIDIALOG:
                browser.utils.ResideUtil.showEditUi(this);
                return true;
            // The bar styles, the custom bar keys and the theme presets saved a bar style: the bar is built again in it.
            case RELOAOTTOM:
                reloadBottomBar();
                return true;
            // The menu settings and the theme presets changed the side menu: it is built again when next opened.
            case CHANGERESIDEMENU:
                if (browser.utils.ResideUtil.getInstance() != null && browser.utils.ResideUtil.getInstance().isShowing()) {
                    browser.utils.ResideUtil.getInstance().dismiss();
                }
                browser.utils.ResideUtil.reset();
                return true;
            // The style settings' pad-mode switch (and the pad prompt's "open"): pad mode (PADMODEv2 0) is switched.
            case PADMODE:
                unnamed.KeyValueStore.putInt(unnamed.AppPrefs.isPadMode() ? 1 : 0, "PADMODEv2");
                return true;
            // A bookmark was added: the bar's bookmark key shows whether the current page is one.
            case UPDATECOLLECT:
                updateTitle(getCurrentTitle());
                return true;
            // The home page's picture was taken again with the brightness of its top and bottom: the bars follow it.
            case UPDATETOPBAR2:
                new Thread(new StatusBarThemeTask(this, false, bottomBar, false, false)).start();
                return true;
            // The web home page has loaded: its picture (tab switcher, bar colours) is taken again.
            case RELOADHOMEBITMAP:
                if (pageController != null) {
                    pageController.captureHomeBitmap();
                }
                return true;
            // A page loads in a tab, the home view or (9999) an earlier page of the tab is shown again: the bar's first button is none again.
            case SWITCHBOTTOMLEFT:
                bottomView.setFirstButtonVisibility(com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.FirstButtonTag.NONE);
                return true;
            // A bookmark deleted in the bookmark lists (its folder path, address): the synced copy goes too.
            case DELETEBOOKMARKBYPATH:
                if (custom.FirefoxSyncManager.isLoggedIn() && custom.FirefoxSyncManager.getInstance(this).syncClient != null) {
                    custom.FirefoxSyncManager.getInstance(this).syncClient.removeBookmarkByPath(event.getMsg());
                }
                return true;
            default:
                return false;
        }
    }

    /** The bottom bar in the style now saved, built as onCreate builds it, in place of the old one. */
    private void reloadBottomBar() {
        unnamed.HomeViewContract newBar = com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom.create(this);
        bottomView.destory();
        rootLayout.removeView(bottomView.getView());
        bottomView = newBar;
        bottomBar = bottomView instanceof com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView
                ? (com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView) bottomView : null;
        if (bottomView instanceof com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom) {
            ((com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom) bottomView).setOnModeChangeListener(new ProgressModeChangeListener(this));
        }
        bottomView.setCallback(new HomeActivityCallback(this) {
            @Override
            public void onPlayClick() {
                showVideos();
            }
        });
        android.widget.RelativeLayout.LayoutParams barParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomView.getView(), barParams);
        refreshTabs();
        updateTitle(getCurrentTitle());
    }

    // The tab strip and the search box hint these refresh are not part of this screen's layout.
    @Override public void scrollToPosition(int position) { }
    @Override public void setScrollOffset(int from, int to) { }
    @Override public void setSearchHint(String searchHint) { }

    // Nothing in the app calls these; the screen has no such state to change.
    @Override public void resetScale() { }
    @Override public void setRefreshing(boolean refreshing) { }
    @Override public void setLazy(boolean lazy) { }
    @Override public void setEditInfo(String editInfo, String homeUrl) { }
    @Override public void showDownloadPrompt(android.content.Context context, String title, String message, String functionName) { }
    @Override public void setFlip(int flip) { }
    @Override public void setHomePageTip(String tip) { }
    @Override public String getStringValue(String key) { return null; }
    @Override public void toggleMode(boolean on) { }
    @Override public void onKey(String key) { }
    @Override public void applyStyle(String style) { }
    @Override public void setCanGoBack(boolean canBack) { }
    @Override public void setPanelState(int v) { }
    @Override public void setSafeBrowsing(boolean isSafeBrowsing) { }
    @Override public void invokeCallback(String callbackId) { }
    @Override public boolean handleRequest(int requestCode) { return false; }
    @Override public unnamed.PageController getPageController() { return null; }
    @Override public Object getHistoryHandler() { return null; }
    @Override public void openGate(String gate) { }
    @Override public void onMessage(String incomeMsg, String html) { }
    @Override public void handleJson(JSONObject js) { }
    @Override public void onFilesPicked(String pickFilesResult) { }
    @Override public void setItems(java.util.ArrayList items) { }
    @Override public void handleJsMessage(com.example.moduledatabase.sql.model.JSFromNetBean message) { }
    @Override public void onWebMessage(String type, String url) { }
    @Override public void onResize(int w, int h) { }
    @Override public void showDeviceInfo(String title, String deviceId, String avatar, String deviceName, long lastOnline,
            String region, String ethernet, boolean isCurrentDevice) { }
    @Override public void onTabChanged(int closedPos, int toClosePos) { }
    @Override public void closeDialogs() { }
}
