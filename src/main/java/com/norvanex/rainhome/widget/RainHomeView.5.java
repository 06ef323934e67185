package com.norvanex.rainhome.widget;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import browser.ui.activities.HomeActivity;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.UploadResultTask;
import unnamed.RainHomeEventListener;
import unnamed.DispatchRunnable5;
import unnamed.HomeViewTask;
import unnamed.RainHomeApi;
import unnamed.HomeFragment2;
import unnamed.DismissLayerClickListener;
import unnamed.HomeDataCallback;
import unnamed.KeyValueStore;
import unnamed.BackgroundCodec;
import unnamed.CacheSaveTask;
import app.web.ThemeColors;
import unnamed.HomeViewHost;
import unnamed.FileWriteTask;
import unnamed.SettingsPageChangeCallback;
import org.greenrobot.eventbus.EventBus;
import app.browser.web.WebViewWrapper;
import unnamed.HomeViewErrorTask;
import unnamed.HomeSettingsController;
import unnamed.SettingsItemListener;
import unnamed.KeyValueStore2;

public class RainHomeView extends FrameLayout implements HomeViewHost {
    private RecyclerView.ViewHolder currentTouchViewHolder;
    private FrameLayout flPcHomeWeb;
    private WebViewWrapper pcHomeWebView;
    private int currentIconSize = 46; 
    private int currentIconRadius = 12; 
    private int currentIconInnerPadding = 11;
    private String iconTextColor = "#333333";
    private int currentOuterBackgroundOpacity = 93; 
    private String currentBackgroundUrl = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, String[]> HOME_ICON_URL_REPLACEMENTS = createHomeIconUrlReplacements();
    private final Set<String> refreshingBackgroundUrls;

    private String selectedEngine = "";
    /**
     * Static, so one listener is shared by every RainHomeView instance.
     */
    static GlobalListener globalListener = null;
    private boolean horizontalParentReserved;
    private String mDevid;
    private boolean isHorizontalHomeGestureActive;
    private int horizontalGestureMode;
    private String mCk;
    private String mUsername;
    private String mServiceApi;
    private boolean isOfflineMode = false;
    private String lastErrorCode = null;
    private String lastErrorDetail = null;
    private long lastErrorTime = 0;
    private List<HomeItem> dataList = new ArrayList<>();

    public interface GlobalListener {
    }

    public static final class IconOp {
        public final String label;
        public final String url;
        public final String iconUrl;
        public final boolean enabled;

        public IconOp(String label, String url, String iconUrl, boolean enabled) {
            this.label = label;
            this.url = url;
            this.iconUrl = iconUrl;
            this.enabled = enabled;
        }
    }

    private static IconOp normalizeIconOp(IconOp op) {
        if (op == null || TextUtils.isEmpty(op.url)) {
            return op;
        }
        String[] mapping = HOME_ICON_URL_REPLACEMENTS.get(op.url);
        if (mapping == null) {
            return op;
        }

        String remoteIconUrl = "https://pics.example/upload/static/rains/" + mapping[0] + ".png";
        String targetUrl = "ktllq://" + mapping[1];
        return new IconOp(op.label, targetUrl, remoteIconUrl, op.enabled);
    }

    public static void invokeApplyPcHomeEntryShown(RainHomeView view) {
        view.applyPcHomeEntryShown();
    }

    public static void accessSetCurrentIconRadius(RainHomeView view, int currentIconRadius) {
        view.currentIconRadius = currentIconRadius;
    }

