/*
 * Holds the browser's settings in one shared object that is built lazily. getInstance builds it
 * once and seeds each cached field with a marker value (-1, -2, -1.0f, 0 or null). Each getter
 * reads its key from a key-value store only while its field still holds that marker, then keeps
 * the value in memory. Several setters write to the store and update the cached field at the same
 * time. The object also keeps the downloaded script list: addJsBean adds to it, and JsInjectTask
 * saves it back to the store as JSON under this object's lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.pelvivel.thread.GeekThreadPools;
import common.TimestampUtil;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.WhiteXiuTanBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Request;

public final class AppSettings {
    /**
     * Home page script template, loaded once by getHomeJs; its placeholders are filled again on
     * every call.
     */
    public String homeJs;
    
    public long lastTime;
    
    /**
     * Newest time accepted by updateTime. It starts at -1, so the first call with any time of -1
     * or more is taken.
     */
    public long timestamp;
    
    /**
     * -1.0f until getSpeedMultiplier reads the stored index.
     */
    public float speedMultiplier;
    
    public String searchScheme;
    
    public String userAgent;
    
    public String cacheDirName;
    
    public HashSet<Handler> handlers;
    
    /**
     * Pending items. getFoxTempSet merges in what the store holds, and addFoxTempItem saves the
     * whole set back as JSON.
     */
    public HashSet<String> foxTempSet;
    
    public List<FoxPlugBean.ListsBean> foxPlugLists;
    
    /**
     * Scripts held in memory. Writers synchronize on this object: addJsBean and the save in
     * JsInjectTask.
     */
    public ArrayList<JSFromNetBean> jsList;
    
    public ArrayList<String> noFreshList;
    
    public ArrayList<WhiteXiuTanBean> whiteXiuTanList = new ArrayList<>();
    
    public ArrayList<String> urlHistory;
    
    public ArrayList<PowerBean> powerBeans;
    
    /**
     * Set together with timestamp by updateTime; starts true.
     */
    public boolean stateFlag;
    
    /**
     * Host part of the homepage URL, refreshed only when that URL starts with "http".
     */
    public String realUrl;
    
    public String homepageUrl;
    
    public HashMap<String, String> extraParams;
    
    public ClearFlagRunnable pluginInfo;
    
    public boolean disabled;

    public boolean sniffEnabled;

    public boolean alwaysLightOn;
    
    public boolean enabled;
    
    /**
     * True when jsList was restored from the stored JSON cache. The next addJsBean then drops that
     * restored list and starts a fresh one.
     */
    public boolean jsCacheDirty;
    
    public boolean flagE;
    
    public boolean flagG;
    
    public boolean flagH;
    
    public boolean flagI;
    
    public boolean flagJ;
    
    public boolean flagK;
    
    /**
     * -2 means not yet read. The stored default is -1, so the two stay apart and a missing key is
     * read only once.
     */
    public int youhuiMode;
    
    /**
     * -1 means not yet read.
     */
    public int autoSmallMode;
    
    public int soomMode;
    
    /**
     * -1 means not yet read. isTouchHideBottom treats only 0 as on.
     */
    public int touchHideState;
    
    /**
     * 0 means not yet cached. The first call in night mode fills it from the theme.
     */
    public int nightBottomColor;
    
    public int homeAiMode;
    
    public int flagX;
    
    public int padPointMode;
    
    public int dayGrayColor;
    
    public int hideDelay;
    
    public int linkAppMode;
    
    public int flagV;
    
    /**
     * -1 means not yet read. getBottomHideMode keeps it within 0..2.
     */
    public int bottomHideMode;
    
    public boolean pendingFlag;
    /** True for 500 ms after a back step, so a second back in that window is not taken. */
    public boolean goingBack;
    /** Set to keep a back step from re-applying the page's saved settings. */
    public boolean skipBackSettings;
    
    /**
     * -1 means not yet read, 0 means the stored boolean is true, and 1 means it is false. The
     * inverted encoding keeps the -1 marker apart from both states.
     */
    public int insteadMode;
    
    public static int sCounter = 0;
    
    /**
     * Built on the first getInstance call.
     */
    public static AppSettings instance = null;
    /** Pages load no images: set on mobile data when the "noimg" setting asks for it. */
    public boolean noImageMode;
    
    public static final String KEY_SEARCH_ENABLED = "SEARCH_ENABLED";
    public static final String KEY_DISABLE_HOME_CLICK = "THEMEONCE";

    /** The card-style tab pages are the only tab UI this build has. */
    public static boolean isNewUi() {
        return true;
    }

    public static int getSearchCount() {
        // Returns 0 when the count was never written.
        return settings.SettingsStore.getInt("SEARCH_COUNT", 0);
    }

    public static void setSearchCount(int count) {
        settings.SettingsStore.putInt("SEARCH_COUNT", count);
    }

    /** The startup restore choice, in the store the restore settings and the guide write it to. */
    public static int getRestoreMode() {
        return KeyValueStore.kv.decodeInt("autostorev2", 0);
    }

    public static boolean isTrialEnabled() {
        // Returns true when the key was never written.
        return MmkvPrefs.getBoolean("isUselishi", true);
    }
    
    public static int getDefaultTheme() {
        // The result of getInstance is discarded; the color comes from the static theme field.
        GsonProvider.getInstance();
        return GsonProvider.theme.backgroundColor;
    }
    
    public static SettleBean getSettleBean() {
        return GsonProvider.getInstance().getSettleBean();
    }
    
    public static boolean isGoBackMode() {
        // Any nonzero mode, as set through setGoBackMode, counts as on.
        int goBackMode = GsonProvider.getInstance().goBackMode;
        return goBackMode != 0;
    }
    
    public static boolean isFullScreenEnabled() {
        return KeyValueStore.kv.decodeBool("fsv4", false);
    }
    
    public final int getAutoSmallMode() {
        // Reads the store once. Later calls return the cached value, so changes written straight
        // to the store are not seen until the field holds -1 again.
        if (autoSmallMode == -1)
            autoSmallMode = MmkvPrefs.getInt(0, "UserPreference_autosmallv2");
        return autoSmallMode;
    }
    
    public final int getYouhuiMode() {
        if (youhuiMode == -2)
            youhuiMode = KeyValueStore.kv.decodeInt("youhuiv7", -1);
        return youhuiMode;
    }
    
    public final void prefetchSelectJs(boolean enabled) {
        if (!enabled)
            return ;
        // Page script that listens for selection changes outside editable fields. When a selection
        // lies inside a URL-like run of text, it selects the whole match after 200 ms, then
        // scrolls down 5 px 300 ms later if the match is still selected.
        String js = "if(!window.yujianselect_cvsdvbkjeve){window.yujianselect_cvsdvbkjeve=function(){var selection=window.getSelection();var getActiveElement=function(){var active=document.activeElement;while(active&&active.shadowRoot&&active.shadowRoot.activeElement){active=active.shadowRoot.activeElement}return active};var isEditable=function(node){var element=node&&node.nodeType===1?node:node&&node.parentElement;if(!element){return false}var tagName=element.tagName;return tagName==='INPUT'||tagName==='TEXTAREA'||element.isContentEditable};if(window.vellanexSelectUrlTimer){clearTimeout(window.vellanexSelectUrlTimer);window.vellanexSelectUrlTimer=null}if(isEditable(getActiveElement())||(selection&&isEditable(selection.anchorNode))){return}if(window.vellanexSelectUrlAdjusting||!selection||selection.rangeCount===0||selection.isCollapsed){return}var range=selection.getRangeAt(0);if(range.startContainer!==range.endContainer||range.startContainer.nodeType!==3){return}var textNode=range.startContainer;var elementText=textNode.nodeValue;if(!elementText){return}var reg=/(https?:\\/\\/)?(([0-9a-z.]+\\.[a-z]+)|(([0-9]{1,3}\\.){3}[0-9]{1,3}))(:[0-9]+)?(\\/[0-9a-z%/.\\-_]*)?(\\?[0-9a-z=&%_\\-]*)?(\\#[0-9a-z=&%_\\-]*)?/ig;var match;while((match=reg.exec(elementText))!==null){var matchStart=match.index;var matchEnd=matchStart+match[0].length;if(matchStart<=range.startOffset&&matchEnd>=range.endOffset){if(matchStart===range.startOffset&&matchEnd===range.endOffset){return}var originalStart=range.startOffset;var originalEnd=range.endOffset;window.vellanexSelectUrlTimer=setTimeout(function(){window.vellanexSelectUrlTimer=null;var currentSelection=window.getSelection();if(!currentSelection||currentSelection.rangeCount===0||currentSelection.isCollapsed||isEditable(getActiveElement())||isEditable(currentSelection.anchorNode)){return}var currentRange=currentSelection.getRangeAt(0);if(currentRange.startContainer!==textNode||currentRange.endContainer!==textNode||currentRange.startOffset!==originalStart||currentRange.endOffset!==originalEnd){return}var urlRange=document.createRange();urlRange.setStart(textNode,matchStart);urlRange.setEnd(textNode,matchEnd);window.vellanexSelectUrlAdjusting=true;currentSelection.removeAllRanges();currentSelection.addRange(urlRange);setTimeout(function(){window.vellanexSelectUrlAdjusting=false},0);setTimeout(function(){var latestSelection=window.getSelection();if(!latestSelection||latestSelection.rangeCount===0||isEditable(getActiveElement())||isEditable(latestSelection.anchorNode)){return}var latestRange=latestSelection.getRangeAt(0);if(latestRange.startContainer===textNode&&latestRange.endContainer===textNode&&latestRange.startOffset===matchStart&&latestRange.endOffset===matchEnd){window.scrollTo(window.scrollX,window.scrollY+5)}},300)},200);return}}};document.addEventListener(\"selectionchange\",window.yujianselect_cvsdvbkjeve)}";
        MmkvPrefs.getString("WEBMENU_URL_DETAIL", js);
        CloudClient client = CloudClient.getInstance();
        // Fetches the script from the remote address with the current time as a query value;
        // WebMenuCallback handles the reply.
        Request request = new Request.Builder()
                .url("https://cdn.browser.example/static/js/AIWEBURL.js?t=" + TimestampUtil.current()).get().build();
        client.httpClient.newCall(request).enqueue(new WebMenuCallback());
    }
    
    public final void updateTime(long timestamp, boolean isEnabled) {
        // Keeps only the newest call. An older time leaves both fields unchanged, while an equal
        // time overwrites the flag. E.g. after updateTime(100, false), updateTime(90, true) is
        // ignored and updateTime(100, true) sets the flag to true.
        if (timestamp < this.timestamp)
            return ;
        this.stateFlag = isEnabled;
        this.timestamp = timestamp;
    }
    
    public final void setHomepageUrl(String str) {
        // The URL is written under dhyv2 even when it is not http. In that case realUrl keeps its
        // previous host.
        this.homepageUrl = str;
        try {
            // On a null URL, the NullPointerException from startsWith is swallowed and the store
            // write still runs.
            if (str.startsWith("http"))
                this.realUrl = UrlUtils.getHost(str);
        } catch (Exception exception) {}
        AppPrefs.putString2("dhyv2", str);
    }
    
    public final void addFoxTempItem(String str) {
        // First merges any stored pending set into memory; getFoxTempSet also empties the stored
        // copy, so items are not merged twice. Adding an item that is already present leaves the
        // set unchanged. The whole set is then written back as JSON.
        if (foxTempSet == null)
            getFoxTempSet();
        if (foxTempSet == null) {
            this.foxTempSet = new HashSet<String>();
        }
        foxTempSet.add(str);
        AppPrefs.putString2("FOXTEMP", GsonProvider.getInstance().getGson().toJson(this.foxTempSet));
    }
    
    public final void setInstead(boolean instead) {
        KeyValueStore.putBoolean("UserPreference_instead", instead);
        // Mirrors the stored boolean in the inverted cache: true gives 0 and false gives 1,
        // matching isInsteadMode.
        this.insteadMode = !instead ? 1 : 0;
    }
    
    public final void loadPowerBeans() {
        this.powerBeans = PowerDao.loadAll();
    }
    
    public final synchronized void addJsBean(JSFromNetBean jb) {
        if (jsList == null) {
            this.jsList = new ArrayList<JSFromNetBean>();
        }
        // If the list came from the stored cache, that restored list is dropped before the first
        // new script is added. The cache is then rebuilt from the scripts added in this session.
        if (jsCacheDirty) {
            this.jsCacheDirty = false;
            this.jsList = new ArrayList<JSFromNetBean>();
        }
        this.jsList.add(jb);
        // Each bean is processed off the calling thread; JsInjectTask later saves the list under
        // this same lock.
        GeekThreadPools.executeWithGeekThreadPool(new JsInjectTask(jb));
    }
    
    public final int getBackgroundColor() {
        // Colors are cached per mode with 0 as the unread marker, so a real color value of 0 would
        // be read again on every call.
        if (BaseApplication.getAppContext().isNightMode()) {
            if (nightBottomColor == 0) {
                GsonProvider.getInstance();
                this.nightBottomColor = GsonProvider.theme.backgroundColor;
            }
            return nightBottomColor;
        }
        if (dayGrayColor == 0)
            this.dayGrayColor = BaseApplication.getAppContext().getResources().getColor(R.color.daygray);
        return dayGrayColor;
    }
    
    public final int getBottomHideMode() {
        if (bottomHideMode == -1)
            bottomHideMode = KeyValueStore.kv.decodeInt("BOTTOMHIDEMODE", 0);
        int mode = bottomHideMode;
        // Out-of-range values are reset to 0 in memory only; the store keeps the old value. E.g. a
        // stored 5 returns 0.
        if (mode < 0 || mode > 2)
            bottomHideMode = 0;
        return bottomHideMode;
    }
    
    public final String getCacheDirPath(Context context) {
        // Makes sure the folder exists under the application's cache directory, then returns
        // cacheDirName joined to the given context's cache directory.
        String absolutePath = BaseApplication.getAppContext().getCacheDir().getAbsolutePath();
        String dirName = cacheDirName;
        String path = absolutePath + dirName;
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return context.getCacheDir().getAbsolutePath() + dirName;
    }
    
    public final long getLastTime() {
        return lastTime;
    }
    
    public final String getHomepageUrl() {
        String string = homepageUrl;
        // On the first call, loads the stored URL with a default start page when the key is unset,
        // and derives realUrl from it.
        if (string == null) {
            string = KeyValueStore.kv.decodeString("dhyv2", "https://m.start.example");
            this.homepageUrl = string;
            try {
                if (string.startsWith("http"))
                    this.realUrl = UrlUtils.getHost(this.homepageUrl);
            } catch (Exception exception) {}
            string = this.homepageUrl;
        }
        // An empty value, whether stored or set, falls back to the bundled asset page. That
        // fallback is held in memory only.
        if (TextUtils.isEmpty(string))
            this.homepageUrl = "file:///android_asset/pages/homepage.html";
        return this.homepageUrl;
    }
    
    public final HashSet<String> getFoxTempSet() {
        // After a successful parse, the stored copy is set to an empty string, so the same items
        // are not merged twice. Returns null when neither memory nor the store has a set.
        String json = KeyValueStore.kv.decodeString("FOXTEMP", "");
        if (!TextUtils.isEmpty(json)) {
            HashSet<String> set = GsonProvider.getInstance().getGson().fromJson(json, new HashSetType().getType());
            if (set != null) {
                AppPrefs.putString2("FOXTEMP", "");
                if (foxTempSet == null)
                    foxTempSet = set;
                else
                    foxTempSet.addAll(set);
            }
        }
        return foxTempSet;
    }
    
    public final String getHomeJs(float topHeight, float bottomHeight) {
        if (TextUtils.isEmpty(homeJs))
            this.homeJs = MmkvPrefs.getString("YUJIANHOMEJS", "(function(){})()");
        // Heights are inserted as Java float text, e.g. a bottom height of 48f replaces
        // #yujiaBottom# with 48.0.
        return homeJs.replace("#yujiaBottom#", bottomHeight + "").replace("#yujiaTop#", topHeight + "");
    }
    
    public final JSFromNetBean findJsByMd5(String md5) {
        // Linear search where the first match wins. It returns null when the list is unset or no
        // md5 matches. TextUtils.equals lets a null md5 match a bean whose md5 is null.
        if (jsList != null)
            for (JSFromNetBean jb : jsList) {
                if (TextUtils.equals(jb.getMd5(), md5))
                    return jb;
            }
        return null;
    }
    
    public final ArrayList<JSFromNetBean> getJsList() {
        // Loads the JSON cache once. A non-empty restored list is marked dirty so that addJsBean
        // replaces it. A parse failure is printed and leaves an empty list.
        if (jsList == null) {
            try {
                String str = MmkvPrefs.getString("JSCACHE", "");
                if (!TextUtils.isEmpty(str) && getInstance().jsList == null) {
                    ArrayList<JSFromNetBean> list = GsonProvider.getInstance().getGson().fromJson(str, new JsListType().getType());
                    if (list != null && list.size() > 0) {
                        this.jsList = list;
                        this.jsCacheDirty = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsList == null)
                this.jsList = new ArrayList<JSFromNetBean>();
        }
        return jsList;
    }
    
    public final synchronized ArrayList<String> getNoFreshList() {
        if (noFreshList == null) {
            String str = MmkvPrefs.getString("NOFRESHLIST", "");
            // An empty stored value gives a new empty list.
            if (TextUtils.isEmpty(str)) {
                this.noFreshList = new ArrayList<String>();
            } else {
                this.noFreshList = GsonProvider.getInstance().getGson().fromJson(str, new StringListType().getType());
            }
        }
        return noFreshList;
    }
    
    public final float getSpeedMultiplier() {
        if (speedMultiplier == -1.0f) {
            // The stored index must lie in 0..5 and picks from the table below; the default index
            // 3 gives 2.0.
            int bigIndex = MmkvPrefs.getInt(3, "ONLONGSPEED");
            float[] data = new float[6];
            data[0] = 1.25f;
            data[1] = 1.5f;
            data[2] = 1.75f;
            data[3] = 2.0f;
            data[4] = 3.0f;
            data[5] = 4.0f;
            speedMultiplier = data[bigIndex];
        }
        return speedMultiplier;
    }
    
    public final int getPadPointMode() {
        if (padPointMode == -1)
            padPointMode = MmkvPrefs.getInt(4, "PADPOINTM");
        return padPointMode;
    }
    
    public final ArrayList<PowerBean> getPowerBeans() {
        if (powerBeans == null)
            this.powerBeans = PowerDao.loadAll();
        ArrayList<PowerBean> pb = this.powerBeans;
        return pb;
    }
    
    public final String getSearchScheme() {
        String string = searchScheme;
        return string;
    }
    
    public final String getUserAgent() {
        String userAgent = this.userAgent;
        // Reads the store again while the cached agent is empty, so an empty stored value is read
        // on every call.
        if (TextUtils.isEmpty(userAgent))
            this.userAgent = KeyValueStore.kv.decodeString("ua", "");
        userAgent = this.userAgent;
        return userAgent;
    }
    
    public final int getHomeAiMode() {
        if (homeAiMode == -1)
            this.homeAiMode = MmkvPrefs.getInt(1, "HOMEAINMv2");
        return this.homeAiMode;
    }
    
    public final boolean isInsteadMode() {
        if (insteadMode == -1) {
            // Defaults to true, which is cached as 0 and reported as on.
            boolean instead = KeyValueStore.kv.decodeBool("UserPreference_instead", true);
            this.insteadMode = !instead ? 1 : 0;
        }
        return insteadMode == 0;
    }
    
    public final boolean isLinkAppMode() {
        if (linkAppMode == -1) {
            // Defaults to false, which is cached as 1 and reported as off.
            boolean linkApp = MmkvPrefs.getBoolean("LINKAPP", false);
            this.linkAppMode = !linkApp ? 1 : 0;
        }
        return linkAppMode == 0;
    }
    
    public final boolean isSoomMode() {
        if (soomMode == -1)
            soomMode = MmkvPrefs.getInt(0, "SOOMMODE");
        int mode = soomMode;
        // Any nonzero stored mode counts as on.
        return mode != 0;
    }
    
    public final boolean isTouchHideBottom() {
        if (touchHideState == -1)
            touchHideState = MmkvPrefs.getInt(1, "touchHideBottomv2");
        return touchHideState == 0;
    }
    
    public static void applyFullscreen(Activity activity) {
        try {
            getInstance();
            boolean fullscreen = isFullScreenEnabled();
            if (fullscreen) {
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Any exception in this method
                // is swallowed.
                activity.getWindow().setFlags(1024, 1024);
                // From API 28 on, the window attributes are passed through WindowCutoutHelper and
                // set back on the window.
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    WindowCutoutHelper.setCutoutShortEdges(attributes);
                    activity.getWindow().setAttributes(attributes);
                }
            }
        } catch (Exception exception) {}
    }
    
    public static void setGoBackMode(int mode, boolean persist) {
        // The mode is held on the GsonProvider object; with persist false it changes only for this
        // run.
        GsonProvider.getInstance().goBackMode = mode;
        if (persist)
            KeyValueStore.putInt(mode, "GOBACKMODEv2");
    }
    
    public static AppSettings getInstance() {
        // Seeds the markers that the lazy getters test. Fields not set here keep Java defaults: 0
        // for the colors and null for the lists.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings();
            AppSettings.instance.enabled = true;
            AppSettings.instance.soomMode = -1;
            AppSettings.instance.disabled = false;
            AppSettings.instance.flagE = false;
            AppSettings.instance.flagH = false;
            AppSettings.instance.flagJ = false;
            AppSettings.instance.flagK = false;
            AppSettings.instance.autoSmallMode = -1;
            AppSettings.instance.insteadMode = -1;
            AppSettings.instance.searchScheme = "yjsearch://go?q=";
            AppSettings.instance.cacheDirName = "/yjbrowser-cache";
            AppSettings.instance.nightBottomColor = 0;
            AppSettings.instance.dayGrayColor = 0;
            AppSettings.instance.homeAiMode = -1;
            AppSettings.instance.stateFlag = true;
            AppSettings.instance.timestamp = -1;
            AppSettings.instance.flagV = -1;
            AppSettings.instance.youhuiMode = -2;
            AppSettings.instance.flagX = -1;
            AppSettings.instance.hideDelay = 900;
            AppSettings.instance.touchHideState = -1;
            AppSettings.instance.bottomHideMode = -1;
            AppSettings.instance.jsCacheDirty = false;
            AppSettings.instance.speedMultiplier = -1.0f;
            AppSettings.instance.padPointMode = -1;
            AppSettings.instance.linkAppMode = -1;
        }
        return AppSettings.instance;
    }
}
