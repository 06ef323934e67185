/*
 * Keeps the browser's ordered tab list and current tab, adds pooled web views next to the current
 * tab, and selects, pauses and recycles idle tabs. The tabs list and currentTab are the shared
 * state; most methods lock on this instance, while getTabs, refreshNewPageSetting, pauseAll and
 * saveState walk the list without holding that lock. selectTab stamps a tab's last active time,
 * and recycleIdleTabs, called from createTab and destroyedCountDelta, compares that time against
 * an idle limit. saveState gathers URL beans, thumbnails and per-URL page state on the calling
 * thread, then writes them to preferences and notifies a SaveListener from a pool thread.
 */
package unnamed;

import app.browser.web.BrowserTab;

import app.web.FileUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import browser.ui.activities.CompatStatusBarActivity;

import com.example.modulewebExposed.beans.UrlBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;

import custom.YjWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public final class TabManager2 extends SessionRegistry implements TabManager {

    public static final int INITIAL_INDEX
            = 0;

    /**
     * Raw list of BrowserTab (YjWebView instances are added to it). Readers cast each element.
     */
    public ArrayList tabs;

    /**
     * Changed only by selectTab; createTab does not select the tab it adds. When this is null or
     * no longer in the list, getCurrentIndex gives -1 and new foreground tabs land at index 0.
     */
    public BrowserTab currentTab;

    /**
     * Optional; when set, it receives the tab count after createTab or createTabForActivity
     * handles an empty or yjsearch URL.
     */
    public Logger4 logger;

    /**
     * Read by saveState's empty-result branch, where 0 counts as "no earlier save" and keeps the
     * stored list.
     */
    public long lastSaveTime;


    public static void openUrl(BrowserTab tabView, String url) {
        if (url.startsWith("yjsearch://go?q=")) {
            String content = null;
            try {
                content = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
            } catch (Exception e) {
                content = (url.replace("yjsearch://go?q=", ""));
                e.printStackTrace();
            }
            tabView.addYjSearchView(content);
        } else {
            tabView.addWeb(url);
        }
    }

    /**
     * The "newpage" flag, default false, is read again for each tab and applied to every tab whose
     * settings object is not null.
     */
    public final void refreshNewPageSetting() {
        for (BrowserTab tab : (ArrayList<BrowserTab>) tabs) {
            if (tab.getSettings() != null) {
                tab.getSettings().setNewPageEnabled(KeyValueStore.kv.decodeBool("newpage", false));
            }
        }
    }

    /**
     * Counts non-current tabs that report destroyed, recycles with a limit of -1, then counts
     * again and returns the difference, for example 2 before and 5 after gives 3. With -1, any
     * recyclable non-current tab whose last active time is not in the future is recycled. An
     * exception from one tab only skips that tab in the count.
     */
    public final synchronized int destroyedCountDelta() {

        int count = 0;

        for (BrowserTab tab : (ArrayList<BrowserTab>) tabs) {
            try {
                if (tab != null) {
                    if (tab != getCurrentTab() && tab.checkIsDestory()) {
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Memory recycle
        recycleIdleTabs(-1L);

        int count2 = 0;
        for (BrowserTab tab : (ArrayList<BrowserTab>) tabs) {
            try {
                if (tab != null) {
                    if (tab != getCurrentTab() && tab.checkIsDestory()) {
                        count2++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return count2 - count;
    }

    public final synchronized BrowserTab getCurrentTab() {
        return currentTab;
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public final BrowserTab getTabAt(int index) {
        synchronized (this) {
            if (index < 0 || index >= tabs.size()) {
                return null;
            }
            return (BrowserTab) tabs.get(index);
        }
    }

    /**
     * Returns the live list itself, not a copy, so callers that change it change this manager's
     * tabs.
     */
    public final ArrayList getTabs() {
        return tabs;
    }

    /**
     * Gives -1 when currentTab is null or not in the list; createTab and createTabForActivity add
     * 1 to this, so -1 inserts at the front.
     */
    public final synchronized int getCurrentIndex() {
        return tabs.indexOf(currentTab);
    }

    public final synchronized int indexOf(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    /**
     * Gives -1 for an empty list.
     */
    public final synchronized int lastIndex() {
        return tabs.size() - 1;
    }

    /**
     * Under the instance lock: may recycle idle tabs, takes a view from the pool, inserts it, then
     * handles the URL. An empty URL or a yjsearch URL calls the listener at once. A web URL is
     * loaded through addCallBackWeb with the listener wrapped in TabCallbackWeb. In every case the
     * view is returned already placed in tabs.
     */
    public final YjWebView createTab(Activity activity, String url, int pos,
                                     BrowserTab.TabCallback listener,
                                     boolean background) {

        YjWebView view;

        synchronized (this) {
            try {
                // While this flag stays true, the branches in pauseAll and saveState that test
                // !PackageChecks.cached are skipped.
                PackageChecks.cached = true;
                if (MmkvPrefs.getBoolean("TABRECYCLE", true)) {
                    // The idle limit is in minutes and defaults to 5. A value of zero or less is
                    // reset to 5, so the default gives 5 * 60 * 1000 = 300000 ms. Any exception
                    // from the settings or from recycling is logged, and tab creation goes on.
                    int delayMinute = MmkvPrefs.getInt(5, "TABRECYCLETIME");
                    if (delayMinute <= 0) {
                        delayMinute = 5;
                    }
                    recycleIdleTabs(delayMinute * 60 * 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any pos other than -1 asks the pool for the view at that position; -1 takes the
            // pool's next view. The same pos is later passed to setCore.
            if (pos != -1) {
                view = WebViewPool.getInstance(activity).acquireAt(pos);
            } else {
                view = WebViewPool.getInstance(activity).acquire();
            }

            // Background tabs are appended at the end and do not change GsonProvider's
            // currentView. Foreground tabs go right after the current tab. With a "#back" URL and
            // backpacemode 0, the tab goes at the current index itself: if the current tab is at
            // 2, the new tab takes 2 and the current tab moves to 3.
            if (background) {
                tabs.add(view);
            } else {
                final int insertIndex = getCurrentIndex();
                if (url.endsWith("#back")) {
                    final int backPace = MmkvPrefs.getInt(0, "backpacemode");
                    if (backPace != 0) {
                        tabs.add(insertIndex + 1, view);
                    } else {
                        tabs.add(Math.max(insertIndex, 0), view);
                    }
                } else {
                    tabs.add(insertIndex + 1, view);
                    try {
                        GsonProvider.getInstance().currentView = view;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // TextUtils.isEmpty also treats null as empty. Here the listener is called without a
            // null check, so it must be non-null on this path, unlike in the yjsearch branch
            // below.
            if (TextUtils.isEmpty(url)) {
                listener.onTabReady(view);
                if (logger != null) {
                    logger.logCount(getCount());
                }
                return view;
            }

            if (url.startsWith("yjsearch://go?q=")) {
                String content = null;
                try {
                    content = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
                } catch (Exception e) {
                    content = (url.replace("yjsearch://go?q=", ""));
                    e.printStackTrace();
                }

                view.addYjSearchView(content);
                if (listener != null) {
                    listener.onTabReady(view);
                    if (logger != null) {
                        logger.logCount(getCount());
                    }
                }
                return view;
            }


            // The tag is read before setCore changes the core. WebViewCoreSetter receives that
            // earlier tag and runs one second later on the application handler.
            int coreTag = view.getCoreTag();

            if (view.checkIsWeb()) {
                view.setCore(pos);
                BaseApplication.getAppContext()
                        .getHandler().postDelayed(new WebViewCoreSetter(view, coreTag), 1000);
            }

            // This path does not call the listener or the logger directly; it passes the listener
            // inside TabCallbackWeb.
            view.addCallBackWeb(url, new TabCallbackWeb(this, listener, view), true);
        }

        return view;
    }

    /**
     * Inserts the tab in the same way as a foreground createTab, but does no idle recycling and
     * always takes the pool's next view. For empty and yjsearch URLs it calls the listener without
     * a null check and returns null. Otherwise it returns whatever addCallBackWeb returns, with
     * the listener wrapped in WebCallbackLate.
     */
    public final synchronized Object createTabForActivity(CompatStatusBarActivity activity,
                                                          String url,
                                                          BrowserTab.TabCallback listener) {

        YjWebView view = WebViewPool.getInstance(activity).acquire();
        final int insertIndex = getCurrentIndex();
        if (url.endsWith("#back")) {
            final int backPace = MmkvPrefs.getInt(0, "backpacemode");
            if (backPace != 0) {
                tabs.add(insertIndex + 1, view);
            } else {
                tabs.add(Math.max(insertIndex, 0), view);
            }
        } else {
            tabs.add(insertIndex + 1, view);
            try {
                GsonProvider.getInstance().currentView = view;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(url)) {
            listener.onTabReady(view);
            if (logger != null) {
                logger.logCount(getCount());
            }
            return null;
        }

        if (url.startsWith("yjsearch://go?q=")) {
            String content = null;
            try {
                content = URLDecoder.decode(url.replace("yjsearch://go?q=", ""), "utf-8");
            } catch (Exception e) {
                content = (url.replace("yjsearch://go?q=", ""));
                e.printStackTrace();
            }

            view.addYjSearchView(content);
            listener.onTabReady(view);
            if (logger != null) {
                logger.logCount(getCount());
            }
            return null;
        }


        int coreTag = view.getCoreTag();

        if (view.checkIsWeb()) {
            // -1 is passed here because this method has no pool position, whereas createTab passes
            // its pos.
            view.setCore(-1);
            BaseApplication.getAppContext()
                    .getHandler().postDelayed(new SetCoreRunnable(view, coreTag), 1000);
        }

        return view.addCallBackWeb(url, new WebCallbackLate(this, listener, view), true);


    }

    /**
     * Pauses every tab except the current one and tiny-screen ones. The current tab gets only
     * onPauseJustVideo, and only when the cached flag is false and VIDEOPLATBACKGROUD is false.
     * With that setting's default of true, the current tab is left untouched.
     */
    public final void pauseAll() {
        BrowserTab current = getCurrentTab();
        for (BrowserTab tab : (ArrayList<BrowserTab>) tabs) {
            if (!tab.isTinyScreen() && tab != current) {
                tab.onPause();
            }
        }
        if (!PackageChecks.cached)
            if (current != null) {
                if (!MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true)) {
                    current.onPauseJustVideo();
                }
            }
    }


    /**
     * Recycles each non-null, non-current, recyclable tab whose idle time is more than
     * idleDuration. For example, with a limit of 300000 ms, a tab last active 400000 ms ago is
     * recycled. An exception from one tab is logged and the loop continues.
     */
    public final synchronized void recycleIdleTabs(long idleDuration) {
        long now = System.currentTimeMillis();
        BrowserTab curTab = getCurrentTab();
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = (BrowserTab) tabs.get(i);
            if (tab != null) {
                try {
                    if (tab != curTab && tab.isRecyclable()) {
                        long lastActive = tab.getLastActiveTime();
                        if (now - lastActive > idleDuration) {
                            tab.recycleTab();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns null and only copies the ignore-list preference into "destoryurlv2" when the app
     * reports incognito and "notress3" is true. Otherwise it builds the snapshot on the calling
     * thread, hands the writes to a pool thread, and returns a Bundle into which nothing is put.
     */
    public final Bundle saveState(SaveListener listener) {
        final ArrayList<BrowserTab> mTabs = tabs;
        // 使用kv存储
        final int autoStoreSettle = KeyValueStore.kv.decodeInt("autostorev2", 0);
        final long currentTime = System.currentTimeMillis();
        if (BaseApplication.getAppContext().isOpenIncognitog() != 0 && MmkvPrefs.getBoolean("notress3", true)) {
            AppPrefs.putString2("destoryurlv2", MmkvPrefs.getString("USERPREFERENCE_DESTORY_IGNORE", ""));
            return null;
        }

        final Bundle outState = new Bundle();

        int index = 0;
        final ArrayList<UrlBean> beans = new ArrayList<>();
        final SparseArray<Bitmap> thumbs = new SparseArray<>();
        // 0不回复，最后标签 1一天内 2一周内 3一月内 4永久有效
        int autoStoreSettle2 = KeyValueStore.kv.decodeInt("autostoresettle", 4);
        // The current tab's raw index is the fallback restore index; it is replaced by its bean's
        // position when that tab produces a bean.
        final int destoryurlindex = getCurrentIndex();
        int destoryurltempindex = destoryurlindex;
        final HashMap<String, String> maps = new HashMap<>();
        final HashMap<String, byte[]> mapsbyte = new HashMap<>();
        boolean needDrawAutoPic = MmkvPrefs.getBoolean("drwpic", !PackageChecks.isRestrictedBuild(BaseApplication.getAppContext())
                && !PackageChecks.isSpecialChannel());//利用默认值进行判定
        // The previous save's URL-to-state maps are loaded so that destroyed tabs, which are not
        // asked for fresh state, can carry their old entries forward. A failed parse of the string
        // map is logged and leaves it empty, but a failed parse of the byte map is not caught and
        // ends saveState with the exception.
        String drwpic = MmkvPrefs.getString("savedbundle", "");
        HashMap<String, String> mapstemp = new HashMap<>();
        HashMap<String, byte[]> mapsbytetemp = new HashMap<>();

        if (!TextUtils.isEmpty(drwpic)) {
            try {
                mapstemp = GsonProvider.getInstance().getGson().fromJson(drwpic, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!PackageChecks.cached) {
            drwpic = MmkvPrefs.getString("savedbundlebyte", "");

            if (!TextUtils.isEmpty(drwpic)) {
                mapsbytetemp = GsonProvider.getInstance().getGson().fromJson(drwpic, new ByteMapTypeToken().getType());
            }
        }

        long differTime;
        // Maps setting 1 to 86,400,000 ms, 2 to 604,800,000, 3 to 2,592,000,000 and 4 to
        // Long.MAX_VALUE. For 0 the -1 is never used, since the age check below also requires a
        // setting above 0. A setting above 4 or below 0 makes the array index throw.
        if (autoStoreSettle2 > 0) {
            // one day, one week, thirty days, forever
            long[] differTimes = {24L * 60 * 60 * 1000, 7L * 24 * 60 * 60 * 1000, 30L * 24 * 60 * 60 * 1000, Long.MAX_VALUE};
            differTime = differTimes[autoStoreSettle2 - 1];
        } else {
            differTime = -1;
        }

        for (int i = 0; i < mTabs.size(); i++) {
            // Only tabs without a child view, web or yjsearch tabs (or destroyed ones when restoring) are stored
            boolean shouldSave;
            // With setting 0 a destroyed tab is saved only if it meets one of the other three
            // tests. Any exception while testing a tab skips that tab.
            if (autoStoreSettle2 == 0) {
                try {
                    shouldSave = mTabs.get(i).getCurrentChild() == null
                            || mTabs.get(i).checkIsWeb()
                            || mTabs.get(i).checkIsYJsearch();
                } catch (Exception e) {
                    continue;
                }

            } else {
                try {
                    shouldSave = mTabs.get(i).getCurrentChild() == null
                            || mTabs.get(i).checkIsWeb()
                            || mTabs.get(i).checkIsYJsearch()
                            || mTabs.get(i).checkIsDestory();
                } catch (Exception e) {
                    continue;
                }
            }

            try {

                // An exception from these getters skips the tab before shouldSave is even checked.
                if (needDrawAutoPic
                        && !TextUtils.isEmpty(mTabs.get(i).getExtraTitleImagePath())) {
                    mTabs.get(i).getUrl();
                }
            } catch (Exception e) {
                continue;
            }
            if (!shouldSave) {
                continue;
            }

            try {
                String url;
                //如果是销毁的,则都查找保存的
                boolean isdestory = mTabs.get(i).checkIsDestory();
                try {
                    url = mTabs.get(i).getUrl();
                    // Skip live tabs showing the home page
                    if (!isdestory) {
                        // Only live tabs are compared with the home page; a destroyed tab's URL is
                        // replaced below with its stored one.
                        if (TextUtils.equals(url, AppSettings.getInstance().getHomepageUrl())) {
                            continue;
                        }
                    }

                } catch (Exception e) {
                    continue;
                }
                final String title = mTabs.get(i).getTitle();

                try {
                    if (needDrawAutoPic) {
                        Bitmap titleImage = null;
                        //截图
                        titleImage = mTabs.get(i).getBitMapByCache(url);

                        thumbs.append(beans.size(), titleImage);
                    }
                } catch (Exception e) {
                    continue;
                }
                index++;

                long lastRecentTime = currentTime;
                // A destroyed tab is saved with its stored URL and time and is dropped once that
                // time is too old. For example, with setting 1, a tab stored two days ago is
                // 172,800,000 ms old, which is more than 86,400,000, so it is skipped. Live tabs
                // are stamped with the current time.
                if (isdestory) {
                    try {
                        url = mTabs.get(i).getDalyLoad();
                        lastRecentTime = mTabs.get(i).getDalyLoadTime();

                        if (autoStoreSettle2 > 0 && (currentTime - lastRecentTime) > differTime) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }

                UrlBean urlBean = null;
                try {
                    // Only http or yjsearch URLs with a non-empty title become beans. If the
                    // current tab is at 3 and tabs 0 and 2 are skipped, its bean sits at 1, and 1
                    // becomes the restore index.
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("yjsearch://"))) {
                        if (title != null && !TextUtils.isEmpty(title)) {
                            urlBean = new UrlBean(url, title, lastRecentTime);
                            beans.add(urlBean);
                            if (destoryurlindex == i) {
                                destoryurltempindex = beans.size() - 1;
                            }

                        }
                    }
                } catch (Exception e) {
                    continue;
                }

                try {
                    //如果原先要销毁的,也尝试保存已保存数据
                    if (isdestory) {
                        //深度保存
                        if (mapstemp != null && mapstemp.containsKey(url)) {
                            // A destroyed tab carries over the previous save's entry for its URL,
                            // taking the string map first and then the byte map. Because both maps
                            // are keyed by URL, tabs sharing a URL collapse into one entry, and
                            // the later tab wins.
                            maps.put(url, mapstemp.get(url));
                        } else {
                            if (mapsbytetemp != null && mapsbytetemp.containsKey(url)) {
                                mapsbyte.put(url, mapsbytetemp.get(url));
                            }
                        }
                    } else {
                        // A live tab saves fresh state into a new Bundle. A non-null "cache"
                        // string goes to the string map; otherwise the WEBVIEW_CHROMIUM_STATE
                        // bytes go to the byte map, but only when the cached flag is false.
                        Bundle bundle = new Bundle();
                        mTabs.get(i).saveState(bundle);
                        if (bundle.containsKey("cache") && bundle.getString("cache") != null) {
                            //缓存
                            maps.put(url, bundle.getString("cache"));
                        } else {
                            //深度保存
                            if (!PackageChecks.cached)
                                if (bundle.containsKey("WEBVIEW_CHROMIUM_STATE")) {
                                    byte[] bytes = bundle.getByteArray("WEBVIEW_CHROMIUM_STATE");
                                    mapsbyte.put(url, bytes);
                                }
                        }
                    }
                } catch (Exception e) {
                    continue;
                }

                try {
                    // The bean gets an image path here only when the tab has an extra title image.
                    // The other beans get one from the saved thumbnail in the background task.
                    String pic = mTabs.get(i).getExtraTitleImagePath();
                    if (TextUtils.isEmpty(pic))
                        pic = FileUtils.getTabCacheDir() + "/" + MiscUtils3.md5Hex(url);
                    if (needDrawAutoPic && urlBean != null
                            && !TextUtils.isEmpty(mTabs.get(i).getExtraTitleImagePath()))
                        urlBean.setImage(pic);
                } catch (Exception e) {

                }


            } catch (Exception e) {
            }
        }

        final int finalDesUrlIndex = destoryurltempindex;

        // Runs on a pool thread, so the listener is called off the caller's thread. Thumbnails are
        // saved under the md5 of each URL, or an empty path is used when the bitmap is null or
        // recycled. The maps are written only when they are non-empty, so the previous map stays
        // stored otherwise. An exception is logged and the listener is not called.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {

                try {
                    if (needDrawAutoPic) {
                        for (int k = 0; k < beans.size(); k++) {
                            if (TextUtils.isEmpty(beans.get(k).getImage())) {
                                Bitmap bitmap = thumbs.get(k);
                                String path = "";
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    path = ImageSaver.saveBitmap(bitmap, MiscUtils3.md5Hex(beans.get(k).getUrl()));
                                }
                                beans.get(k).setImage(path);
                            }
                        }
                    }

                    if (beans.size() > 0) {
                        Gson gson = new Gson();
                        String json = gson.toJson(beans);
                        AppPrefs.putString2("destoryurlv2", json);
                        if (maps.size() > 0)
                            MmkvPrefs.putString("savedbundle", GsonProvider.getInstance().getGson().toJson(maps));
                        if (mapsbyte.size() > 0)
                            MmkvPrefs.putString("savedbundlebyte", GsonProvider.getInstance().getGson().toJson(mapsbyte));
                        KeyValueStore.putInt(finalDesUrlIndex, "destoryurlindex");
                        if (listener != null) {
                            listener.onSaved(json);
                        }
                    } else {
                        //如果空了，就进行删除老配置
                        long cc = System.currentTimeMillis();
                        // The stored list is cleared only when an earlier save time is set and was
                        // more than 3000 ms ago. The listener still receives an empty string.
                        if (cc - lastSaveTime < 3000 || lastSaveTime == 0) {
                            // Keep the old entry within 3 s of the last save or before any save
                        } else {
                            AppPrefs.putString2("destoryurlv2", "");
                        }
                        if (listener != null) {
                            listener.onSaved("");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return outState;

    }

    public final synchronized int getCount() {
        return tabs.size();
    }

    /**
     * Returns null without changing the current tab when pos is out of range or the element is
     * null. Otherwise the tab becomes current and its last active time is set, which protects it
     * from recycleIdleTabs until it is idle again.
     */
    public final BrowserTab selectTab(int pos) {
        synchronized (this) {
            if (pos < 0 || pos >= tabs.size()) {
                return null;
            }
            BrowserTab tab = (BrowserTab) tabs.get(pos);
            if (tab != null) {
                currentTab = tab;

                try {
                    currentTab.setLastActiveTime(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return tab;
        }
    }

    /**
     * Receives the saved bean list as JSON, or an empty string when no bean was saved; it is
     * called from saveState's pool thread.
     */
    public static interface SaveListener {
        void onSaved(String data);
    }

}