    public static void onEvent(String type, String content) {
        if (globalListener != null) {
            HomeFragment2 fragment = ((RainHomeEventListener) globalListener).homeFragment;

            // THEMEONCE defaults to true, so when the key is missing no event is dispatched. The
            // cast requires globalListener to be a RainHomeEventListener.
            if (!KeyValueStore.kv.decodeBool("THEMEONCE", true)) {
                if (TextUtils.equals(type, "SEARCH")) {

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, content));

                } else {
                    // When the translate bottom view is visible, the home view's background color
                    // is cleared to 0. Failures here are only printed, so other event handling is
                    // not affected.
                    if (TextUtils.equals(type, "OTHER") && TextUtils.equals("translateBottom", content)) {
                        try {
                            Context context = fragment.hostContext;
                            if (context instanceof HomeActivity && ((HomeActivity) context).translateBottomView != null
                                    && ((HomeActivity) context).translateBottomView
                                    .getVisibility() == View.VISIBLE) {
                                ((HomeActivity) fragment.hostContext).homeView
                                        .setmBackgroundColor(0);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    if (TextUtils.equals(type, "URL")) {
                        if (content.startsWith("ktllq://")
                                || content.startsWith("chrome://")) {
                            System.currentTimeMillis();
                            ((HomeActivity) fragment.hostContext).openInternalUrl(content);
                        } else {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, content));
                        }
                    }
                }
            }
        }

