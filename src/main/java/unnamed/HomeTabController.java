/*
 * Coordinates the browser tabs of the home screen through the activity's TabManager, cast to
 * TabManager2. It turns typed and shared text into URLs, creates, selects, activates and closes
 * tabs, and toggles an always-light mode that has a floating button. processInputUrl handles
 * special schemes itself, makes sure a tab exists, then posts a delayed load that goes through
 * loadUrlWithRetry into currentWebView. selectTab switches the manager's index and passes the tab
 * to activateTab, which attaches its view and records it as currentWebView. closeTab and
 * TabRemovedListener both reach selectTab, and loadInitialUrl clears every tab before it opens the
 * start tab.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;


import app.browser.web.TabManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;
import browser.utils.MyUtils;

import com.example.modulewebExposed.R;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.views.GestureLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HomeTabController {
    public final HomeActivity homeActivity;
    public final TabManager tabManager;
    /**
     * Tab whose view is in front. Only activateTab assigns it, so it stays null until the first
     * activation and becomes null again when activateTab gets null.
     */
    public BrowserTab currentWebView;

    /**
     * Held only while the always-light mode is on. toggleAlwaysLight acquires it when turning on,
     * and releases and clears it when turning off.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Floating button built on the first turn-on and kept afterwards. Turning off dismisses it but
     * keeps the reference, so a later turn-on just shows it again.
     */
    public FloatLayer alwaysLightLayer;
    public Point lastPoint;

    /**
     * Failed attempts of loadUrlWithRetry so far, capped at 3. It is reset to 0 after a successful
     * call and before each load that processInputUrl posts, and every pending retry of this
     * controller shares it.
     */
    public int retryCount = 0;


    /**
     * Registers a TabCountListener with the manager. The activity's manager must be a TabManager2,
     * or this cast throws ClassCastException.
     */
    public HomeTabController(HomeActivity activity) {
        this.tabManager = activity.getTabManager();
        this.homeActivity = activity;
        ((TabManager2)this.tabManager).addListener(new TabCountListener(this));
    }


    /**
     * Posts a NEWINTENT event tagged "LightApp" with the "programstring" extra on the default
     * EventBus. An intent whose extra is missing or empty posts nothing.
     */
    public static void handleLightAppIntent(Intent aintent) {
        if (!TextUtils.isEmpty(aintent.getStringExtra("programstring"))) {
            String withJson = aintent.getStringExtra("programstring");
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", withJson));
        }

    }


    /**
     * Collects the distinct ftp and http links, with or without s, from the text and hands them to
     * the application handler. A single link with the MUTILINKJUSTONE flag set goes to
     * SingleLinkRunnable after 500 ms; otherwise LinkListRunnable gets the whole text. Empty text
     * does nothing, and any exception is printed.
     */
    public static void handleUrlsInText(CompatStatusBarActivity activity, String text, boolean isapp) {
        try {
            String from;
            if (!TextUtils.isEmpty(text)) {
                if (activity instanceof BrowserBridge) {
                    // For app shares the bridge is told only when the referrer host is neither
                    // this package nor the shell; for other sources it is always told.
                    if (isapp) {
                        from = activity.getReferrer().getHost();
                        if (!TextUtils.equals(from, activity.getPackageName()) && !TextUtils.equals("com.android.shell", from)) {
                            ((BrowserBridge)activity).onSharedTextReceived();
                        }
                    } else {
                        ((BrowserBridge)activity).onSharedTextReceived();
                    }
                }

                if (!TextUtils.isEmpty(text)) {
                    HashSet<String> prePairedUrls = new HashSet<>();
                    String blanUrl;
                    String openUrl;
                    boolean must = true;
                    try {
                        blanUrl = "://";
                        openUrl = "http";
                        int first = text.indexOf(blanUrl);
                        int second = text.indexOf(openUrl);
                        if (first > 0 && first < second) {
                            must = false;
                        } else {
                            must = second > 0 || (second < 0 && text.indexOf("ftp") > 0);
                        }

                        if (must) {
                            // blanUrl is reused for the pattern: ht or f, then tp, an optional s
                            // and "://". A host that starts and ends with a letter or digit
                            // follows, then an optional path made of the listed characters.
                            blanUrl = "(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?";
                            Matcher matcher = Pattern.compile(blanUrl)
                                    .matcher(text);

                            // The HashSet drops repeats, so text that holds the same link twice
                            // counts as one link below.
                            while(matcher.find()) {
                                prePairedUrls.add(matcher.group());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With no matched link nothing is posted, and the text is not handed on.
                    if (prePairedUrls.size() > 0) {
                        if (prePairedUrls.size() == 1 && MmkvPrefs.getBoolean("MUTILINKJUSTONE", false)) {
                            BaseApplication.getAppContext().getHandler().postDelayed(new SingleLinkRunnable(activity, prePairedUrls), 500L);
                        } else {
                            BaseApplication.getAppContext().getHandler().post(new LinkListRunnable(activity, text));
                        }
                    }

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Flips AppSettings.alwaysLightOn. Turning off releases the wake lock, dismisses the button
     * and posts an ALWAYLIGHT event; turning on acquires a wake lock and shows the button,
     * building it on first use. Both branches test the old value, and the new value is saved under
     * "CKH" at the end.
     */
    public final void toggleAlwaysLight(Context activity) {
        if (AppSettings.getInstance().alwaysLightOn) {
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
            if (alwaysLightLayer != null)
                alwaysLightLayer.dismiss(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ALWAYLIGHT));
        } else {
            PowerManager pm = (PowerManager)activity.getSystemService("power");
            this.wakeLock = pm.newWakeLock(26, "My Tag");
            // Not reference counted, so the one release in the off branch frees it however many
            // times it was acquired.
            this.wakeLock.setReferenceCounted(false);
            if (this.wakeLock != null) {
                this.wakeLock.acquire();
            }

            // A layer from an earlier turn-on is shown again only if it is hidden. A failure to
            // show is printed, and the setting still flips to on.
            if (this.alwaysLightLayer != null) {
                try {
                    if (!this.alwaysLightLayer.isShown()) {
                        this.alwaysLightLayer.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CardView cardView = new CardView(activity);
                ImageView imageView = new ImageView(activity);
                int padding = ScreenUtils.dpToPx(8.0F);
                int size = ScreenUtils.dpToPx(40.0F);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setImageResource(R.drawable.left_alwaylight_white);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundResource(R.color.myyellow);
                cardView.addView(imageView);
                cardView.setCardBackgroundColor(0);
                // A radius of half the side makes the square card a circle. The division is on
                // ints, so a 105 px side gives a radius of 52.
                cardView.setRadius((float)(size / 2));
                cardView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                FloatLayer layer = new FloatLayer(activity);
                layer.setContentView(cardView);
                layer.setSnapEdge(15);
                layer.setOutside(true);
                layer.setOffsetX(1.0F);
                layer.setOffsetY(0.2F);
                layer.resetStartAlpha();
                layer.resetStartScale();
                layer.resetEnterAlpha();
                layer.resetEnterScale();
                layer.setDuration(1500L);
                layer.setEndAlpha(0.6F);
                layer.setEndScale(0.9F);
                layer.setSwipeRatio(0.7F);
                layer.setLeftPaddingDefault();
                layer.setTopPaddingDefault();
                layer.setRightPaddingDefault();
                layer.setBottomPaddingDefault();
                layer.clearLeftMargin();
                layer.setTopMargin(50);
                layer.clearRightMargin();
                layer.clearBottomMargin();
                // A tap while the mode is on runs the off branch of this method first, then posts
                // the shut-off toast text.
                layer.addOnFloatClickListener(new per.goweii.anylayer.Layer.OnClickListener() {
                    @Override
                    public void onClick(per.goweii.anylayer.Layer clickedLayer, View v) {
                        HomeTabController.this.toggleAlwaysLight(activity);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.alwaylight_shut)));
                    }
                });
                // Stored so that a later turn-on reuses this layer instead of building a second
                // one.
                this.alwaysLightLayer = layer;
                layer.show();
            }
        }

        // The assignment inside the call flips the setting and stores the new value in one step.
        // It must stay after both branches, since they read the old value.
        KeyValueStore.putBoolean("CKH", AppSettings.getInstance().alwaysLightOn = !AppSettings.getInstance().alwaysLightOn);
    }

    /**
     * Closes the tab at index number. It saves the tab to history, then either gives the last tab
     * to onLastTabClosed or removes the tab under the manager's lock, moving the selection off it
     * when it was current. It then updates the bottom panel and the tab count. When getTab returns
     * null nothing happens.
     */
    public final void closeTab(int number) {
        HomeActivity hostActivity = this.homeActivity;
        TabManager tabBaseManager = this.tabManager;

        BrowserTab tab = ((TabManager2) tabBaseManager).getTab(number);
        if (tab != null) {
            boolean isdisplaying = tab.isShown();
            BrowserTab currentTab = ((TabManager2)tabBaseManager).getCurrentTab();
            String title = "";
            String daly = "";

            try {
                // If the title holds the "@yjunclose" marker, history gets getDalyLoad as the URL
                // and the close_tag text plus the title without the marker.
                BrowserTab goingCloseTagView = ((TabManager2)tabBaseManager).getTab(number);
                daly = goingCloseTagView.getUrl();
                title = goingCloseTagView.getTitle();
                Context context = goingCloseTagView.getContext();
                if (title.contains("@yjunclose")) {
                    daly = goingCloseTagView.getDalyLoad();
                    title = context.getString(R.string.close_tag) + title.replace("@yjunclose", "");
                }
                // Tabs without a URL or a title stay out of history; the closed tab is recorded
                // in history. A failure is caught and printed.
                if (!TextUtils.isEmpty(daly) && !TextUtils.isEmpty(title) ) {
                    SyncHistoryDao.addHistory(title, daly);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // With one tab left, that tab is destroyed and the activity takes over through
            // onLastTabClosed. The method returns before the locked removal below.
            if (((TabManager2)tabBaseManager).getTabCount() == 1 && currentTab != null) { //仅剩一个页面
                ((TabManager2)tabBaseManager).getCurrentTab().destroy();
                hostActivity.onLastTabClosed();
                return;
            }
            if (isdisplaying) {
                hostActivity.prepareTabSwitch();
            }

            TabManager2 manager = (TabManager2) tabBaseManager;
            boolean closedCurrent;
            // Locking the manager keeps the index lookup, the switch and the removal together
            // against loadInitialUrl, which locks the same object. With three tabs and index 2
            // current, closing 2 switches to 1 and then removes index 2.
            synchronized (manager) {
                int currentIndex = manager.tabs.indexOf(manager.getCurrentTab());
                // 关闭的是当前页时先切换到相邻页
                if (currentIndex == number) {
                    if (manager.getTabCount() == 1) {
                        manager.currentTab = null;
                    } else if (currentIndex < manager.getTabCount() - 1) {
                        manager.switchTo(currentIndex + 1);
                    } else {
                        manager.switchTo(currentIndex - 1);
                    }
                }
                // The bounds check keeps remove from throwing. If the removed tab is still the
                // manager's current tab, that reference is cleared before the tab is destroyed.
                if (number < manager.tabs.size()) {
                    BrowserTab removed = manager.tabs.remove(number);
                    if (manager.currentTab == removed) {
                        manager.currentTab = null;
                    }
                    removed.destroy();
                }
                // The selection callback gets the number of tabs left after removal.
                TabManager.TabSelectionCallback listener = manager.listener;
                if (listener != null) {
                    listener.onTabSelected(manager.getTabCount());
                }
                closedCurrent = currentIndex == number;
            }

            // When the current tab was closed, selectTab activates the tab at the index before it,
            // or index 0 when the first tab was closed.
            if (closedCurrent) {
                selectTab(number > 0 ? number - 1 : number);
            }

            BrowserTab nextTab = ((TabManager2)tabBaseManager).getCurrentTab();
            HomeViewContract tabPanel = hostActivity.bottomView;
            // A panel that implements PositionListener is told which position to drop.
            if (tabPanel instanceof callbacks.PositionListener) {
                ((callbacks.PositionListener) tabPanel).onItemRemoved(number);
            }
            // bringToForeground runs only when the current tab changed and the closed tab was not
            // current, because selectTab above already activated a tab in that case. The count is
            // updated only while some tab is current.
            if (nextTab != null) {
                if (nextTab != currentTab && !closedCurrent)
                    hostActivity.bringToForeground(((TabManager2)tabBaseManager).getCurrentTab());
                hostActivity.updateTabCount( (((TabManager2)tabBaseManager).getTabCount()));
            }
        }
    }

    /**
     * Passes the incognito value to every tab in the manager's list, background tabs included.
     */
    public final void setIncognito(int incognito) {

        for (Iterator it = ((ArrayList) (((TabManager2) tabManager).tabs)).iterator(); it.hasNext(); ) {
            BrowserTab next = (BrowserTab) it.next();
            next.incognito(incognito);
        }
    }
    /**
     * Loads url into currentWebView, then clears the activity's title and URL. On an exception it
     * reposts itself on the main looper after 600 ms while retryCount is below 3, so one call
     * makes at most four attempts: failures raise the count to 1, 2 and 3, and the fourth posts
     * nothing. With no current tab nothing loads, but the title is still cleared and the count
     * reset.
     */
    public final void loadUrlWithRetry(String url, boolean isshare, boolean accept) {
        try {
            if (currentWebView != null) {
                // 系统内核打开 .mht 页面时强制加载
                boolean mhtOnSystemCore = false;
                try {
                    // An exception while testing these conditions leaves the flag false, so the
                    // load passes isshare as usual.
                    mhtOnSystemCore =
                            PackageChecks.cached &&
                                    !isshare &&
                                    !accept &&
                                    currentWebView.getCoreTag() == WebViewType.SYSWEBVIEW.getState() &&
                                    currentWebView.getUrl().endsWith(".mht");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mhtOnSystemCore) {
                    currentWebView.loadUrl(url, true);
                } else {
                    currentWebView.loadUrl(url, isshare);
                }
            }
            homeActivity.updateTitleAndUrl("", "");
            retryCount = 0;  // 成功执行后重置计数
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (retryCount < 3) {
                    retryCount++;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadUrlWithRetry(url, isshare, accept), 600);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 处理用户输入的URL
     * @return 处理后的URL
     */
    public final String processInputUrl(String input, boolean isshare, boolean accept) {
        // Returns null for empty input or input taken over by a dialog or another screen. It
        // returns the raw text when the activity handles the scheme or a .mht tab is opened, and
        // otherwise the formatted URL, before that URL's delayed load runs.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        input = input.trim();
        String url = input;
        HomeActivity hostActivity = this.homeActivity;
        // 处理特殊的 yjshare 链接
        if (url.contains("yjshare:")) {
            CompatStatusBarActivity shareActivity = hostActivity.activity;
            String content = shareActivity.getString(com.norvanex.modulemain.R.string.invitemsg);
            String title = hostActivity.activity.getString(com.norvanex.modulemain.R.string.selectyou);
            String cancel = hostActivity.activity.getString(com.norvanex.modulemain.R.string.cancel);
            String commit = hostActivity.activity.getString(com.norvanex.modulemain.R.string.goroom);
            new BottomAlertPopup(shareActivity, hostActivity.contentPlace, content, title, cancel, commit, new CopyClickListener(hostActivity, input), new GoRoomClickListener(hostActivity, input)).show();
            return null;
        }


        // Only a leading search prefix is stripped; the rest is treated as typed text.
        if (url.startsWith("yjbrowser://search?q=")) {
            url = url.replace("yjbrowser://search?q=", "");
        }

        // When the dialog is shown, the "plug:" text is consumed and null is returned.
        if (url.startsWith("plug:")) {
            // When PackageChecks.cached is false, "plug:" text falls through to ordinary URL
            // handling.
            if (PackageChecks.cached) {
                ClipboardUtil.showConfirmDialog(hostActivity, R.string.tip, R.string.detect_plug, new PlugDialogClickListener(hostActivity, url));
                return null;
            }
        }

        if (TextUtils.equals(url, "yujianopen://duolaxiaoquan")) {
            ActivityLauncher2.openDuoLa(hostActivity);
            return null;
        }

        // Unlike the exact match above, any url that contains this scheme is stored under
        // "duolaInfo" before the screen opens.
        if (url.contains("yjdl://")) {
            MmkvPrefs.putString("duolaInfo", url);
            ActivityLauncher2.openDuoLa(hostActivity);
            return null;
        }


        try {
            TextUtils.equals(url, "#wangerhuoda");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A file URL ending in mht, with PackageChecks.cached set, opens in a new system-WebView
        // tab and returns without the delayed load below.
        if (PackageChecks.cached && url.startsWith("file://") && url.endsWith("mht")) {
            createTab(WebViewType.SYSWEBVIEW.getState(), url, true);
            return url;
        }

        // 处理首页特殊情况
        if (url.equals("file:///android_asset/pages/homepage.html")) {
            // createTab does not set currentWebView itself, so the null check is repeated before
            // the home view is added. The title update 500 ms later checks for null again.
            if (currentWebView == null) {
                createTab(-1, "", true);
            }
            if (currentWebView != null) {
                currentWebView.addHomeView();
                hostActivity.onHomeViewShown();
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HomeTabController.this.currentWebView != null)
                            homeActivity.updateTitleAndUrl(HomeTabController.this.currentWebView.getContext().getResources().getString(R.string.homepage), "file:///android_asset/pages/homepage.html");
                    }
                }, 500L);
            }
            return "file:///android_asset/pages/homepage.html";
        }

        String formattedUrl;
        // Web URLs pass through. A URL with another scheme goes to handleSchemeUrl first, and a
        // result of 0 returns it without loading; anything else is converted by UrlUtil2.toUrl.
        if (UrlUtil.isWebUrl(url)) {
            formattedUrl = url.trim();
        } else if (url.contains("://")) {
            if (url.startsWith("chrome://") || url.startsWith("chrome-native://") || url.startsWith("chrome-extension://")) {
            }
            if (hostActivity.handleSchemeUrl(url) == 0) {
                return url;
            }
            formattedUrl = UrlUtil2.toUrl(url);
        } else {
            formattedUrl = UrlUtil2.toUrl(url);
        }

        // Picks the target tab. With no current tab a new blank tab is made. With accept a new tab
        // is made, blank for the search scheme and carrying the raw url otherwise. Without accept
        // the current tab is reused after setDalyLoad gets empty values.
        if (currentWebView == null) {
            createTab(-1, "", true);
        } else {
            if (accept) {
                if (formattedUrl.startsWith("yjsearch://go?q=")) {
                    createTab(-1, "", true);
                } else {
                    createTab(-1, url, true);
                }
            } else {
                currentWebView.setDalyLoad("", "", -1, null);
            }
        }

        // The load is posted after 180 ms when needsLoadDelay is true, otherwise after 10 ms.
        boolean needWaitTime = hostActivity.needsLoadDelay();

        String finalFormattedUrl = formattedUrl;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalFormattedUrl.startsWith("yjsearch://go?q=")) {
                    // 处理 yjsearch 协议
                    String url = finalFormattedUrl;
                    hostActivity.updateUrl("https://gw.portal.example/yjsearch");
                    String keyword = null;
                    try {
                        keyword = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
                    } catch (Exception e) {
                        keyword = url.replace("yjsearch://go?q=", "");
                        e.printStackTrace();
                    }
                    // 添加视图并显示关键词
                    currentWebView.addYjSearchView(keyword);
                    hostActivity.updateTitleAndUrl(keyword, "https://gw.portal.example/yjsearch");
                } else {
                    // The reset gives each new load its own three retries.
                    retryCount = 0;  // 重置重试计数
                    loadUrlWithRetry(finalFormattedUrl, isshare, accept);
                }
            }
        }, needWaitTime ? 180 : 10);

        return formattedUrl;
    }


    /**
     * Synchronized on the controller, like selectTab. HomeTabCallback carries the url and the
     * background flag into the manager's newTab; callers here pass -1 or the system WebView state
     * as the core version.
     */
    public final synchronized void createTab(int coreVersion, String url, boolean background) {
        TabManager tabManager = this.tabManager;
        HomeActivity activity = this.homeActivity;

        HomeTabCallback callback = new HomeTabCallback(this, background, url);

        ((TabManager2) tabManager).newTab(activity, url, coreVersion, callback, false);
    }

    /**
     * Makes tab the one in front. The previous tab loses foreground status and is paused unless
     * pauseWebView is true or it is in tiny-screen mode. The new view goes to index 0 of the web
     * container and is recorded in attachedTab and GsonProvider. A null tab instead pauses and
     * destroys the previous tab, and currentWebView becomes null.
     */
    public final void activateTab(BrowserTab tab, boolean pauseWebView) {
        HomeActivity activity = this.homeActivity;
        // The screen's current tab is this one before the tab is brought to the foreground, which
        // asks the screen to select it unless it is already current.
        activity.currentTab = tab;


        if (tab == null) {
            activity.prepareTabSwitch();
            BrowserTab oldTab = this.currentWebView;
            if (oldTab != null) {
                oldTab.pauseTimers();
                oldTab.destroy();
            }
        } else {
            BrowserTab oldTab = this.currentWebView;
            if (oldTab != null) {
                oldTab.setForegroundTab(false);
                if (!pauseWebView && !this.currentWebView.isTinyScreen()) {
                    this.currentWebView.onPause();
                }
            }

            // Only non-tiny tabs are reattached: those that are not the attached tab, have no
            // parent, or sit directly in a GestureLayout. Both views are detached first because a
            // View can have only one parent, and addView throws otherwise.
            if (!tab.isTinyScreen() && (activity.attachedTab != tab || tab.getParent() == null || tab.getParent().getClass() == GestureLayout.class)) {
                View tabView = tab.getView();

                MyUtils.removeFromParent(tab);
                MyUtils.removeFromParent(activity.attachedTab);

                activity.getWebContainer().addView(tabView, 0, new WindowManager.LayoutParams(-1, -1));
                tabView.requestFocus();

                activity.attachedTab = tab;
                try {
                    GsonProvider.getInstance().activeWebView = tab;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            tab.setForegroundTab(true);
            tab.getUrl();
        }

        this.currentWebView = tab;
    }

    /**
     * Destroys and clears every tab, then opens the start tab unless the app is reloading.
     * RestoreTask always runs afterwards on a pool thread.
     */
    public final void loadInitialUrl(String url) { //加载初始页面
        TabManager tabManager = this.tabManager;
        HomeActivity activity = this.homeActivity;
        TabRemovedListener removedListener = new TabRemovedListener(this);
        // The manager stays locked while tabs are cleared and the start tab is requested. Monitors
        // are reentrant, so the inner block on the same object does not block.
        synchronized (tabManager) {
            synchronized (tabManager) {
                // 清理现有标签页
                for (BrowserTab next : (ArrayList<BrowserTab>) ((TabManager2) tabManager).tabs) {
                    next.destroy();
                }
                ((TabManager2) tabManager).tabs.clear();
                ((TabManager2) tabManager).currentTab = null;
            }

            // When the application reports a reload, no start tab is made here and only
            // RestoreTask below runs.
            if (!BaseApplication.getAppContext().isReloadByChrome()) {
                if (!TextUtils.isEmpty(url)) {
                    //  特殊处理 .mht 网页格式
                    boolean isMht = false;
                    try {
                        // Both branches set PackageChecks.cached, which processInputUrl and
                        // loadUrlWithRetry test when handling .mht pages.
                        PackageChecks.cached = true;
                        isMht = url.endsWith(".mht");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isMht) {
                        ((TabManager2) tabManager).newTab(activity, url, WebViewType.SYSWEBVIEW.getState(), removedListener, false);
                    } else {
                        ((TabManager2) tabManager).newTab(activity, url, -1, removedListener, false);
                    }
                } else {
                    PackageChecks.cached = true;
                    // Without a url, a homepage setting with this prefix opens as it is, and any
                    // other setting opens the bundled homepage asset. No callback is passed, so
                    // onTabReady is called directly with null to update the count and select a
                    // tab.
                    if (AppSettings.getInstance().getHomepageUrl().startsWith("moz-extension://")) {
                        ((TabManager2) tabManager).newTab(activity, AppSettings.getInstance().getHomepageUrl(), -1, null, false);
                    } else {
                        ((TabManager2) tabManager).newTab(activity, "file:///android_asset/pages/homepage.html", -1, null, false);
                    }

                    removedListener.onTabReady((BrowserTab) null);
                }
            }

            // RestoreTask runs on a pool thread; the lock here covers only submitting it.
            GeekThreadPools.executeWithGeekThreadPool(new app.prefs.events.RestoreTask((TabManager2) tabManager, activity, removedListener, url));
        }
    }


    /**
     * Ignores indexes outside 0 to count minus 1, so nothing happens when there are no tabs.
     * Otherwise it switches the manager, activates the tab with pauseWebView false so the old tab
     * is paused, and updates the activity's tab count.
     */
    public final synchronized void selectTab(int number) {
        int count = ((TabManager2)this.tabManager).getTabCount();
        if (number < 0 || number >= count) {
            return;
        }

        BrowserTab tab = ((TabManager2)this.tabManager).switchTo(number);
        ((TabManager2)this.tabManager).getTabCount();
        this.activateTab(tab, false);
        this.homeActivity.updateTabCount(((TabManager2)this.tabManager).getTabCount());
    }


}
