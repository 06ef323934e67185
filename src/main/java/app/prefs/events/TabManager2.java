/*
 * Keeps the browser's ordered tab list and the current tab, and opens, closes, moves and recycles
 * tabs. It also saves the session so it can be restored later. openTab clears the list, opens a
 * first tab, then queues a RestoreTask on the worker pool; that task may call restoreTabs to
 * rebuild saved tabs through a PreloadTask. saveSessionAsync reads the tabs on the calling thread,
 * then writes the tab list, the cache and state maps and the selected index to SettingsStore on a
 * pool thread. The selection is held by reference in currentTab, and every selected index is
 * derived from it with indexOf.
 */
package app.prefs.events;

import unnamed.AppSettings;
import prefs.PrefKeys;
import settings.SettingsStore;

import core.CoreType;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.TabManager;

import app.jsbridge.PageTransitionHelper;

import app.web.BitmapSaver;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;

import com.example.modulewebExposed.beans.UrlBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;

import custom.DataManager;
import custom.TabSessionManager;
import custom.YjWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabManager2 extends TabSessionManager implements TabManager, tabs.TabManager {
    /**
     * Tab order as shown. A tab's index here is its position in every method, and the current tab
     * is found in it by reference.
     */
    public List<BrowserTab> tabs = new ArrayList<>(1);
    /**
     * The selected tab, or null. getTabAt sets it; removeTab, clearAll, openTab and canClose on
     * the last tab clear it.
     */
    public BrowserTab currentTab;
    /**
     * Only one listener is kept, and addListener replaces it. It receives the tab count after
     * opens and closes.
     */
    public TabManager.TabSelectionCallback listener;
    private final Context context;
    private boolean restored = false;
    /**
     * Set by RestoreTask. While it is 0, an empty save never clears the stored tab list; once set,
     * an empty save clears it only after 3 seconds have passed.
     */
    long lastSaveTime = 0;

    public TabManager2(Context context) {
        this.context = context;
    }

    /**
     * Removes the tab, drops the selection if it pointed at that tab, and destroys it. An index at
     * or past the end is ignored.
     */
    private synchronized void removeTab(int i) {
        if (i >= tabs.size()) {
            return;
        }
        BrowserTab remove = tabs.remove(i);
        if (currentTab == remove) {
            currentTab = null;
        }
        remove.destroy();
    }


    /**
     * Rebuilds tabs from the saved JSON on a pool thread through PreloadTask. RestoreTask and the
     * recovery prompt's retry button call it.
     */
    final void restoreTabs(final String openUrlsJson, final BrowserTab.TabCallback callback, final Activity context, final boolean restoreAll) {
        GeekThreadPools.executeWithGeekThreadPool(new PreloadTask(this, openUrlsJson, context, restoreAll, callback));
    }

    public Bundle saveSession() {
        // Returns null when nothing is snapshotted here. Otherwise it returns an empty Bundle,
        // because the tab data goes to SettingsStore rather than into the Bundle.
        return saveSessionAsync(null);
    }

    public Bundle saveSessionAsync(final SaveCallback callback) {
        int autoRecoverySetting = AppSettings.getRestoreMode();
        // With the Chrome core and restore mode 1 nothing is saved. The callback still receives an
        // empty string from a pool thread, and null is returned.
        if (FeatureFlags.isChromeCore() && autoRecoverySetting == 1) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (callback != null) {
                            callback.onSaved("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }
        long nowTime = System.currentTimeMillis();
        // In incognito, while "notress3" is on, the stored list is overwritten with the
        // "USERPREFERENCE_DESTORY_IGNORE" value. In that case the callback is never called.
        if (BaseApplication.getAppContext().isOpenIncognitog() != 0 && SettingsStore.getBoolean("notress3", true)) {
            SettingsStore.putString("destoryurlv2", SettingsStore.getString("USERPREFERENCE_DESTORY_IGNORE", ""));
            return null;
        }
        Bundle outState = new Bundle();
        List<UrlBean> destoryurl = new ArrayList<>();
        SparseArray<Bitmap> extraImages = new SparseArray<>();
        // Retention mode: 1 keeps one day, 2 keeps seven days, 3 keeps thirty days and 4 has no
        // age limit. A value of 0 or less turns the age check off.
        int rememberMode = SettingsStore.getInt("autostoresettle", 4);
        long maxWebCount;
        // Starts as the selected index in tabs. Below it is remapped to that tab's position in
        // destoryurl if the tab is saved.
        int storeindex = getSelectedIndex();
        HashMap<String, String> oldCacheMap = null;
        HashMap<String, byte[]> oldStateMap = null;
        HashMap<String, String> cacheMap = new HashMap<>();
        HashMap<String, byte[]> stateMap = new HashMap<>();
        int imageIndex = 0;
        // Screenshots are captured by default only on devices that are neither low-memory nor
        // low-end; the "drwpic" setting overrides this.
        boolean extact = SettingsStore.getBoolean("drwpic", !FeatureFlags.isLowMemory(BaseApplication.getAppContext()) && !FeatureFlags.isLowEndDevice());
        String s = SettingsStore.getString(PrefKeys.TAB_CACHE_KEY, "");
        // The previous maps let delay-loaded tabs, which cannot save state now, carry over the
        // cache or state stored for their URL at the last save.
        if (!TextUtils.isEmpty(s)) {
            oldCacheMap = (HashMap<String, String>) GlobalConfig.getInstance().getGson().fromJson(s, (new TypeToken<HashMap<String, String>>() {
            }).getType());
        }
        // In lite mode, WebView state bytes are never read or written.
        if (!FeatureFlags.isLiteMode()) {
            s = SettingsStore.getString(PrefKeys.TAB_STATE_KEY, "");
            if (!TextUtils.isEmpty(s)) {
                oldStateMap = (HashMap<String, byte[]>) GlobalConfig.getInstance().getGson().fromJson(s, (new TypeToken<HashMap<String, byte[]>>() {
                }).getType());
            }
        }

        final long dayTime = 1000L * 60L * 60L * 24L;
        long[] times = {
                dayTime * 1L, dayTime * 7L, dayTime * 30L, Long.MAX_VALUE
        };

        // Example: mode 2 gives maxWebCount = 7 × 86,400,000 = 604,800,000 ms. A delay-loaded tab
        // last loaded longer ago than that is dropped.
        if (rememberMode > 0) {
            maxWebCount = times[rememberMode - 1];
        } else {
            maxWebCount = -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            try {
                // A delay-loaded (destroyed) tab has no child view, so it is neither web nor
                // search. It is saved in every mode but 4 ("Loaded tabs of any age"); in modes 1
                // to 3 the age filter further down drops the old ones.
                boolean noneedstore = tabs.get(i).checkIsDestory() ? rememberMode == 4 :
                        (tabs.get(i).getCurrentChild() == null || !(tabs.get(i).checkIsWeb() || tabs.get(i).checkIsYJsearch()));
                if (extact) {
                    if (!TextUtils.isEmpty(tabs.get(i).getExtraTitleImagePath())) {
                        tabs.get(i).getUrl();
                    }
                }
                if (noneedstore)
                    continue;
                // Live tabs that show the home URL are skipped. Delay-loaded tabs pass whatever
                // their URL is.
                if (tabs.get(i).checkIsDestory() || !TextUtils.equals(tabs.get(i).getUrl(), BrowserConfig.getInstance().getHomeUrl())) {
                    String title = tabs.get(i).getTitle();
                    if (extact) {
                        extraImages.append(destoryurl.size(), tabs.get(i).getBitMapByCache(tabs.get(i).getUrl()));
                    }
                    // imageIndex grows for every tab that reaches this point, even when no bean is
                    // added below. Screenshots are keyed by the destoryurl position the bean will
                    // take, which the background loop uses with finalExtraImages.get(i).
                    imageIndex++;
                    String url;
                    long inui = nowTime;
                    if (tabs.get(i).checkIsDestory()) {
                        // A delay-loaded tab is saved with its pending URL, and its bean carries
                        // that tab's load time instead of now.
                        url = tabs.get(i).getDalyLoad();
                        inui = tabs.get(i).getDalyLoadTime();
                        // 超过保留时长的延时加载标签不再保存
                        if (rememberMode > 0 && (nowTime - inui) > maxWebCount)
                            continue;
                    } else {
                        url = tabs.get(i).getUrl();
                    }

                    UrlBean bean = null;
                    // Only http(s) and yjsearch URLs that have a title become beans. A tab without
                    // one can still add entries to the cache and state maps below.
                    if (!TextUtils.isEmpty(url)
                            && (url.startsWith("http") || url.startsWith("yjsearch://"))
                            && !TextUtils.isEmpty(title)) {
                        bean = new UrlBean(url, title, inui);
                        destoryurl.add(bean);
                        // Example: with tabs A, B (home) and C, and C selected at index 2, A and C
                        // are saved, so storeindex becomes 1.
                        if (storeindex == i) {
                            storeindex = destoryurl.size() - 1;
                        }
                    }

                    //存储webview状态
                    if (tabs.get(i).checkIsDestory()) {
                        if (oldCacheMap != null && oldCacheMap.containsKey(url)) {
                            cacheMap.put(url, oldCacheMap.get(url));
                        } else if (oldStateMap != null && oldStateMap.containsKey(url)) {
                            stateMap.put(url, oldStateMap.get(url));
                        }
                    }
                    // A live tab saves its state now. A "cache" string takes precedence over
                    // Chromium state bytes, and the bytes are kept only outside lite mode.
                    if (!tabs.get(i).checkIsDestory()) {
                        Bundle bundle = new Bundle();
                        tabs.get(i).saveState(bundle);
                        if (bundle.containsKey("cache") && bundle.getString("cache") != null) {
                            cacheMap.put(url, bundle.getString("cache"));
                        } else if (!FeatureFlags.isLiteMode() && bundle.containsKey("WEBVIEW_CHROMIUM_STATE")) {
                            stateMap.put(url, bundle.getByteArray("WEBVIEW_CHROMIUM_STATE"));
                        }
                    }

                    // 存储截图path
                    String iconImagePath = tabs.get(i).getExtraTitleImagePath();
                    if (TextUtils.isEmpty(iconImagePath)) {
                        iconImagePath = FileUtils.getCacheTabDir() + "/" + HashUtils.hash(url);
                    }

                    // A tab that already has its own screenshot path keeps it, and the background
                    // loop skips any bean that already has an image.
                    if (extact) {
                        if (bean != null && !TextUtils.isEmpty(tabs.get(i).getExtraTitleImagePath())) {
                            bean.setImage(iconImagePath);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }


        // Copies made for the worker Runnable. The bean list and maps are shared with it and are
        // not touched again on this thread.
        boolean finalExtact = extact;
        SparseArray<Bitmap> finalExtraImages = extraImages;
        int finalStoreindex = storeindex;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalExtact) {
                        // Screenshots are written at quality 100 under the hash of the bean's URL.
                        // A missing or recycled bitmap leaves an empty image path.
                        for (int i = 0; i < destoryurl.size(); i++) {
                            if(!TextUtils.isEmpty(destoryurl.get(i).getImage())){
                                //保护原地址
                                continue;
                            }
                            String path = "";
                            Bitmap b = finalExtraImages.get(i);
                            if (b != null && !b.isRecycled()) {
                                path = BitmapSaver.save(HashUtils.hash( destoryurl.get(i).getUrl()), b, 100);
                            }
                            destoryurl.get(i).setImage( path);
                        }
                    }
                    // Each map is written only when it is non-empty, so an empty map leaves the
                    // previous cache or state JSON in place.
                    if (destoryurl.size() > 0) {
                        String destoryurlJson = new Gson().toJson(destoryurl);
                        SettingsStore.putString("destoryurlv2", destoryurlJson);
                        if (cacheMap.size() > 0) {
                            SettingsStore.putString(PrefKeys.TAB_CACHE_KEY, GlobalConfig.getInstance().getGson().toJson(cacheMap));
                        }
                        if (stateMap.size() > 0) {
                            SettingsStore.putString(PrefKeys.TAB_STATE_KEY, GlobalConfig.getInstance().getGson().toJson(stateMap));
                        }
                        SettingsStore.putInt("destoryurlindex", finalStoreindex);
                        if (callback != null) {
                            callback.onSaved(destoryurlJson);
                        }
                    } else {
                        // Example: with lastSaveTime at 10,000 ms, an empty save at 12,000 ms
                        // keeps the list and one at 13,000 ms clears it.
                        long tempTime = System.currentTimeMillis();
                        // 最近更新后3秒窗口的保护
                        if (tempTime - lastSaveTime >= 3000 && lastSaveTime != 0) {
                            SettingsStore.putString("destoryurlv2", "");
                        }
                        if (callback != null) {
                            callback.onSaved("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return outState;
    }

    /**
     * Receives the saved tab list JSON, or an empty string when nothing was stored. It is always
     * called from a pool thread.
     */
    public interface SaveCallback {
        void onSaved(String json);

    }

    /**
     * Destroys and drops every tab and clears the selection. openTab depends on this to start from
     * an empty list.
     */
    public synchronized void clearAll() {
        for (BrowserTab tab : tabs) {
            tab.destroy();
        }
        tabs.clear();
        restored = false;
        currentTab = null;
    }


    public void loadUrl(BrowserTab tab, String url) {
        if (url.startsWith("yjsearch://go?q=")) {
            String key;
            try {
                key = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
            } catch (Exception e) {
                key = url.replace("yjsearch://go?q=", "");
                e.printStackTrace();
            }
            tab.addYjSearchView(key);
        } else {
            tab.addWeb(url);
        }
    }

    @Override
    public void addListener(TabSelectionCallback callback) {
        this.listener = callback;
    }

    @Override
    public synchronized boolean canClose(int position) {
        int pos = positionOf(getActiveTab());
        if (pos == position) {
            if (size() == 1) {
                currentTab = null;
            } else {
                if (pos < size() - 1) {
                    getTabAt(pos + 1);
                } else {
                    getTabAt(pos - 1);
                }
            }
        }
        removeTab(position);
        if (listener != null) {
            listener.onTabSelected(size());
        }
        return pos == position;
    }

    @Override
    public synchronized BrowserTab getTabAt(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        BrowserTab browserTab = tabs.get(index);
        if (browserTab != null) {
            this.currentTab = browserTab;
        }
        return browserTab;
    }

    @Override
    public synchronized int indexOfTab(BrowserTab tab) {
        return this.tabs.indexOf(tab);
    }

    @Override
    public synchronized void openTab(Activity context, String url, final BrowserTab.TabCallback callback) {
        clearAll();
        currentTab = null;
        boolean gogo = true;
        try {
            // Any failure, such as a context that is not a BrowserView, leaves gogo true.
            gogo = ((BrowserView) context).canGoBack2();
        } catch (Exception ignore) {
        }
        if (!BaseApplication.getAppContext().isReloadByChrome() && gogo) {
            if (!TextUtils.isEmpty(url)) {
                boolean isMht = false;
                try {
                    // With the sync flag on, .mht files open on the system WebView core.
                    isMht = DataManager.enableSyncFlag() && url.endsWith(".mht");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isMht) {
                    newTab(context, url, CoreType.SYSWEBVIEW.getState(), callback, false);
                } else
                    newTab(context, url, -1, callback, false);
            } else {
                if (DataManager.enableSyncFlag() && BrowserConfig.getInstance().getHomeUrl().startsWith("moz-extension://")) {
                    newTab(context, BrowserConfig.getInstance().getHomeUrl(), -1, null, false);
                } else if (FeatureFlags.isChromeCore()) {
                    String homeUrl = BrowserConfig.getInstance().getHomeUrl();
                    if (TextUtils.equals(homeUrl, "file:///android_asset/pages/homepage.html") || homeUrl.startsWith("https://m/") || homeUrl.startsWith("https://m.portal.example")) {
                        newTab(context, "chrome://newtab?form=init", -1, null, false);
                    } else {
                        newTab(context, homeUrl + "#NEWTABFROMINIT", -1, null, false);
                    }
                } else {
                    newTab(context, "file:///android_asset/pages/homepage.html", -1, null, false);
                }
                // On this path readiness is reported with null, so callback must not be null. A
                // tab opened for a URL reports through newTab instead.
                callback.onTabReady(null);
            }
        }
        GeekThreadPools.executeWithGeekThreadPool(new RestoreTask(this, context, callback, url));
    }


    @Override
    public synchronized Object createTab(final Activity context, String url, final int coreTag, final BrowserTab.TabCallback callback, boolean add) {
        final YjWebView tab;
        recycleIdleTabs();
        if (coreTag != -1) {
            tab = PageTransitionHelper.getInstance(context).acquireWithTag(coreTag);
        } else {
            tab = PageTransitionHelper.getInstance(context).acquire();
        }
        if (add) {
            tabs.add(tab);
        } else {
            int pos = getSelectedIndex();
            // A "#back" tab goes before the selection when the back-tab mode is 0, otherwise after
            // it. Every other new tab goes to the right of the selection. With no selection, pos
            // starts at -1, so a "#back" tab with mode 0 goes to the front.
            if (url.endsWith("#back")) {
                if (unnamed.MmkvPrefs.getInt(0, "backpacemode") != 0) {
                    pos++;
                }
            } else {
                pos = pos + 1;
                //这里是新增标签,一般永远是向右边添加一个,然后马上设置payload,支持一个信息
                try {
                    GlobalConfig.getInstance().setPayload(tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tabs.add(Math.max(pos, 0), tab);
        }
        // An empty URL calls callback without a null check, so callers must pass one.
        if (TextUtils.isEmpty(url)) {
            callback.onTabReady(tab);
            if (listener != null) {
                listener.onTabSelected(size());
            }
        } else if (url.startsWith("yjsearch://go?q=")) {
            String key;
            try {
                key = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
            } catch (Exception e) {
                key = url.replace("yjsearch://go?q=", "");
                e.printStackTrace();
            }
            tab.addYjSearchView(key);
            if (callback != null) {
                callback.onTabReady(tab);
                if (listener != null) {
                    listener.onTabSelected(size());
                }
            }
        } else {
            final YjWebView finalTab = tab;
            int oldcore = tab.getCoreTag();
            // A web tab uses the requested core for one second, then a delayed post on the app
            // handler restores its previous core.
            if (tab.checkIsWeb()) {
                tab.setCore(coreTag);
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalTab.setCore(oldcore);
                    }
                }, 1000);
            }

            return tab.addCallBackWeb(url, new BrowserTab.TabCallback() {
                @Override
                public void onTabReady(BrowserTab browserTab) {
                    if (callback != null) {
                        callback.onTabReady(finalTab);
                        if (listener != null) {
                            listener.onTabSelected(size());
                        }
                    }
                }
            }, true);
        }
        return null;
    }


    @Override
    public synchronized BrowserTab newTab(final Activity context, String url, final int coreTag, final BrowserTab.TabCallback callback, boolean add) {
        final YjWebView tab;
        recycleIdleTabs();
        if (coreTag != -1) {
            tab = PageTransitionHelper.getInstance(context).acquireWithTag(coreTag);
        } else {
            tab = PageTransitionHelper.getInstance(context).acquire();
        }
        if (add) {
            tabs.add(tab);
        } else {
            int pos = getSelectedIndex();
            if (url.endsWith("#back")) {
                if (unnamed.MmkvPrefs.getInt(0, "backpacemode") != 0) {
                    pos++;
                }
            } else {
                pos = pos + 1;

                //这里是新增标签,一般永远是向右边添加一个,然后马上设置payload,支持一个信息
                try {
                    // The payload is set only for ordinary inserted tabs, never for "#back" or
                    // appended ones.
                    GlobalConfig.getInstance().setPayload(tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            tabs.add(Math.max(pos, 0), tab);
        }
        if (TextUtils.isEmpty(url)) {
            callback.onTabReady(tab);
            if (listener != null) {
                listener.onTabSelected(size());
            }
        } else if (url.startsWith("yjsearch://go?q=")) {
            String key;
            try {
                key = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
            } catch (Exception e) {
                key = url.replace("yjsearch://go?q=", "");
                e.printStackTrace();
            }
            tab.addYjSearchView(key);
            if (callback != null) {
                callback.onTabReady(tab);
                if (listener != null) {
                    listener.onTabSelected(size());
                }
            }
        } else {
            final YjWebView finalTab = tab;
            int oldcore = tab.getCoreTag();
            if (tab.checkIsWeb()) {
                tab.setCore(coreTag);
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalTab.setCore(oldcore);
                    }
                }, 1000);
            }

            tab.addCallBackWeb(url, new BrowserTab.TabCallback() {
                @Override
                public void onTabReady(BrowserTab browserTab) {
                    if (callback != null) {
                        // The caller receives the new tab itself, not the tab passed to this inner
                        // callback.
                        callback.onTabReady(tab);
                        if (listener != null) {
                            listener.onTabSelected(size());
                        }
                    }
                }
            }, true);
        }
        return tab;
    }

    @Override
    public synchronized BrowserTab getTabForId(int id) {
        if (id >= 0) {
            if (id < tabs.size()) {
                return tabs.get(id);
            }
        }
        return null;
    }

    @Override
    public synchronized BrowserTab getActiveTab() {
        return currentTab;
    }

    @Override
    public List<BrowserTab> getAllTabs() {
        return tabs;
    }

    @Override
    public synchronized int getSelectedIndex() {
        return tabs.indexOf(currentTab);
    }

    @Override
    public void closeTabByUrl(String url) {
        for (BrowserTab tab : tabs) {
            if (tab.getSettings() != null)
                tab.getSettings().update(url);
        }
    }

    @Override
    public synchronized int last() {
        return tabs.size() - 1;
    }

    @Override
    public void moveTab(int from, int to) {
        if (FeatureFlags.isChromeCore()) {
            BrowserView browserView = (BrowserView) context;
            browserView.setScrollOffset(from, to);
        }
        BrowserTab tab = tabs.remove(from);
        tabs.add(to, tab);
    }

    @Override
    public synchronized int size() {
        return tabs.size();
    }

    /** The user agent switch (MuctiFuncBaseActivity.setUserAgent): the open tabs take the agent. */
    @Override
    public void applyUserAgent(String ua) {
        for (BrowserTab tab : tabs) {
            if (tab.getSettings() != null)
                tab.getSettings().setUserAgentString(ua);
        }
    }

    /** Menu function 44 (screen brightness): the tree holds no panel for it, so nothing opens. */
    @Override
    public void openMenu(Context context) {
    }

    /**
     * Reads "newpage" for each tab and pushes it to every tab that has settings.
     */
    public void applyNewPageSetting() {
        for (BrowserTab tab : tabs) {
            if (tab.getSettings() != null)
                tab.getSettings().setNewPage(SettingsStore.getBoolean("newpage", false));
        }
    }

    /**
     * Pauses every tab except the current one and tiny-screen tabs. Outside lite mode, the current
     * tab has only its video paused, and only when background playback is off.
     */
    public void pauseAll() {
        BrowserTab current = getActiveTab();
        for (BrowserTab tab : tabs) {
            if (tab.isTinyScreen()) {
                continue;
            }
            if (tab != current) {
                tab.onPause();
            }
        }
        if (!FeatureFlags.isLiteMode() && current != null && !SettingsStore.getBoolean("VIDEOPLATBACKGROUD", true))
            current.onPauseJustVideo();
    }

    public synchronized int positionOf(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    /**
     * Plain lookup: unlike getTabAt and switchTo, it does not change the current tab.
     */
    public synchronized BrowserTab getTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    public synchronized int getTabCount() {
        return tabs.size();
    }

    public synchronized int getCount() {
        return tabs.size();
    }

    /**
     * Makes the tab at n current and returns it; an out-of-range n returns null.
     */
    public synchronized BrowserTab switchTo(int n) {
        return getTabAt(n);
    }

    public synchronized BrowserTab getCurrentTab() {
        return currentTab;
    }

    public synchronized int getCurrentIndex() {
        return getSelectedIndex();
    }
    /**
     * Recycles every idle non-current tab and returns how many more of them report destroyed
     * than before. A failing tab is skipped.
     */
    public synchronized int recycleIdle() {
        BrowserTab current = getCurrentTab();
        // Counting destroyed tabs before and after isolates the tabs this call destroyed. Example:
        // 2 destroyed before and 5 after returns 3.
        int before = 0;
        for (BrowserTab tab : tabs) {
            try {
                if (tab != null && tab != current && tab.checkIsDestory()) {
                    before++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike recycleIdleTabs there is no idle threshold. Any recyclable non-current tab whose
        // last active time is not in the future is recycled.
        long now = System.currentTimeMillis();
        for (BrowserTab tab : tabs) {
            try {
                if (tab != null && tab != current && tab.isRecyclable() && now - tab.getLastActiveTime() > -1L) {
                    tab.recycleTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int after = 0;
        for (BrowserTab tab : tabs) {
            try {
                if (tab != null && tab != current && tab.checkIsDestory()) {
                    after++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return after - before;
    }

    /**
     * With tab recycling on (TABRECYCLE), recycles non-current tabs idle longer than TABRECYCLETIME
     * minutes (5 when unset or not positive). A failing tab is skipped.
     */
    private synchronized void recycleIdleTabs() {
        // Runs at the start of newTab and createTab, so opening a tab may recycle idle tabs first.
        // Recycling is on unless TABRECYCLE is false.
        if (!unnamed.MmkvPrefs.getBoolean("TABRECYCLE", true)) {
            return;
        }
        int minutes = unnamed.MmkvPrefs.getInt(5, "TABRECYCLETIME");
        // Example: TABRECYCLETIME 10 gives 600,000 ms, while 0 or -3 falls back to 5 minutes,
        // which is 300,000 ms.
        long idleDuration = (minutes <= 0 ? 5 : minutes) * 60 * 1000L;
        long now = System.currentTimeMillis();
        BrowserTab current = getCurrentTab();
        for (BrowserTab tab : tabs) {
            try {
                if (tab != null && tab != current && tab.isRecyclable() && now - tab.getLastActiveTime() > idleDuration) {
                    tab.recycleTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
