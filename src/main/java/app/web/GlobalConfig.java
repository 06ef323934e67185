/*
 * Holds process-wide page settings and small caches in one shared object: display flags such as
 * fullscreen, zoom, visibility and status bar, ad-blocking switches, request headers, injected
 * scripts keyed by url, allowed origins and exemptions, and several LRU caches for strings,
 * objects and per-host values. The static instance is set by every constructor call and lazily by
 * getInstance, so constructing a second GlobalConfig replaces the shared one, and getColor and
 * setColor then act on the newer object. Several collections and caches are created on their first
 * put, so their getters return null until then.
 */
package app.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GlobalConfig {
    /**
     * Shared object, written by the constructor as well as by getInstance.
     */
    protected static GlobalConfig instance;
    HashMap<String, String> headers;

    private Bitmap recoveryIcon;
    private SettleBean settleBean;

    Gson gson;

    HashMap<String, Integer> indexMap;

    private StreamLruCache memCache;
    LruCache<String, String> stringCache;
    private LruCache<String, Object> tempCache;
    private LruCache<String, Object> objectCache;
    private LruCache<String, String> encodedCache;

    private String sourceTag;


    private boolean adBlockStrict = true;


    public void setSettleBean(SettleBean settleBean) {
        this.settleBean = settleBean;
    }

    /**
     * Never returns null: if nothing was set, a default SettleBean is created and kept on first
     * read.
     */
    public SettleBean getSettleBean() {
        if (this.settleBean == null) {
            this.settleBean = new SettleBean();
        }
        return settleBean;
    }

    /**
     * Null until the first putHeader call with a non-empty name and value.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public float getZoom() {
        return zoom;
    }

    private HashSet<String> blockedHosts;

    /**
     * Created empty on first call and then handed out as the same set each time, so hosts that
     * callers add to it stay in it.
     */
    public HashSet<String> getBlockedHosts() {
        if (blockedHosts == null) {
            blockedHosts = new HashSet<>();
        }
        return blockedHosts;
    }

    public boolean autoPlay = true;
    public boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisible() {
        return visible;
    }



    public boolean isReloadOnResume() {
        return reloadOnResume;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public boolean isFullscreenOn() {
        return fullscreenOn;
    }





    public boolean isFitWidth() {
        return fitWidth;
    }


    public boolean isScrollable() {
        return scrollable;
    }




    /**
     * allowedOrigins starts as an empty set, so this is false for every origin until entries are
     * added to that set.
     */
    public boolean isOriginAllowed(String origin) {
        return allowedOrigins.contains(origin);
    }


    /**
     * This is true whenever strict mode is on. Otherwise it is true only when adBlock is true, so
     * setAdBlock(true) alone enables blocking.
     */
    public boolean isBlockingAds() {
        return adBlockStrict || adBlock;
    }


    /**
     * False while no exemption has ever been added, because the set is only created by
     * addExemption.
     */
    public boolean isExempted(String exemption) {
        return exemptions != null && exemptions.contains(exemption);
    }

    public void removeExemption(String exemption) {
        if (exemptions != null) {
            exemptions.remove(exemption);
        }
    }


    public void setIndexMap(HashMap<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }


    /**
     * Mind the argument order: text is the script and url is the key, so getInjectedScripts maps
     * url to script text. A later script for the same url replaces the earlier one.
     */
    public void putInjectedScript(String text, String url) {
        try {
            if (injectedScripts == null) {
                injectedScripts = new HashMap<>();
            }

            injectedScripts.put(url, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void putExtraHeader(String key, String value) {
        try {
            if (extraHeaders == null) {
                extraHeaders = new HashMap<>();
            }

            // The map key is the key argument and the stored value is the value argument. Lookups
            // through getExtraHeaders have to follow this order.
            extraHeaders.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setPageZoom(int pageZoom) {
        this.pageZoom = pageZoom;
    }

    /**
     * The StreamLruCache is built with 1000 on the first put; getMemCache returns null before
     * that.
     */
    public void putMemObject(String key, Object value) {
        if (memCache == null) {
            memCache = new StreamLruCache(1000);
        }
        memCache.put(key, value);
    }

    /**
     * Empty keys and null values are ignored. android.util.LruCache counts each entry as size 1
     * unless sizeOf is overridden, so at most 5 objects are kept and a sixth key evicts the least
     * recently used one.
     */
    public void putCachedObject(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (objectCache == null) {
            objectCache = new LruCache<>(5);
        }
        try {
            objectCache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds up to 1000 entries, read back through getStringCache, which returns null before the
     * first put.
     */
    public void putString(String key, String value) {
        if (stringCache == null) {
            stringCache = new LruCache<>(1000);
        }
        stringCache.put(key, value);
    }


    /**
     * Five-entry cache read back by getTempObject, which also copes with the cache not existing
     * yet.
     */
    public void putTempObject(String key, Object value) {
        if (tempCache == null) {
            tempCache = new LruCache<>(5);
        }
        tempCache.put(key, value);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }



    public void addExemption(String exemption) {
        if (exemptions == null) {
            exemptions = new HashSet<>();
        }
        exemptions.add(exemption);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * A null token makes Handler drop every queued callback and message; nothing happens while
     * handler is unset.
     */
    public void cancelPendingMessages() {
        if (this.handler != null) this.handler.removeCallbacksAndMessages(null);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }



    /**
     * Null until putEncoded has stored its first entry.
     */
    public LruCache<String, String> getEncodedCache() {
        return encodedCache;
    }


    public void setReloadOnResume(boolean reloadOnResume) {
        this.reloadOnResume = reloadOnResume;
    }



    public Map<String, String> getInjectedScripts() {
        return injectedScripts;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }




    public Object getPayload() {
        return payload;
    }

    public void setUserAgent(String userAgent) {
        // The full string passed in is kept.
        this.userAgent = userAgent;
    }









    public String[] getTags() {
        return tags;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }


    public StreamLruCache getMemCache() {
        return memCache;
    }


    public void setFullscreenOn(boolean fullscreenOn) {
        this.fullscreenOn = fullscreenOn;
    }

    /**
     * Returns null both when nothing was ever cached and when the key is absent or was evicted.
     */
    public Object getCachedObject(String key) {
        if (objectCache == null) {
            return null;
        }
        return objectCache.get(key);
    }


    HashSet<String> exemptions;

    boolean dirty = false;
    boolean locked = false;
    HashSet<String> allowedOrigins = new HashSet<>();
    boolean offline = false;
    boolean hidden = false;
    public boolean enabled;
    float zoom = 1.0f;
    public int tabId = -1;
    boolean fitWidth = false;
    String userAgent = null;
    Object hostObject;
    Object payload = null;
    String[] tags = null;
    boolean loaded = false;
    public Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }
    int color=Color.BLACK;
    boolean showStatusBar = false;
    private boolean visible = true;
    private boolean fullscreen = false;
    private boolean scrollable = true;
    boolean adBlock = true;
    boolean fullscreenSaved = false;
    private boolean fullscreenOn = false;
    private int pageZoom = -1;
    boolean reloadOnResume = false;
    Map<String, String> injectedScripts;
    Map<String, String> extraHeaders;
    public Handler handler;

    String title = null;
    private boolean pinned = true;



    private String draft = null;



    String lastUrl;

    /**
     * A null argument is ignored, so this method can replace the host object but never clear it.
     */
    public void setHostObject(Object hostObject) {
        if (hostObject != null) {
            this.hostObject = hostObject;
        }
    }



    String pendingUrl;


    public String getLastUrl() {
        return lastUrl;
    }

    public Object getHostObject() {
        return this.hostObject;
    }

    /**
     * Reads the color from the static instance, not from this object; setColor writes the same
     * place.
     */
    public int getColor() {
        return GlobalConfig.instance.color;
    }


    public String getHomepageCssPath() {
        return BaseApplication.getAppContext().getFilesDir().getPath() + "/homepage.css";
    }

    /**
     * Names the same homepage.css as getHomepageCssPath, under an authority built from the app's
     * package name plus .fileprovider.
     */
    public String getHomepageCssUri() {
        return "content://" + BaseApplication.getAppContext().getPackageName() + ".fileprovider/internal_files/homepage.css";
    }


    public String getHomepageHtmlPath() {
        return BaseApplication.getAppContext().getFilesDir().getPath() + "/homepage.html";
    }



    public LruCache<String, String> getStringCache() {
        return stringCache;
    }

    /**
     * Rebuilds the bitmap when it was never made or has been recycled. If the conversion throws,
     * the error is printed and the previous value, which may be null or recycled, is returned.
     */
    public Bitmap getRecoveryIcon() {
        try {
            if (this.recoveryIcon == null || this.recoveryIcon.isRecycled()) {
                this.recoveryIcon = BitmapSaver.drawableToBitmap(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.muti_recovery));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.recoveryIcon;
    }





    /**
     * Each construction overwrites the shared instance.
     */
    public GlobalConfig() {
        instance = this;
    }

    /**
     * Creates the shared object on first use; after that it returns whichever object was
     * constructed most recently.
     */
    public static synchronized GlobalConfig getInstance() {
        if (instance == null) {
            instance = new GlobalConfig();
        }
        return instance;
    }


    long lastTimestamp = -1;

    /**
     * A pair with an empty name or value is dropped without notice; a repeated name overwrites the
     * earlier value.
     */
    public void putHeader(String name, String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(name)) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(name, value);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Unlike setFullscreenOn, this also records the value in fullscreenSaved.
     */
    public void setFullscreenOnPersist(boolean fullscreenOn) {
        this.fullscreenOn = fullscreenOn;
        this.fullscreenSaved = fullscreenOn;
    }

    public void setAdBlock(boolean adBlock) {
        this.adBlock = adBlock;
    }








    public void setAdBlockStrict(boolean adBlockStrict) {
        this.adBlockStrict = adBlockStrict;
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * Writes to the shared instance, so calling it on any GlobalConfig object changes the color
     * that every getColor call returns.
     */
    public void setColor(int co) {
        instance.color=co;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * If putTempObject has never run, tempCache is null; the resulting NullPointerException is
     * caught, so the result is null just as for a missing key.
     */
    public Object getTempObject(String code) {
        try {
            return this.tempCache.get(code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both arguments must be non-empty. The key is whatever UrlUtils.getHost2 returns for url, so
     * urls that give the same value share one entry; at most 5 entries are kept.
     */
    public void putEncoded(String url, String pwd) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pwd)) {
            if (encodedCache == null) {
                encodedCache = new LruCache<>(5);
            }
            String augString = UrlUtils.getHost2(url);
            encodedCache.put(augString, pwd);
        }
    }

    public HashMap<String, Integer>  getIndexMap() {
        return indexMap;
    }


}