        if (TextUtils.equals(type, "SEARCH")) {
            return;
        }
        TextUtils.equals(type, "URL");
    }

    private void removeDragBorder(View view) {
        view.setBackground(null);
    }

    private void openPcHome(String url) {
        if (flPcHomeWeb == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean wasVisible = flPcHomeWeb.getVisibility() == View.VISIBLE;
        flPcHomeWeb.setVisibility(View.VISIBLE);
        flPcHomeWeb.bringToFront();
        // The show event fires only on a change from hidden to visible, so repeated calls while
        // the page is showing do not publish it again.
        if (!wasVisible) {
            EventBus.getDefault().publish(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_SHOW));
        }
        WebViewWrapper pcHomeWebView = this.pcHomeWebView;
        // An existing wrapper whose web view is still alive is reattached and resumed instead of
        // creating a new one.
        if (pcHomeWebView != null && pcHomeWebView.getWebView() != null) {
            // reuse the already created web view
            attachPcHomeWebView(this.pcHomeWebView);
            this.pcHomeWebView.setVisibility(0);
            this.pcHomeWebView.onResume();
            return;
        }
        RainHomeView view = this;
        // The new wrapper reports back through onPcHomeWebViewCreated, which receives the url
        // passed to this call.
        this.pcHomeWebView = new WebViewWrapper(getContext(), flPcHomeWeb,
                webView -> view.onPcHomeWebViewCreated(url, webView), true, null);
    }

    /**
     * Null or empty URLs are dropped here because onEvent calls startsWith on the content.
     */
    private void openUrl(String url) {
        if (url == null || url.isEmpty()) return;

        onEvent("URL", url);
    }

    private void openSettings(int tabIndex) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            HomeSettingsController controller = new HomeSettingsController((FragmentActivity) context);
            controller.hexListener = new HomeItemUpdater(this);

            boolean isPcConnected = mServiceApi != null && !mServiceApi.isEmpty();

            controller.iconSize = currentIconSize;
            controller.iconRadius = currentIconRadius;
            controller.iconTextColor = iconTextColor;
            // Values are clamped before they reach the settings UI: opacity to 0..100, inner
            // padding to 0..24, and the tab to 0..5, which matches the six menu titles added
            // below.
            controller.outerBackgroundOpacity = Math.max(0, Math.min(100, currentOuterBackgroundOpacity));
            controller.pcConnected = isPcConnected;
            controller.backgroundUrl = currentBackgroundUrl;
            controller.nightMode = BaseApplication.getAppContext().getNightModeParent();
            controller.iconInnerPadding = Math.max(0, Math.min(24, currentIconInnerPadding));
            controller.showDesktopEntry = KeyValueStore2.kv.decodeBool("SHOW_DESKTOP_ENTRY", true);
            controller.selectedTab = Math.max(0, Math.min(5, tabIndex));

            // Only type 0 items are handed to the settings. The controller gets its own list, so
            // adding to or removing from it does not change dataList, although the HomeItem
            // objects are shared.
            ArrayList<HomeItem> items = new ArrayList<>(dataList);
            ArrayList<HomeItem> iconItems = new ArrayList<>();
            for (HomeItem item : items) {
                if (item.getType() == 0) {
                    iconItems.add(item);
                }
            }
            controller.homeItems = iconItems;
            controller.nightMode = BaseApplication.getAppContext().getNightModeParent();

            Context settingsContext = controller.context;
            per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(settingsContext);
            layer.setAvoidStatusBar(true);
            layer.setContentView(R.layout.fragment_settings);
            layer.setBackgroundColorInt(controller.nightMode ? ThemeColors.nightBackground : 0);
            layer.setCancelableOnClickKeyBack(true);
            layer.b(true);
            controller.dialogLayer = layer;
            layer.w();

            View view = controller.dialogLayer.M();
            controller.updateViews(view);
            view.findViewById(R.id.btn_close).setOnClickListener(new DismissLayerClickListener(controller));
            controller.menuRecyclerView = (RecyclerView) view.findViewById(R.id.rv_settings_menu);
            controller.contentPager = (ViewPager2) view.findViewById(R.id.vp_settings_content);
            (controller.menuTitles = new ArrayList<>()).add(settingsContext.getString(R.string.settings_menu_background));
            controller.menuTitles.add(settingsContext.getString(R.string.settings_menu_icon));
            controller.menuTitles.add(settingsContext.getString(R.string.settings_menu_component));
            controller.menuTitles.add(settingsContext.getString(R.string.settings_menu_manage));
            controller.menuTitles.add(settingsContext.getString(R.string.settings_menu_service));
            controller.menuTitles.add(settingsContext.getString(R.string.settings_menu_desktop));

            ArrayList menuTitles = controller.menuTitles;
            SettingsItemListener itemListener = new SettingsItemListener(controller);
            boolean nightMode = controller.nightMode;
            HomeSettingsController.MenuAdapter menuAdapter = new HomeSettingsController.MenuAdapter();
            menuAdapter.selectedIndex = 0;
            menuAdapter.titles = menuTitles;
            menuAdapter.itemListener = itemListener;
            menuAdapter.nightMode = nightMode;
            controller.menuAdapter = menuAdapter;
            // horizontal menu
            controller.menuRecyclerView.setLayoutManager(new LinearLayoutManager(settingsContext, 0, false));
            controller.menuRecyclerView.setAdapter(controller.menuAdapter);
            HomeSettingsController.ContentPagerAdapter pagerAdapter = controller.new ContentPagerAdapter();
            controller.contentPager.setAdapter(pagerAdapter);
            controller.contentPager.registerOnPageChangeCallback(new SettingsPageChangeCallback(controller));

            int selectedTab = controller.selectedTab;
            ViewPager2 contentPager = controller.contentPager;
            if (contentPager != null) {
                contentPager.setCurrentItem(selectedTab, true);
            }
            // updateViews runs again once the adapters and pager are set, so the views reflect the
            // chosen tab.
            controller.updateViews(view);

            // the host activity may expose a setter for the settings layer
            try {
                context.getClass().getMethod("setSettingsLayer", HomeSettingsController.class).invoke(context, controller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Settings need a FragmentActivity. Any other context only gets a toast.
            Toast.makeText(context,
                    context.getString(R.string.rainhome_settings_unavailable),
                    Toast.LENGTH_SHORT).show();
        }

    }

    public static void accessSetCurrentIconSize(RainHomeView view, int currentIconSize) {
        view.currentIconSize = currentIconSize;
    }

    /**
     * A null array gives an empty list, and entries that are not objects are skipped. Missing
     * fields fall back to the opt* defaults ("" for strings, 0 for ints, false for booleans).
     * Children are parsed recursively with the same rules.
     */
    private List<HomeItem> parseHomeItemList(JSONArray array) {
        ArrayList<HomeItem> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            HomeItem item = new HomeItem();
            item.setId(object.optString("id"));
            item.setTitle(object.optString("title"));
            item.setUrl(object.optString("url"));
            item.setType(object.optInt("type"));
            item.setWidget(object.optString("widget"));
            item.setParent(object.optString("parent"));
            item.setIconUri(object.optString("icon_uri"));
            // extra is set only when it is a JSON object, and thumbnail only when it is an array,
            // so an item may have no extra at all.
            if (object.has("extra")) {
                JSONObject extraObject = object.optJSONObject("extra");
                if (extraObject != null) {
                    HomeItemExtra extra = new HomeItemExtra();
                    extra.setFullWidth(extraObject.optBoolean("fullWidth"));
                    extra.setGridWidth(extraObject.optInt("gridWidth"));
                    extra.setGridHeight(extraObject.optInt("gridHeight"));
                    extra.setBgColor(extraObject.optString("bgColor"));
                    extra.setDefaultMark(extraObject.optString("default_mark"));
                    extra.setLogoSrc(extraObject.optString("logoSrc"));
                    extra.setPlaceholder(extraObject.optString("placeholder"));
                    extra.setModalMode(extraObject.optBoolean("modalMode"));
                    extra.setTextColor(extraObject.optString("textColor"));
                    extra.setBlurBackground(extraObject.optBoolean("blurBackground"));
                    if (extraObject.has("thumbnail")) {
                        JSONArray thumbnailArray = extraObject.optJSONArray("thumbnail");
                        if (thumbnailArray != null) {
                            ArrayList<HomeItemExtra.ThumbnailItem> thumbnails = new ArrayList<>();
                            for (int j = 0; j < thumbnailArray.length(); j++) {
                                JSONObject thumbnailObject = thumbnailArray.optJSONObject(j);
                                if (thumbnailObject != null) {
                                    HomeItemExtra.ThumbnailItem thumbnail = new HomeItemExtra.ThumbnailItem();
                                    thumbnail.setBackground(thumbnailObject.optString("background"));
                                    thumbnail.setDefaultMark(thumbnailObject.optString("default_mark"));
                                    thumbnails.add(thumbnail);
                                }
                            }
                            extra.setThumbnail(thumbnails);
                        }
                    }
                    item.setExtra(extra);
                }
            }
            if (object.has("child")) {
                JSONArray childArray = object.optJSONArray("child");
                if (childArray != null) {
                    item.setChild(parseHomeItemList(childArray));
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Malformed JSON is swallowed and gives an empty list. An exception from ensureUniqueIds still
     * returns the items parsed so far.
     */
    private List<HomeItem> parseHomeItems(String json) {
        List<HomeItem> items = new ArrayList<>();
        try {
            items = parseHomeItemList(new JSONArray(json));
            ensureUniqueIds(items);
        } catch (Exception e) {
        }
        return items;
    }

    private void performSearch() {
        onEvent("URL", "ktllq://gosearch");
    }

    private void performUpload(String content, String iconJson) {

        // Fields are copied first so the request uses the values from the moment of the call, even
        // if they change while it is built and sent.
        String targetServiceApi = mServiceApi;
        String targetUsername = mUsername;
        String targetCk = mCk;
        String targetDevid = mDevid;
        String targetBgUrl = currentBackgroundUrl;
        String targetEngine = selectedEngine;

        // Both callbacks post to the main handler, so the result tasks run on the UI thread even
        // though OkHttp delivers them on its own threads.
        RainHomeApi.HomeDataCallback callback = new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData newHomeData) {
                RainHomeView.accessMainHandler(RainHomeView.this).post(new UploadResultTask(this, newHomeData));
            }

            @Override
            public void onError(Exception e) {
                RainHomeView.accessMainHandler(RainHomeView.this).post(new DispatchRunnable5(this, 2));
            }
        };

        String apiUrl;
        // The user's own service is used only when both the service API and the username are
        // non-empty. The path is appended directly to mServiceApi, so that value must end with
        // "/".
        if (targetServiceApi != null && !targetServiceApi.isEmpty() && targetUsername != null && !targetUsername.isEmpty()) {
            apiUrl = targetServiceApi + "Home/set?ck=" + targetCk + "&devid=" + targetDevid + "&key=" + targetUsername;
        } else {
            apiUrl = "https://sync.example/user/setv2?ck=" + targetCk + "&devid=" + targetDevid;
        }

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", content);

        // The same background value goes out under both "background" and "backgroundv2". Optional
        // parts are skipped only when null, so empty strings are still sent.
        if (targetBgUrl != null) {
            builder.addFormDataPart("background", targetBgUrl);
        }
        if (targetBgUrl != null) {
            builder.addFormDataPart("backgroundv2", targetBgUrl);
        }
        if (targetEngine != null) {
            builder.addFormDataPart("selectedengine", targetEngine);
        }
        if (iconJson != null) {
            builder.addFormDataPart("icon", iconJson);
        }
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new HomeDataCallback(callback));
    }

    private void performUploadSync(String contentBase64, String iconJson) {
        boolean success = false;
        Exception lastException = null;
        int maxRetries = 3;

        // With maxRetries 3 this makes four attempts (i = 0..3), sleeping 1000, 2000 and 4000 ms
        // before the second, third and fourth, so up to 7 s of sleep on the calling thread on top
        // of request time.
        for (int i = 0; i <= maxRetries; i++) {
            try {
                if (i > 0) {
                    // exponential backoff between retries
                    long delay = 1000L * (long) Math.pow(2, i - 1);
                    Thread.sleep(delay);
                }

                RainHomeApi.pushHomeData(mServiceApi, mUsername, mCk, mDevid, contentBase64, currentBackgroundUrl, currentBackgroundUrl, selectedEngine, iconJson);
                success = true;
                break;
            } catch (Exception e) {
                lastException = e;

                // An interrupt during the sleep restores the thread's interrupt flag and stops
                // retrying; lastException is already set, so the data is still marked as needing
                // sync.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        // KEY_NEEDS_SYNC ends as 0 after a successful push and 1 after a failed one; a failure
        // with no recorded exception leaves it unchanged.
        if (success) {
            KeyValueStore2.kv.encode("KEY_NEEDS_SYNC", 0);
            mainHandler.post(new HomeViewTask(this, 1));
        } else {
            if (lastException != null) {
                KeyValueStore2.kv.encode("KEY_NEEDS_SYNC", 1);
                final Exception error = lastException;
                // In offline mode the error is not shown, but it is still marked for sync and
                // still reported below.
                if (!isOfflineMode) {
                    mainHandler.post(new HomeViewErrorTask(this, error, 2));
                }
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        RainHomeView view = RainHomeView.this;
                        try {
                            String ck = RainHomeView.accessCk(view);
                            // The ck value is masked as "***" whenever it is non-null; the other
                            // fields go into the report as they are.
                            String errorLog = "LogReport: [Error=" + error.getMessage() + ", mServiceApi=" + RainHomeView.accessServiceApi(view)
                                    + ", mUsername=" + RainHomeView.accessUsername(view) + ", mCk=" + (ck == null ? null : "***")
                                    + ", mDevid=" + RainHomeView.accessDevid(view) + ", contentBase64=" + contentBase64
                                    + ", currentBackgroundUrl=" + RainHomeView.accessCurrentBackgroundUrl(view)
                                    + ", selectedEngine=" + RainHomeView.accessSelectedEngine(view) + ", iconJson=" + iconJson + "]";
                            RainHomeApi.reportError(errorLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public static void invokeOnRecyclerViewReady(RainHomeView view) {
        view.onRecyclerViewReady();
    }

    public static void accessSetCurrentOuterBackgroundOpacity(RainHomeView view, int currentOuterBackgroundOpacity) {
        view.currentOuterBackgroundOpacity = currentOuterBackgroundOpacity;
    }

    public static void invokeOnPcDownloadMessageClick(per.goweii.anylayer.dialog.DialogLayer layer, View view) {
        onPcDownloadMessageClick(layer, view);
    }

    public static void accessSetCurrentTouchViewHolder(RainHomeView view, RecyclerView.ViewHolder currentTouchViewHolder) {
        view.currentTouchViewHolder = currentTouchViewHolder;
    }

    /**
     * Known message prefixes become short codes, for example "HTTP Error: 503" gives code "HTTP
     * 503". A null exception gives "unknown", and anything else falls back to the exception's
     * simple class name.
     */
    private void recordLastError(Exception e) {
        lastErrorTime = System.currentTimeMillis();
        if (e == null) {
            lastErrorCode = "unknown";
            lastErrorDetail = "";
            return;
        }
        String msg = e.getMessage();
        if (msg != null && msg.startsWith("HTTP Error: ")) {
            lastErrorCode = "HTTP " + msg.substring("HTTP Error: ".length()).trim();
            lastErrorDetail = msg;
            return;
        }
        if (msg != null && msg.startsWith("Api Error: ")) {
            lastErrorCode = "API";
            lastErrorDetail = msg;
            return;
        }
        if (msg != null && msg.startsWith("Upload Failed: ")) {
            lastErrorCode = "UPLOAD";
            lastErrorDetail = msg;
            return;
        }
        lastErrorCode = e.getClass().getSimpleName();
        // When the message is empty, the detail uses the full class name so it is never blank.
        lastErrorDetail = TextUtils.isEmpty(msg) ? e.getClass().getName() : msg;
    }

    /**
     * The URL and the path are written only when the file exists, so the stored pair always points
     * at a file that was present at save time.
     */
    private void persistBackgroundCache(String backgroundValue, File file) {
        if (TextUtils.isEmpty(backgroundValue) || file == null || !file.exists()) {
            return;
        }
        String filePath = file.getAbsolutePath();
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_URL", backgroundValue == null ? "" : backgroundValue);
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_PATH", filePath == null ? "" : filePath);
    }

    private void refreshBackgroundCacheIfNeeded(String backgroundValue, File file, File bgOutFile) {
        if (TextUtils.isEmpty(backgroundValue) || file == null || !file.exists()) {
            return;
        }
        if (!shouldRefreshBackgroundCache(file)) {
            return;
        }
        // Set.add returns false when this background is already being refreshed, which stops
        // duplicate downloads of the same key. The error callbacks remove the key so a later call
        // can try again.
        if (!refreshingBackgroundUrls.add(backgroundValue)) {
            return;
        }

        // Background-path values and plain image URLs are downloaded and decoded differently, so
        // they are routed to separate refreshers.
        String refreshUrl = buildBackgroundRefreshUrl(backgroundValue);
        if (BackgroundCodec.isBackgroundPath(backgroundValue)) {
            refreshBgBackground(refreshUrl, backgroundValue, bgOutFile);
        } else {
            refreshNormalBackground(refreshUrl, backgroundValue, bgOutFile);
        }
    }

    private void refreshBgBackground(String url, final String key, final File file) {
        RainHomeApi.downloadBytes(url, new RainHomeApi.ConfigCallback() {
            @Override
            public void onSuccess(BackgroundCodec.EncodedPayload result) {
                GeekThreadPools.executeWithGeekThreadPool(new CacheSaveTask(this, file, result, key));
            }

            @Override
            public void onError() {
                RainHomeView.accessRefreshingBackgroundUrls(RainHomeView.this).remove(key);
            }
        });
    }

    private void refreshNormalBackground(String url, final String key, final File file) {
        RainHomeApi.downloadImage(url, new RainHomeApi.ImageCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                GeekThreadPools.executeWithGeekThreadPool(new FileWriteTask(this, file, bytes, key));
            }

            @Override
            public void onError() {
                RainHomeView.accessRefreshingBackgroundUrls(RainHomeView.this).remove(key);
            }
        });
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallow) {
        // The parent is null while the view is detached, and then the request is skipped.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Clears all horizontal gesture state and lets the parent intercept touches again.
     */
    private void resetHorizontalHomeGesture() {
        isHorizontalHomeGestureActive = false;
        horizontalGestureMode = -1;
        horizontalParentReserved = false;
        requestParentDisallowInterceptTouchEvent(false);
    }
}
