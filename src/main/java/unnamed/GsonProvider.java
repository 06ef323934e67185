package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LruCache;
import android.view.View;

import com.norvanex.modulebase.beans.SettleBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Process-wide holder: the shared Gson, the night-theme colours and the browser's runtime flags and
 * small caches that screens hand to one another.
 */
public final class GsonProvider {

    /** Night-theme colours and the home slide mode. */
    public static final class ThemeConfig {
        public int backgroundColor = Color.parseColor("#181818");
        public int background = Color.parseColor("#181818");
        public int nightBackground = Color.BLACK;
        public int nightColor = Color.parseColor("#242424");
        public int darkColor = Color.parseColor("#303030");
        public int dayGray = Color.parseColor("#F2F3F5");
        public int nightCardColor = Color.parseColor("#2A2A2A");
        public int slideMode;
    }

    private static volatile GsonProvider instance;

    public static final ThemeConfig theme = new ThemeConfig();
    public static final ThemeConfig themeColors = theme;
    public final ThemeConfig THEME = theme;
    public final ThemeConfig config = theme;
    public final ThemeConfig nightColors = theme;
    public final ThemeConfig nightTheme = theme;
    public final ThemeConfig themeConfig = theme;

    private final Gson gson = new Gson();
    private Bitmap blankBitmap;

    public SettleBean settleBean;
    public Object activeWebView;
    public Object backgroundTab;
    public View currentView;
    public Object extenList;
    public Object extensions;

    public final LruCache<String, Object> cache = new LruCache<>(20);
    public LruCache responseCache = new LruCache<String, Object>(10);
    public LruCache<String, HashMap<String, String>> headerCache;
    public LruCache<String, String> pageCookies;
    public final LruCache<String, String> lengthCache = new LruCache<>(20);
    public final LruCache<String, String> contentLengths = lengthCache;
    public final LruCache<String, String> sizeCache = new LruCache<>(20);
    public final LruCache<String, String> urlCache = new LruCache<>(20);
    public final LruCache<String, String> cookieCache = new LruCache<>(20);
    public final HashMap<String, String> coreMap = new HashMap<>();
    public final HashMap<String, String> keyMap = new HashMap<>();
    public final HashMap<String, String> localUrlMap = new HashMap<>();
    public final HashMap<String, String> searchTitleMap = new HashMap<>();
    public HashMap<String, Integer> savedPositions;
    public HashSet<String> historyUrls;
    public final List<String> runningUrls = new ArrayList<>();
    public final List<String> sharingUrls = new ArrayList<>();
    public final List<String> pendingDownloads = new ArrayList<>();
    public final List<String> mediaUrls = new ArrayList<>();
    public final List<String> blockedUrls = new ArrayList<>();
    public String[] lastPathInfo;

    public String currentDomain;
    public String trustedRootDomain;
    public String currentFileName;
    public String currentName;
    public String pendingDownload = "";
    public String previewUrl;

    public float playSpeed = 1.0f;
    public float playbackSpeed = 1.0f;
    public int goBackMode;
    public int swipeMode;
    public int gestureMode;
    public int touchMode;
    public int homeSlideMode;
    public int horizontalHomeGesture;
    public int slideMode;

    public boolean adBlockEnabled;
    public boolean blockEnabled;
    public boolean blockSwipeBack;
    public boolean callbackDetected;
    public boolean canSwipe = true;
    public boolean defaultSwipeBlocked;
    public boolean swipeBlocked;
    public boolean swipeEnabled = true;
    public boolean enabled;
    public boolean featureEnabled;
    public boolean forcedLandscape;
    public boolean resetOrientation;
    public boolean gestureEnabled = true;
    public boolean goBackWithSh = true;
    public boolean goBackWithShEnabled = true;
    public boolean hapticEnabled;
    public boolean vibrateEnabled;
    public boolean isFullMode;
    public boolean keyboardShowing;
    public boolean loading;
    public boolean networkError;
    public boolean oldUi;
    public boolean openingSearch;
    public boolean overScrolled;
    public boolean scrolled;
    public boolean pullRefreshEnabled = true;
    public boolean refreshEnabled = true;
    public boolean reshEnabled = true;
    public boolean scheduled;
    public boolean searchOpen;
    public boolean searchPageOpen;
    public boolean startBackgroundService;
    public boolean touchConsumed;
    public boolean touchEnabled = true;
    public boolean useBaiduSuggest;
    public boolean webTouched;

    public static GsonProvider getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) {
                    instance = new GsonProvider();
                }
            }
        }
        return instance;
    }

    public static GsonProvider get() {
        return getInstance();
    }

    public static GsonProvider instance() {
        return getInstance();
    }

    public static ThemeConfig getConfig() {
        return theme;
    }

    public static GsonBuilder getBuilder() {
        return new GsonBuilder();
    }

    public Gson getGson() {
        return gson;
    }

    public Gson gson() {
        return gson;
    }

    public SettleBean getSettleBean() {
        if (settleBean == null) {
            settleBean = new SettleBean();
        }
        return settleBean;
    }

    public Bitmap getBlankBitmap() {
        if (blankBitmap == null) {
            blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return blankBitmap;
    }

    public boolean isBlocked(String url) {
        return blockedUrls.contains(url);
    }

    public boolean isMediaUrl(String url) {
        return mediaUrls.contains(url);
    }

    public boolean isQuietDownload(String url) {
        return pendingDownloads.contains(url);
    }

    /** Keeps a page response by its URL for the downloader to reuse. */
    public void putResponse(Object body, String uri) {
        if (body != null && uri != null) {
            responseCache.put(uri, body);
        }
    }

    public void putResponseBody(Object body, String uri) {
        putResponse(body, uri);
    }

    public void record(Object request, String uri) {
        putResponse(request, uri);
    }

    /** Marks the tab with this key as using the engine chosen for host. */
    public void applyCore(String host, String key) {
        coreMap.put(key, host);
    }

    /** Marks the tab with this key as using its own user agent for host. */
    public void applyUserAgent(String host, String key) {
        keyMap.put(key, host);
    }

    public void markSingleUa(String host, String key) {
        applyUserAgent(host, key);
    }

    public void addRecord(String key, String value) {
        searchTitleMap.put(key, value);
    }

    public void updateShortcut(String oldValue, String newValue) {
        String title = searchTitleMap.remove(oldValue);
        searchTitleMap.put(newValue, title);
    }
}
