/*
 * Holds a process-wide cache of browser settings and runtime state, shared through a lazily
 * created singleton. Most settings are read once from SettingsStore on first access and then kept
 * in fields, using a sentinel value (usually -1) to mean "not loaded yet"; setters update the
 * field and, where a save flag or key is present, write the value back. Several accessors forward
 * to GlobalConfig, so some pairs of methods here read and write the same GlobalConfig state. User
 * scripts are also handled: addJsScript stores a script and, on a worker thread, builds a wrapped
 * version and persists the whole list as JSON, which getJsScripts reloads on the next run.
 */
package com.norvanex.modulefunc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;
import com.norvanex.modulenetrequest.model.WhiteXiuTanBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.UrlUtils;
import unnamed.WindowCutoutHelper;
import org.apache.commons.lang3.StringEscapeUtils;
import unnamed.PowerDao;
import custom.DataManager;
import unnamed.AppSettings;
import prefs.PrefKeys;
import settings.SettingsStore;

/**
 * Tri-state int fields below that are loaded lazily use -1 for "not read yet", 0 for true and 1
 * for false, so isX() compares against 0.
 */
public class BrowserConfig {

    /**
     * Assigned by the constructor as well as by getInstance, so any new BrowserConfig() replaces
     * the shared instance.
     */
    protected static BrowserConfig instance;
    boolean enabled = true;
    public ArrayList<PowerBean> powerBeans;
    public boolean fullscreenFlag = false;
    public int lastState = -1;
    public ArrayList<JSFromNetBean> jsScripts;
    public ArrayList<String> pendingUrls = new ArrayList<>();
    public boolean enableOptimize = true;
    /**
     * Static, so the count survives release() and a new instance.
     */
    public static int sessionCount;
    String domain;
    long sessionStartTime;
    String homeJsCache;
    private boolean backNoRefresh = false;
    private HashSet<String> foxTempSet;
    private ArrayList<String> wordList;
    private boolean openOnStart = false;
    private boolean keepAlive;
    private String userAgent;
    private boolean noBar;
    private boolean nightFlag = false;
    private boolean fastMode = false;
    private boolean lockFlag = false;
    private HashSet<Handler> handlers;
    private List<FoxPlugBean.ListsBean> foxPlugLists;
    private boolean ckhFlag = false;
    private boolean collectFlag = false;
    private Runnable hideRunnable;
    private int spareC0 = -1;
    private int autoSmall = -1;
    private int userPreferenceInstead = -1;
    private ArrayList<WhiteXiuTanBean> xiuTanList;
    private boolean defaultFlag = true;
    private String searchPrefix;
    private int spareCountT = 0;
    private int spareCountU = 0;
    private ArrayList<String> noRefreshList;
    /**
     * Appended to the cache directory path in getCacheDirPath.
     */
    private String cacheDirSuffix = "/yjbrowser-cache";
    private int nightColor = 0;
    private int dayColor = 0;
    private boolean pausedFlag;
    private int mode = -1;
    private boolean timedFlag = true;
    /**
     * Timestamp of the last accepted updateTimedFlag call; -1 lets the first call through.
     */
    private long lastUpdateStamp = -1;
    long lastEventTime = -1;
    int mMode = -1;
    /**
     * Uses -2 as its "not read yet" sentinel because -1 is a valid stored value (the default for
     * key youhuiv7).
     */
    int youhuiMode = -2;
    int newPageMode = -1;
    private int threshold = 900;
    int noAnimMode = -1;
    int bottomHideMode = -1;
    /**
     * Set when the script list was restored from JSCACHE; the next addJsScript then discards that
     * restored list and starts a new one.
     */
    boolean refreshPending = false;
    /**
     * Holds one entry of the speed table, or -1 until getLongSpeedRatio reads the stored index.
     */
    float longSpeedRatio = -1;
    int padPointMode = -1;
    boolean spareF0 = false;
    long spareG0 = -1;
    HashMap<String, String> extraParams;
    int linkAppMode = -1;
    HashMap<Integer, String> intStringMap = new HashMap<>();
    private String homeUrl;
    private boolean showBottomBar = false;

    public BrowserConfig() {
        instance = this;
    }

    public static void setHistoryEnabled(boolean enabled) {
        SettingsStore.putBoolean("isUselishi", enabled);
    }

    /**
     * Lazy and unsynchronized; after release() the next call builds a fresh instance whose fields
     * start unloaded again.
     */
    public static BrowserConfig getInstance() {
        if (instance == null) {
            instance = new BrowserConfig();
        }
        return instance;
    }

    /**
     * Only acts when the full-screen setting is on: sets FLAG_FULLSCREEN and, on Android P and
     * later, lets the layout use the short-edge display cutout. Any exception is caught and
     * ignored, so a window in an unexpected state leaves the activity unchanged.
     */
    public static void applyFullscreen(Activity activity) {
        try {
            if (BrowserConfig.getInstance().isAppLocked()) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                    WindowCutoutHelper.setCutoutShortEdges(layoutParams);
                    activity.getWindow().setAttributes(layoutParams);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stored prefix once; a prefix set with save false lives only in memory until the
     * instance is released.
     */
    public String getSearchPrefix() {
        if (searchPrefix == null) {
            searchPrefix = SettingsStore.getString(PrefKeys.SEARCH_PREFIX, "yjsearch://go?q=");
        }
        return searchPrefix;
    }

    public void setUserPreferenceInstead(boolean userPreferenceInstead) {
        SettingsStore.putBoolean("UserPreference_instead", userPreferenceInstead);
        // Cached as 0 for true, 1 for false, matching isUserPreferenceInstead.
        this.userPreferenceInstead = userPreferenceInstead ? 0 : 1;
    }


    public SettleBean getSettleBean() {
        return GlobalConfig.getInstance().getSettleBean();
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Uses an emptiness check rather than null, so when the stored value is empty the store is
     * read again on every call.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = SettingsStore.getString("ua", "");
        }
        return userAgent;
    }

    public void setNewPage(boolean newPage) {
        SettingsStore.putBoolean("newpage", newPage);
        this.newPageMode = newPage ? 0 : 1;
    }

    public ArrayList<WhiteXiuTanBean> getXiuTanList() {
        return xiuTanList;
    }


    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public ArrayList<String> getWordList() {
        return wordList;
    }

    public void setEmptyFlag(boolean emptyFlag) {
    }

    public boolean isCkhFlag() {
        return ckhFlag;
    }


    public boolean isNightFlag() {
        return nightFlag;
    }

    public void setLinkApp(boolean linkApp) {
        SettingsStore.putBoolean("LINKAPP", linkApp);
        linkAppMode = linkApp ? 0 : 1;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isBackNoRefresh() {
        return backNoRefresh;
    }

    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public boolean isTimedFlag() {
        return timedFlag;
    }

    /**
     * value indexes the six-entry speed table, so it must be 0 to 5; anything else throws
     * ArrayIndexOutOfBoundsException. Example: 3 gives 2.0f.
     */
    public void setLongSpeedRatio(int value) {
        float[] sc = new float[]{1.25f, 1.5f, 1.75f, 2f, 3f, 4f};
        longSpeedRatio = sc[value];
    }


    /**
     * True whenever the tab id in GlobalConfig is non-zero; setGoBackMode writes that same tab id.
     */
    public boolean isSpecialMode() {

        return GlobalConfig.getInstance().getTabId() != 0;

    }

    public void setNoBar(boolean noBar) {
        this.noBar = noBar;
    }


    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    /**
     * Reflects only the full-screen setting from AppSettings; applyFullscreen relies on it.
     */
    public boolean isAppLocked() {
        if (AppSettings.isFullScreenEnabled()) return true;

        return false;
    }

    public void setPadPointMode(int padPointMode) {
        this.padPointMode = padPointMode;
        SettingsStore.putInt("PADPOINTM", padPointMode);
    }

    public boolean isOpenOnStart() {
        return openOnStart;
    }

    /**
     * Reads GlobalConfig's offline flag, which setPreloadFlag writes.
     */
    public boolean isMenuShown() {

        return GlobalConfig.getInstance().isOffline();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Default mode is 1 when nothing is stored.
     */
    public int getMode() {
        if (mode == -1) {
            mode = SettingsStore.getInt(PrefKeys.MODE_KEY, 1);
        }
        return mode;
    }

    /**
     * With save false the prefix only changes in memory.
     */
    public void setSearchPrefix(String searchPrefix, boolean save) {
        this.searchPrefix = searchPrefix;
        if (save) {
            SettingsStore.putString(PrefKeys.SEARCH_PREFIX, searchPrefix);
        }
    }

    public boolean isPadMode() {
        return pausedFlag;
    }

    int zoomMode = -1;

    /**
     * Stored under key SOOMMODE only when save is true; isZoomMode treats any non-zero value as
     * on.
     */
    public void setZoomMode(int zoomMode, boolean save) {
        this.zoomMode = zoomMode;
        if (save) {
            SettingsStore.putInt("SOOMMODE", zoomMode);
        }
    }

    public boolean isUserPreferenceInstead() {
        // The stored default is true, so an unset preference reads as 0 and the method returns
        // true.
        if (userPreferenceInstead == -1) {
            userPreferenceInstead = SettingsStore.getBoolean("UserPreference_instead", true) ? 0 : 1;
        }
        return userPreferenceInstead == 0;
    }

    /**
     * Persisted as an int (0 for on, 1 for off) rather than a boolean; isNoAnimMode defaults to 1,
     * meaning off.
     */
    public void setNoAnimMode(boolean mode) {
        int value = mode ? 0 : 1;
        SettingsStore.putInt(PrefKeys.NO_ANIM_KEY, value);
        this.noAnimMode = value;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public boolean isFullscreenFlag() {
        return fullscreenFlag;
    }

    public void setFullscreenState(boolean fullscreen, long time) {
        fullscreenFlag = fullscreen;
        lastEventTime = time;
    }

    /** The system WebView's own user agent. */
    public String getSystemUserAgent() {
        return android.webkit.WebSettings.getDefaultUserAgent(BaseApplication.getAppContext());
    }

    public void setAutoSmall(int autoSmall) {
        SettingsStore.putInt("UserPreference_autosmallv2", autoSmall);
        this.autoSmall = autoSmall;
    }

    public void setXiuTanList(ArrayList<WhiteXiuTanBean> xiuTanList) {
        this.xiuTanList = xiuTanList;
    }

    public boolean isLinkApp() {
        if (linkAppMode == -1) {
            linkAppMode = SettingsStore.getBoolean("LINKAPP", false) ? 0 : 1;
        }
        return linkAppMode == 0;
    }

    public void setWordList(ArrayList<String> strings) {
        this.wordList = strings;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public void setYouhuiMode(boolean youhuiMode) {
        this.youhuiMode = youhuiMode ? 0 : 1;
        SettingsStore.putInt("youhuiv7", this.youhuiMode);
    }

    public boolean isOpenLx() {
        return SettingsStore.getBoolean("openLx", true);
    }

    /**
     * Reloads from the DAO unconditionally, unlike getPowerBeans which loads only when the list is
     * still null.
     */
    public void reloadPowerBeans() {
        this.powerBeans = PowerDao.loadAll();
    }

    public boolean isNoBar() {
        return noBar;
    }


    public void setPaused(boolean paused) {
        this.pausedFlag = paused;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isZoomMode() {
        if (zoomMode == -1) {
            zoomMode = SettingsStore.getInt("SOOMMODE", 0);
        }

        return zoomMode != 0;
    }

    public boolean isNoAnimMode() {
        if (noAnimMode == -1) {
            noAnimMode = SettingsStore.getInt(PrefKeys.NO_ANIM_KEY, 1);
        }
        return noAnimMode == 0;
    }


    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public boolean isUseCollect() {
        return SettingsStore.getBoolean("USECOLLECT", true);
    }

    /**
     * Handlers registered here have all their pending callbacks and messages removed by release().
     */
    public synchronized void addHandler(Handler handler) {
        if (handlers == null) {
            handlers = new HashSet<>();
        }
        handlers.add(handler);
    }

    public boolean isHistoryEnabled() {
        return SettingsStore.getBoolean("isUselishi", true);
    }

    /**
     * Adds the script to the in-memory list at once, then post-processes it on the pool thread, so
     * the processed content appears on the bean later.
     */
    public synchronized void addJsScript(final JSFromNetBean bean) {
        if (jsScripts == null) {
            jsScripts = new ArrayList<>();
        }
        // When the current list came from the JSCACHE restore in getJsScripts, it is replaced by a
        // new list here, so the cached entries are dropped and this bean becomes the first entry.
        if (refreshPending) {
            refreshPending = false;
            jsScripts = new ArrayList<>();
        }
        jsScripts.add(bean);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Only scripts whose source contains "GM" are wrapped; others are kept as given
                // and not persisted by this call.
                if (bean.getJsconttent() != null && bean.getJsconttent().contains("GM")) {
                    // The template from the application carries #placeholder# tokens that the
                    // steps below fill in.
                    String preStr = BaseApplication.getAppContext().getVellaNexYouHouJs();
                    preStr = preStr.replace("#name#", StringEscapeUtils.escapeEcmaScript(bean.getJsname()));
                    preStr = preStr.replace("#yujiankey#", bean.getJskey());
                    preStr = preStr.replace("#uuid#", bean.getJskey());
                    preStr = preStr.replace("#scriptSource#", StringEscapeUtils.escapeEcmaScript(bean.getJsconttent()));

                    // Each source line is scanned for metadata tags. String.replace swaps every
                    // copy of a placeholder, so only the first line carrying a given tag fills it,
                    // and placeholders with no matching tag stay in the output unchanged.
                    String[] jss = bean.getJsconttent().split("\n");
                    String scriptMetaStr = "";
                    String jsScript = "(( ) => {";
                    for (String js : jss) {
                        try {
                            // All comment lines are gathered into scriptMetaStr, whether or not
                            // they carry a tag.
                            if (js.trim().startsWith("//")) {
                                scriptMetaStr += "\n" + js;
                            }
                            if (js.contains("@namespace")) {
                                // Example: the line "// @version 1.2" loses "@version", then "//",
                                // and trims to "1.2". The same strip-and-trim applies to the other
                                // tags.
                                preStr = preStr.replace("#namespace#", js.replace("@namespace", "").replace("//", "").trim());
                            } else if (js.contains("@version")) {
                                preStr = preStr.replace("#version#", js.replace("@version", "").replace("//", "").trim());
                            } else if (js.contains("@description")) {
                                preStr = preStr.replace("#description#", js.replace("@description", "").replace("//", "").trim());
                            } else if (js.contains("@exclude")) {
                                // The regex form removes both the singular and plural tag
                                // spellings.
                                preStr = preStr.replace("#excludes#", js.replaceAll("@excludes?", "").replace("//", "").trim());
                            } else if (js.contains("@include")) {
                                preStr = preStr.replace("#includes#", js.replaceAll("@includes?", "").replace("//", "").trim());
                            } else if (js.contains("@match")) {
                                preStr = preStr.replace("#matches#", js.replaceAll("@match(es)?", "").replace("//", "").trim());
                            } else if (js.contains("@author")) {
                                preStr = preStr.replace("#author#", js.replace("@author", "").replace("//", "").trim());
                            } else if (js.contains("@scriptMetaStr")) {
                                preStr = preStr.replace("#matches#", js.replace("@matches", "").replace("//", "").trim());
                            } else if (js.contains("@require")) {
                                // The text after @require is taken as a URL, fetched through the
                                // WebView cache interceptor, and its body is inlined ahead of the
                                // template so the library runs before the script.
                                String externalUrl = js.split("@require")[1].trim();
                                String externalContent = FileUtils.readStreamToString(WebViewCacheInterceptorInst.getInstance().interceptRequestAll(externalUrl).getData());
                                jsScript = jsScript + "\n" + externalContent;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    preStr = preStr.replace("#scriptMetaStr#", StringEscapeUtils.escapeEcmaScript(scriptMetaStr));
                    // Final layout: arrow-function opener, inlined @require bodies, filled
                    // template, original source, closing call.
                    jsScript = jsScript + "\n" + preStr;

                    jsScript = jsScript + "\n" + bean.getJsconttent();
                    jsScript = jsScript + "\n" + "})();";
                    // The wrapped text goes into a separate field, so the original source on the
                    // bean is still available.
                    bean.setDealedContent(jsScript);

                    try {
                        BrowserConfig config = BrowserConfig.getInstance();
                        // Serializes the whole list under the instance lock, the same monitor the
                        // synchronized addJsScript uses, so the JSON is not written while another
                        // add changes the list.
                        synchronized (config) {
                            ArrayList<JSFromNetBean> jsFromNetBeans = config.getJsScripts();
                            if (jsFromNetBeans != null) {
                                SettingsStore.putString("JSCACHE", GlobalConfig.getInstance().getGson().toJson(jsFromNetBeans));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public int getAutoSmall() {

        // Defaults to 0 when nothing is stored.
        if (autoSmall == -1) {
            autoSmall = SettingsStore.getInt("UserPreference_autosmallv2", 0);
        }
        return autoSmall;

    }

    /**
     * Each colour is looked up once per mode. Zero doubles as "not loaded", so a colour value of 0
     * is fetched again on every call. Night mode takes its colour from GlobalConfig; day mode uses
     * the daygray resource.
     */
    public int getBackgroundColor() {
        if (BaseApplication.getAppContext().isNightMode()) {
            if (nightColor == 0) {
                nightColor = GlobalConfig.getInstance().getColor();
            }
            return nightColor;
        }

        if (dayColor == 0) {
            dayColor = BaseApplication.getAppContext().getResources().getColor(R.color.daygray);
        }
        return dayColor;
    }

    public int getYouhuiMode() {
        // An unset key yields -1, which is stored in the field and no longer matches -2, so the
        // store is read only once.
        if (youhuiMode == -2) {
            youhuiMode = SettingsStore.getInt("youhuiv7", -1);
        }
        return youhuiMode;
    }

    /**
     * Clearing the static reference makes the next getInstance build a new instance. Passing null
     * to removeCallbacksAndMessages removes every pending callback and message of that handler
     * before it is dropped from the set.
     */
    public void release() {
        instance = null;
        if (handlers != null) {
            Iterator<Handler> iterator = handlers.iterator();
            while (iterator.hasNext()) {
                Handler next = iterator.next();
                next.removeCallbacksAndMessages(null);
                iterator.remove();
            }
        }

    }

    /**
     * deltaX and deltaY are scroll deltas (negative means scrolling toward the start), and
     * scrollRangeX is the largest horizontal offset.
     */
    public void handleScroll(View view, int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX) {


        // An upward pull while already at the top turns strict ad blocking off.
        if (deltaY < 0 && scrollY == 0) {
            GlobalConfig.getInstance().setAdBlockStrict(false);
        }


        // Built once and reused, so every delayed post below schedules the same runnable.
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    GlobalConfig.getInstance().setFullscreenOn(false);
                }
            };
        }

        // At a horizontal edge, with the scroll pushing past it, full screen is switched on and
        // switched off again 500 ms later. Example: deltaX -10 at scrollX 0 turns it on, then the
        // runnable turns it off. Any other horizontal state turns it off at once.
        if (deltaX < 0 && scrollX == 0) {
            GlobalConfig.getInstance().setFullscreenOn(true);

            BaseApplication.getAppContext().getHandler().postDelayed(hideRunnable, 500);
        } else if (deltaX > 0 && scrollX == scrollRangeX) {
            GlobalConfig.getInstance().setFullscreenOn(true);
            BaseApplication.getAppContext().getHandler().postDelayed(hideRunnable, 500);
        } else {
            GlobalConfig.getInstance().setFullscreenOn(false);
        }


    }

    public int getBottomHideMode() {
        if (bottomHideMode == -1) {
            bottomHideMode = SettingsStore.getInt("BOTTOMHIDEMODE", 0);
        }
        // Values outside 0 to 2 are clamped to 0, both for stored values and for the cached field.
        if (bottomHideMode < 0 || bottomHideMode > 2) {
            bottomHideMode = 0;
        }
        return bottomHideMode;
    }

    /**
     * Does nothing when no set exists yet; otherwise writes the whole remaining set back as JSON.
     */
    public void removeFoxTemp(String url) {
        if (foxTempSet == null)
            return;
        foxTempSet.remove(url);
        SettingsStore.putString("FOXTEMP", GlobalConfig.getInstance().getGson().toJson(foxTempSet));
    }

    /**
     * Creates the directory under the application's cache directory if it is missing, then returns
     * the path built from the passed context's cache directory.
     */
    public String getCacheDirPath(Context context) {
        String webviewCacheDirname = BaseApplication.getAppContext().getCacheDir()
                .getAbsolutePath() + cacheDirSuffix;
        File file = new File(webviewCacheDirname);
        if (!file.exists())
            file.mkdirs();
        return context.getCacheDir()
                .getAbsolutePath() + cacheDirSuffix;
    }

    /**
     * When flag is true, the stored script under WEBMENU_URL_DETAIL is used, falling back to the
     * built-in default, and a remote fetch is started whose success result also replaces
     * selectionJs; false clears it to null.
     */
    public void setSelectionScript(boolean flag) {
        if (flag) {
            String val = SettingsStore.getString("WEBMENU_URL_DETAIL", "if(!window.yujianselect_cvsdvbkjeve){window.yujianselect_cvsdvbkjeve=function(){var e=window.getSelection().toString();console.log(\"finish\",e);if(e&&e.length>0){if(!window.isyujianslelectRuning){window.isyujianslelectRuning=true;var anchorNode=window.getSelection().anchorNode;console.log(anchorNode);if(anchorNode){var elementText=anchorNode.nodeValue;console.log(elementText);var urlRegex=/((http[s]?:\\/\\/)|(www\\.))[^\\s]+/gi;var reg=/(http:\\/\\/|https:\\/\\/)((\\w|=|\\?|\\.|\\/|&|-)+)/g;var reg=/(https?|http|ftp|file):\\/\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]/g;var reg=/(https?:\\/\\/)?(([0-9a-z.]+\\.[a-z]+)|(([0-9]{1,3}\\.){3}[0-9]{1,3}))(:[0-9]+)?(\\/[0-9a-z%/.\\-_]*)?(\\?[0-9a-z=&%_\\-]*)?(\\#[0-9a-z=&%_\\-]*)?/ig;let urls=elementText.match(reg);console.log(urls);let selectIndex=-1;if(urls&&urls.length>0){for(var i=0;i<urls.length;i++){if(urls[i].indexOf(e)>=0){selectIndex=i}}if(selectIndex>=0){setTimeout(()=>{var range=document.createRange();var matchStart=elementText.indexOf(urls[selectIndex]);var matchEnd=matchStart+urls[selectIndex].length;console.log(matchStart,matchEnd);window.getSelection().getRangeAt(0).setStart(anchorNode,matchStart);window.getSelection().getRangeAt(0).setEnd(anchorNode,matchEnd)},200);setTimeout(()=>{window.scrollTo(window.scrollX,window.scrollY+5)},500)}}}}}else{window.isyujianslelectRuning=false}};document.addEventListener(\"selectionchange\",window.yujianselect_cvsdvbkjeve)}");
            DataManager.getInstance().fetchWebMenuDetail(new DataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    selectionJs = (String) result;
                }

                @Override
                public void onFail() {

                }
            });
            selectionJs = val;
        } else {
            selectionJs = null;
        }
    }

    /**
     * Default JavaScript that installs a document selectionchange listener once, guarded by a
     * window property.
     */
    String selectionJs = "if(!window.yujianselect_cvsdvbkjeve){window.yujianselect_cvsdvbkjeve=function(){var e=window.getSelection().toString();console.log(\"finish\",e);if(e&&e.length>0){if(!window.isyujianslelectRuning){window.isyujianslelectRuning=true;var anchorNode=window.getSelection().anchorNode;console.log(anchorNode);if(anchorNode){var elementText=anchorNode.nodeValue;console.log(elementText);var urlRegex=/((http[s]?:\\/\\/)|(www\\.))[^\\s]+/gi;var reg=/(http:\\/\\/|https:\\/\\/)((\\w|=|\\?|\\.|\\/|&|-)+)/g;var reg=/(https?|http|ftp|file):\\/\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]/g;var reg=/(https?:\\/\\/)?(([0-9a-z.]+\\.[a-z]+)|(([0-9]{1,3}\\.){3}[0-9]{1,3}))(:[0-9]+)?(\\/[0-9a-z%/.\\-_]*)?(\\?[0-9a-z=&%_\\-]*)?(\\#[0-9a-z=&%_\\-]*)?/ig;let urls=elementText.match(reg);console.log(urls);let selectIndex=-1;if(urls&&urls.length>0){for(var i=0;i<urls.length;i++){if(urls[i].indexOf(e)>=0){selectIndex=i}}if(selectIndex>=0){setTimeout(()=>{var range=document.createRange();var matchStart=elementText.indexOf(urls[selectIndex]);var matchEnd=matchStart+urls[selectIndex].length;console.log(matchStart,matchEnd);window.getSelection().getRangeAt(0).setStart(anchorNode,matchStart);window.getSelection().getRangeAt(0).setEnd(anchorNode,matchEnd)},200);setTimeout(()=>{window.scrollTo(window.scrollX,window.scrollY+5)},500)}}}}}else{window.isyujianslelectRuning=false}};document.addEventListener(\"selectionchange\",window.yujianselect_cvsdvbkjeve)}";

    public long getLastEventTime() {
        return lastEventTime;
    }

    /**
     * With save false the flag changes only in memory.
     */
    public void setCkhFlag(boolean ckhFlag, boolean save) {
        this.ckhFlag = ckhFlag;
        if (save) {
            SettingsStore.putBoolean("CKH", ckhFlag);
        }

    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setNightFlag(boolean v) {
        this.nightFlag = v;
    }

    public String getDomain() {
        return domain;
    }

    public void setBackNoRefresh(boolean backNoRefresh, boolean save) {
        this.backNoRefresh = backNoRefresh;
        if (save) {
            SettingsStore.putBoolean("BACKNOFRESH", backNoRefresh);
        }
    }

    /**
     * The stored URL is read once. The domain is taken only from http(s) URLs, and host parse
     * errors are ignored, so the domain can stay null. An empty value falls back to the bundled
     * homepage asset, a check repeated on every call.
     */
    public String getHomeUrl() {
        if (homeUrl == null) {
            homeUrl = SettingsStore.getString(PrefKeys.HOME_URL, "https://m.start.example");
            try {
                if (homeUrl.startsWith("http")) {
                    domain = UrlUtils.getHost2(homeUrl);
                }
            } catch (Exception e) {

            }
        }
        if (TextUtils.isEmpty(homeUrl)) {
            homeUrl = "file:///android_asset/pages/homepage.html";
        }
        return homeUrl;
    }

    /**
     * Clamps to 0 to 2 like the getter, and mode 2 also turns on no-animation mode through
     * setNoAnimMode.
     */
    public void setBottomHideMode(int bottomHideMode) {
        if (bottomHideMode < 0 || bottomHideMode > 2) {
            bottomHideMode = 0;
        }
        this.bottomHideMode = bottomHideMode;
        SettingsStore.putInt("BOTTOMHIDEMODE", bottomHideMode);
        setNoAnimMode(bottomHideMode == 2);
    }

    /**
     * The stored JSON is consumed: its entries are merged into the in-memory set and the key is
     * blanked. Returns null when nothing was ever stored or added.
     */
    public HashSet<String> getFoxTempSet() {
        //被动接收迁移
        String foxStr = SettingsStore.getString("FOXTEMP", "");
        if (!TextUtils.isEmpty(foxStr)) {
            HashSet<String> f = GlobalConfig.getInstance().getGson().fromJson(foxStr, new TypeToken<HashSet<String>>() {
            }.getType());
            if (f != null) {
                SettingsStore.putString("FOXTEMP", "");
                if (foxTempSet == null) {
                    foxTempSet = f;
                } else {
                    foxTempSet.addAll(f);
                }
            }
        }

        return foxTempSet;
    }

    /**
     * Writes the lock state to GlobalConfig.enabled; the lockFlag field here is not changed.
     */
    public void setLockFlag(boolean lockFlag, boolean save) {
        if (save) {
            SettingsStore.putBoolean(PrefKeys.LOCK_KEY, lockFlag);
        }
        GlobalConfig.getInstance().enabled = lockFlag;
    }

    public List<FoxPlugBean.ListsBean> getFoxPlugLists() {
        return foxPlugLists;
    }

    /**
     * Ignores updates stamped earlier than the last accepted one; equal stamps are accepted.
     * Example: after accepting at 100, a call with 90 is dropped and one with 100 applies.
     */
    public void updateTimedFlag(boolean timedFlag, long now) {
        if (now < lastUpdateStamp) {
            return;
        }
        this.timedFlag = timedFlag;
        lastUpdateStamp = now;
    }


    /**
     * The script is cached until setVellanexHomeJs clears it; the top and bottom values are
     * substituted on each call.
     */
    public String getHomeJs(float vt, float vb) {
        if (TextUtils.isEmpty(homeJsCache)) {
            homeJsCache = SettingsStore.getString("YUJIANHOMEJS",
                    "(function(){})()");
        }
        // Floats turn into text with Java's formatting, so vb 12f becomes "12.0".
        return homeJsCache.replace("#yujiaBottom#", vb + "").replace("#yujiaTop#", vt + "");
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    /**
     * A null URL throws inside the try and is ignored there, leaving domain as it was, before the
     * save step runs.
     */
    public void setHomeUrl(String homeUrl, boolean save) {
        this.homeUrl = homeUrl;

        try {
            if (homeUrl.startsWith("http")) {
                domain = UrlUtils.getHost2(homeUrl);
            }
        } catch (Exception e) {
        }
        if (save) {
            SettingsStore.putString(PrefKeys.HOME_URL, homeUrl);
        }
    }

    public boolean isNewPage() {
        if (newPageMode == -1) {
            newPageMode = SettingsStore.getBoolean("newpage", false) ? 0 : 1;
        }
        return newPageMode == 0;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        SettingsStore.putString("ua", userAgent);
    }

    /**
     * Scans only the in-memory list and does not load JSCACHE, so it returns null until
     * getJsScripts or addJsScript has filled the list.
     */
    public JSFromNetBean findJsByMd5(String md5) {
        if (jsScripts != null) {
            for (JSFromNetBean js : jsScripts) {
                if (TextUtils.equals(js.getMd5(), md5)) {
                    return js;
                }
            }
        }
        return null;
    }

    /**
     * Creates the set on first use and writes the whole set as JSON on each add.
     */
    public void addFoxTemp(String url) {
        if (foxTempSet == null) {
            foxTempSet = new HashSet<>();
        }
        foxTempSet.add(url);
        SettingsStore.putString("FOXTEMP", GlobalConfig.getInstance().getGson().toJson(foxTempSet));
    }

    /**
     * Restores the list from JSCACHE only when it is null and the stored JSON holds at least one
     * entry, flagging refreshPending so the next addJsScript replaces it. Parse errors are logged,
     * and the method never returns null.
     */
    public ArrayList<JSFromNetBean> getJsScripts() {
        if (jsScripts == null) {
            try {
                String jsStr = SettingsStore.getString("JSCACHE", "");
                if (!TextUtils.isEmpty(jsStr)) {
                    if (BrowserConfig.getInstance().jsScripts == null) {
                        ArrayList<JSFromNetBean> list = GlobalConfig.getInstance().getGson().fromJson(jsStr, new TypeToken<ArrayList<JSFromNetBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            jsScripts = list;
                            refreshPending = true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsScripts == null)
                jsScripts = new ArrayList<>();
        }
        return jsScripts;
    }

    public void setFoxPlugLists(List<FoxPlugBean.ListsBean> foxPlugLists) {
        this.foxPlugLists = foxPlugLists;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Created on first access and shared by reference, so callers add entries directly to this
     * map.
     */
    public HashMap<String, String> getExtraParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        return extraParams;
    }

    /**
     * Only persists the value; nothing is kept in memory here.
     */
    public void setStoredFlag(boolean v, boolean save) {
        if (save)
            SettingsStore.putBoolean(PrefKeys.STORED_FLAG, v);

    }

    /**
     * Returns the same GlobalConfig colour that night-mode getBackgroundColor uses.
     */
    public int getBrowserMode() {
        return GlobalConfig.getInstance().getColor();
    }

    /**
     * Writes the tab id that isSpecialMode checks; persisted under GOBACKMODEv2 only when save is
     * true.
     */
    public void setGoBackMode(int v, boolean save) {
        GlobalConfig.getInstance().tabId = v;
        if (save)
            SettingsStore.putInt("GOBACKMODEv2", v);
    }

    /**
     * Synchronized so concurrent first calls parse NOFRESHLIST only once. An empty stored value
     * gives an empty list, and the list is never written back here.
     */
    public synchronized ArrayList<String> getNoRefreshList() {
        if (noRefreshList == null) {
            String noreflreshList = SettingsStore.getString("NOFRESHLIST", "");
            if (TextUtils.isEmpty(noreflreshList)) {
                noRefreshList = new ArrayList<>();
            } else {
                noRefreshList = GlobalConfig.getInstance().getGson().fromJson(noreflreshList, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
        }
        return noRefreshList;
    }

    public void setOpenOnStart(boolean flag) {
        openOnStart = flag;
    }

    /**
     * The stored index defaults to 3, which gives a ratio of 2.0f; a stored index outside 0 to 5
     * throws here as well.
     */
    public float getLongSpeedRatio() {
        if (longSpeedRatio == -1) {
            int longSpeedMode = SettingsStore.getInt("ONLONGSPEED", 3);
            float[] sc = new float[]{1.25f, 1.5f, 1.75f, 2f, 3f, 4f};
            longSpeedRatio = sc[longSpeedMode];
        }
        return longSpeedRatio;
    }

    /**
     * Sets GlobalConfig's offline flag, the value isMenuShown returns.
     */
    public void setPreloadFlag(boolean enabled) {
        GlobalConfig.getInstance().setOffline(enabled);
    }

    public int getLastState() {
        return lastState;
    }

    public void setMode(int mode) {
        this.mode = mode;
        SettingsStore.putInt(PrefKeys.MODE_KEY, mode);

    }

    /**
     * Defaults to 4 when nothing is stored.
     */
    public int getPadPointMode() {
        if (padPointMode == -1) {
            padPointMode = SettingsStore.getInt("PADPOINTM", 4);
        }
        return padPointMode;
    }

    /**
     * Clears the cached script so the next getHomeJs reads the new one.
     */
    public void setVellanexHomeJs(String js) {
        SettingsStore.putString("YUJIANHOMEJS", js);
        homeJsCache = null;
    }

    /**
     * Loaded from PowerDao on first access; reloadPowerBeans refreshes it.
     */
    public ArrayList<PowerBean> getPowerBeans() {
        if (powerBeans == null) {
            powerBeans = PowerDao.loadAll();
        }
        return powerBeans;
    }

    public void setShowBottomBar(boolean showBottomBar) {
        this.showBottomBar = showBottomBar;
    }

    public boolean hasBottomBar() {
        return showBottomBar;
    }

    /** Half the display height, as the home page measured it. */
    public int halfHeight;

    public void setHalfHeight(int halfHeight) {
        this.halfHeight = halfHeight;
    }
}
