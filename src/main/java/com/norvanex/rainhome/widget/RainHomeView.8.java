package com.norvanex.rainhome.widget;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import com.norvanex.rainhome.beans.IconConfig;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import unnamed.GsonProvider;
import unnamed.ScreenUtils;
import unnamed.RefreshRunnable;
import unnamed.HomeAdapter;
import unnamed.RainHomeApi;
import unnamed.HomeFragment;
import unnamed.HomePage;
import unnamed.HomeViewHost;
import unnamed.HomeLogoUpdater;
import unnamed.UploadFailedToast;
import unnamed.EventDispatcher;
import app.browser.web.WebViewWrapper;
import unnamed.UploadSyncRunnable;
import unnamed.HomeDataStore;

public class RainHomeView extends FrameLayout implements HomeViewHost {

    // ================= UI 控件 =================
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private HomePage mHomeFragment;
    private ViewGroup flBackground;
    private boolean isOfflineMode = false;  // 如果是false，正常显示。 如果是true，顶部显示 Offline
    private boolean hasLoadedHomeData = false;  // 追踪是否已经加载过数据
    private ImageView ivBackground;
    private View llOfflineBadge;
    private View fabPcHome;
    private TextView tvOfflineBadge;
    private ImageView fabSettings;
    private GradientDrawable offlineBadgeBackground;
    private GradientDrawable fabSettingsBackground;

    // ================= 数据与状态 =================

    private int spanCount = -1;
    private List<EngineItem> engineList = new ArrayList<>();
    private String mServiceApi, mUsername, mCk, mDevid;
    private boolean mNight;
    private float density;
    private int thinStrokeWidthPx;
    private boolean themeVisualApplied = false;
    private boolean lastAppliedNight = false;
    private String lastAppliedBackgroundUrl = null;
    private boolean hasCustomBackgroundVisible = false;
    private static final int COLOR_DAY_BACKGROUND = Color.parseColor("#F9FAFB");
    private static final int COLOR_FAB_NIGHT_BACKGROUND = Color.parseColor("#EE1E1E1E");
    private static final int COLOR_FAB_NIGHT_STROKE = Color.parseColor("#2D2D2D");
    private static final int COLOR_FAB_DAY_BACKGROUND = Color.parseColor("#EEFFFFFF");
    private static final int COLOR_MENU_EDIT_TEXT = Color.parseColor("#2C2C2C");
    private FrameLayout flPcHomeWeb;
    private WebViewWrapper pcHomeWebView;
    private RecyclerView.d0 mergeTarget = null;
    private float horizontalDownRawX;
    private boolean isItemDragging;
    private int horizontalGestureMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable uploadRunnable;
    private static final int MIN_SPAN_COUNT = 3;
    private int currentIconSize = 46; // 默认图标大小 (dp)
    private String iconTextColor = "#333333"; // 默认文字颜色
    private String currentBackgroundUrl = "";
    private boolean isMenuShown;

    public interface GlobalListener {}

    /**
     * One icon operation keyed by url: enabled adds or updates an item, disabled removes it.
     * actionUrl is stored as the item's icon URI.
     */
    public static final class IconOp {
        public final String label;
        public final String url;
        public final String actionUrl;
        public final boolean enabled;
        public IconOp(String label, String url, String actionUrl, boolean enabled) {
            this.label = label;
            this.url = url;
            this.actionUrl = actionUrl;
            this.enabled = enabled;
        }
    }


    private boolean isLongPressDetected;

    /**
     * The caller's list is stored without a copy, so later changes to it are shared.
     */
    public static void setEngineList(RainHomeView view, List engineList) {
        view.engineList = engineList;
    }

    private void updateFolderThumbnails(HomeItem folder) {
        if (folder.getExtra() == null) {
            folder.setExtra(new HomeItemExtra());
        }

        ArrayList<HomeItemExtra.ThumbnailItem> thumbs = new ArrayList<>();

        // At most the first four children are previewed. A folder with no children gets an empty
        // thumbnail list. getChild() must not be null.
        int previewCount = Math.min(folder.getChild().size(), 4);

        for (int i = 0; i < previewCount; i++) {
            HomeItem child = folder.getChild().get(i);

            HomeItemExtra.ThumbnailItem thumb = new HomeItemExtra.ThumbnailItem();
            // 子图标背景色
            String bgColor = (child.getExtra() != null && child.getExtra().getBgColor() != null)
                    ? child.getExtra().getBgColor()
                    : "#CCCCCC";
            thumb.setBackground(bgColor);

            // 子图标默认标记（无则取标题首字）
            String defMark = (child.getExtra() != null && child.getExtra().getDefaultMark() != null)
                    ? child.getExtra().getDefaultMark()
                    : (child.getTitle() != null && !child.getTitle().isEmpty() ? child.getTitle().substring(0, 1) : "");
            thumb.setDefaultMark(defMark);

            thumbs.add(thumb);
        }

        folder.getExtra().setThumbnail(thumbs);
    }

    private void updateHorizontalHomeGesture(MotionEvent ev) {
        if (mHomeFragment == null) {
            return;
        }
        // dx is positive when the finger has moved right since the down event. Mode 0 follows
        // rightward drags and mode 1 follows leftward ones. Progress falls linearly from 1 to 0
        // over 250 px, so dx = 100 gives 1 - 100/250 = 0.6. Mode 1 passes the value negated, and
        // any other mode does nothing.
        float dx = ev.getRawX() - horizontalDownRawX;
        if (horizontalGestureMode == 0) {
            float progress = 1f - Math.max(0, dx) / 250f;
            ((HomeFragment) mHomeFragment).slideEdge(clampFloat(progress, 0f, 1f));
        } else if (horizontalGestureMode == 1) {
            float progress = 1f - Math.max(0, -dx) / 250f;
            ((HomeFragment) mHomeFragment).slideEdge(-clampFloat(progress, 0f, 1f));
        }
    }

    private void updateOfflineBadge() {
        if (llOfflineBadge == null) {
            return;
        }
        // The badge colours follow shouldUseWhiteText(), not mNight, so they can differ from the
        // settings button's day/night colours.
        llOfflineBadge.setVisibility(isOfflineMode ? VISIBLE : GONE);
        if (isOfflineMode) {
            boolean useWhiteText = shouldUseWhiteText();
            if (offlineBadgeBackground != null) {
                if (useWhiteText) {
                    offlineBadgeBackground.setColor(COLOR_FAB_NIGHT_BACKGROUND);
                    offlineBadgeBackground.setStroke(thinStrokeWidthPx, COLOR_FAB_NIGHT_STROKE);
                } else {
                    offlineBadgeBackground.setColor(COLOR_FAB_DAY_BACKGROUND);
                    offlineBadgeBackground.setStroke(thinStrokeWidthPx, 0xFFFFFFFF);
                }
            }
            if (tvOfflineBadge != null) {
                tvOfflineBadge.setTextColor(useWhiteText ? 0xFFFFFFFF : COLOR_MENU_EDIT_TEXT);
            }
        }
    }


    // 动态计算列数（最少3列）
    private boolean updateSpanCount() {
        if (recyclerView == null) return false;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (screenWidth == 0) return false;

        // 图标实际宽度（dp -> px）+ 间距
        int iconWidthPx = (int) (currentIconSize * density);
        int spacing = dp2px(20f);
        int itemTotalWidth = iconWidthPx + spacing;

        // 计算列数（最少3列）
        int newSpanCount = Math.max(MIN_SPAN_COUNT, screenWidth / itemTotalWidth);

        // Before home data has loaded, only spanCount is recorded. The list is rebuilt only after
        // loading, and true is returned only when setupRecyclerView ran.
        if (spanCount != newSpanCount) {
            spanCount = newSpanCount;
            if (hasLoadedHomeData) {
                setupRecyclerView(getContext());
                return true;
            }
        } else if (adapter == null && hasLoadedHomeData) {
            setupRecyclerView(getContext());
            return true;
        }
        return false;
    }

    private void updateThemeColor(boolean forceAdapterRefresh) {
        boolean useWhiteText = shouldUseWhiteText();
        // Background and button styling is redone only on the first call, after a night-mode
        // change, or after the background URL changes. TextUtils.equals treats two nulls as equal.
        boolean needsThemeApply = !themeVisualApplied
                || lastAppliedNight != mNight
                || !TextUtils.equals(lastAppliedBackgroundUrl, currentBackgroundUrl);

        if (needsThemeApply) {
            if (mNight) {
                if (flBackground != null) flBackground.setBackgroundColor(GsonProvider.getInstance().THEME.nightBackground);
                // A visible custom background is left untouched in both modes.
                if (ivBackground != null && !hasCustomBackgroundVisible) ivBackground.setVisibility(View.GONE);
            } else {
                if (flBackground != null) flBackground.setBackgroundColor(COLOR_DAY_BACKGROUND);
                // 仅在没有自定义背景图时，才显示日间主题的默认背景
                if (ivBackground != null && !hasCustomBackgroundVisible) showDefaultBackground();
            }
            if (fabSettings != null) {
                if (mNight) {
                    fabSettings.setColorFilter(0xffffffff);
                    GradientDrawable bg = getFabSettingsBackground();
                    if (bg != null) {
                        bg.setColor(COLOR_FAB_NIGHT_BACKGROUND);
                        bg.setStroke(thinStrokeWidthPx, COLOR_FAB_NIGHT_STROKE);
                    }
                } else {
                    fabSettings.clearColorFilter();
                    GradientDrawable bg = getFabSettingsBackground();
                    if (bg != null) {
                        bg.setColor(COLOR_FAB_DAY_BACKGROUND);
                        bg.setStroke(thinStrokeWidthPx, 0xFFFFFFFF);
                    }
                }
            }
            applyErrorPanelTheme();
            applyPcHomeEntryTheme();
            // The applied state is recorded so a later call with the same state skips this block.
            themeVisualApplied = true;
            lastAppliedNight = mNight;
            lastAppliedBackgroundUrl = currentBackgroundUrl;
        }

        // 处理 Adapter 刷新 (颜色变了 或 样式配置变了)
        if (forceAdapterRefresh && adapter != null) {
            int changedIndex = adapter.applyConfigChanges(
                    adapter.iconSize, adapter.iconRadius, adapter.iconTextColor, adapter.innerPadding,
                    adapter.backgroundOpacity, adapter.engineList, adapter.selectedEngine,
                    useWhiteText, mNight
            );

            if (changedIndex != 0) adapter.notifyItemAt(changedIndex);
        }
        // 无论是否执行了上面的 Apply，都要执行 OfflineBadge 的更新
        updateOfflineBadge();
    }



    public int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 20 dp at density 2.625 is 52.5 + 0.5, which
        // gives 53.
        return (int) (dp * density + 0.5f);
    }

    // ================= 数据操作 =================




    private void uploadData() {
        // This debounces uploads. Removing the pending runnable before posting means a burst of
        // edits ends in a single upload, 600 ms after the last one.
        mainHandler.removeCallbacks(uploadRunnable);
        mainHandler.postDelayed(uploadRunnable, 600);
    }

    private void uploadDataInner() {
        // All four credentials are required. If any is null, only a toast is shown and nothing is
        // saved or sent.
        if (mServiceApi == null || mUsername == null || mCk == null || mDevid == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_missing_params), Toast.LENGTH_SHORT).show();
            return;
        }

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Holding the view's monitor keeps this from interleaving with
                // applyIconOpsToCache, which loads, edits and saves HomeData under the same lock.
                synchronized (RainHomeView.this) {
                    RainHomeView view = RainHomeView.this;
                    String contentJson = homeItemListToJson(view, getDataList(view));
                    IconConfig cfg = new IconConfig();
                    cfg.setSize(String.valueOf(getIconSize(view)));
                    cfg.setBorderRadius(String.valueOf(getIconRadius(view)));
                    cfg.setInnerPadding(String.valueOf(getIconInnerPadding(view)));
                    cfg.setTextColor(getIconTextColor(view));
                    cfg.setBackgroundOpacity(String.valueOf(getOuterBackgroundOpacity(view)));
                    String iconConfigJson = iconConfigToJson(view, cfg);

                    try {
                        // The stored record is loaded first so fields not set here survive the
                        // save. A null record is replaced by a new one, and failures of the local
                        // save are swallowed so the network step still runs.
                        HomeData data = HomeDataStore.loadHomeData();
                        if (data == null) data = new HomeData();
                        data.setContent(contentJson);
                        data.setIconConfig(cfg);
                        data.setBackground(getCurrentBackgroundUrl(view));
                        data.setBackgroundv2(getCurrentBackgroundUrl(view));
                        data.setSelectedengine(getSelectedEngine(view));
                        HomeDataStore.saveHomeData(data);
                    } catch (Exception ignored) {
                    }

                    // The payload is the UTF-8 bytes of the content JSON. Base64.DEFAULT wraps
                    // lines, so the encoded text contains newlines.
                    String base64 = Base64.encodeToString(contentJson.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    // The md5 is read after the save above. It stays empty when none is stored or
                    // the load fails.
                    String localMd5 = "";
                    try {
                        HomeData d = HomeDataStore.loadHomeData();
                        if (d != null && d.getMd5() != null) localMd5 = d.getMd5();
                    } catch (Exception ignored) {
                    }

                    try {
                        boolean hasUpdate = RainHomeApi.checkUpdate(getServiceApi(view), getUsername(view),
                                getCk(view), getDevid(view), localMd5);
                        // When checkUpdate returns true, the sync is handed to the main thread.
                        // Otherwise the upload runs here on the pool thread. If the check throws,
                        // the upload proceeds as in the false case.
                        if (hasUpdate) {
                            getMainHandler(view).post(new UploadSyncRunnable(this, base64, iconConfigJson));
                        } else {
                            performUploadSync(view, base64, iconConfigJson);
                        }
                    } catch (Exception ignored) {
                        performUploadSync(RainHomeView.this, base64, iconConfigJson);
                    }
                }
            }
        });
    }


    private void uploadLogo(Uri uri ,HomeItem item) {
        // The context must be an AppCompatActivity, or this cast throws.
        WaitDialog.show((AppCompatActivity) getContext(), getContext().getString(R.string.loading));
        getContext();
        RainHomeApi.uploadImage(uri, mServiceApi, mUsername, new RainHomeApi.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                // Both outcomes are posted to the main handler rather than handled in the
                // callback.
                getMainHandler(RainHomeView.this).post(new HomeLogoUpdater(this, item, imageUrl));
            }

            @Override
            public void onError(Exception e) {
                getMainHandler(RainHomeView.this).post(new UploadFailedToast(this, e));
            }
        });
    }

    public static void callSetupRecyclerViewLambda(RainHomeView view) {
        view.runSetupRecyclerViewLambda();
    }

    public static void setIconTextColor(RainHomeView view, String iconTextColor) {
        view.iconTextColor = iconTextColor;
    }

    public static void callPcDownloadMessageLambda(RainHomeView view) {
        view.runPcDownloadMessageLambda();
    }

    public static void setItemDragging(RainHomeView view, boolean isItemDragging) {
        view.isItemDragging = isItemDragging;
    }

    private RainHomeApi.HomeDataCallback wrapNetworkCallback() {
        return new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData data) {
                RainHomeView view = RainHomeView.this;
                clearUsingDefaultData(view);

                // The refresh is posted to the main handler, while the parse listener is called
                // directly from this callback.
                getMainHandler(view).post(new RefreshRunnable(view, 1));
                if (getParseListener(view) != null)
                    getParseListener(view).onSuccess(data);
            }

            @Override
            public void onError(Exception e) {
                RainHomeView view = RainHomeView.this;
                if (getParseListener(view) != null) {
                    getParseListener(view).onError(e);
                }
            }
        };
    }

    public static void callInitClickLambda(RainHomeView view, View clicked) {
        view.runInitClickLambda(clicked);
    }

    public static void clearLongPressDetected(RainHomeView view) {
        view.isLongPressDetected = false;
    }

    public static void clearMenuShown(RainHomeView view) {
        view.isMenuShown = false;
    }

    public static void setMergeTarget(RainHomeView view, RecyclerView.d0 mergeTarget) {
        view.mergeTarget = mergeTarget;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public boolean isLongPressDetected() {
        return isLongPressDetected;
    }

    public void addIconLocally(String title, String url, String iconUri) {
        List<IconOp> ops = new ArrayList<>(1);
        ops.add(new IconOp(title, url, iconUri, true));
        applyIconOpsToCache(ops);
    }

    public void applyIconOpsToCache(List<IconOp> ops) {
        // A null or empty list returns at once without starting background work.
        if (ops == null || ops.isEmpty()) return;
        
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            synchronized (this) {
                HomeData data = HomeDataStore.loadHomeData();
                // Data falls back from the stored record, to the default home data, to an empty
                // HomeData.
                if (data == null) {
                    data = RainHomeApi.loadDefaultHomeData(getContext());
                }
                if (data == null) data = new HomeData();
                
                List<HomeItem> items;
                if (TextUtils.isEmpty(data.getContent())) {
                    items = new ArrayList<>();
                } else {
                    items = parseHomeItems(this, data.getContent());
                }

                for (IconOp op : ops) {
                }
                
                for (IconOp op : ops) {
                    // Ops are matched by url. Ops that normalize to null or have an empty url are
                    // skipped. Ops run in order, so a later op on the same url sees the effect of
                    // an earlier one.
                    op = normalizeIconOp(op);
                    if (op == null || TextUtils.isEmpty(op.url)) continue;
                    
                    int idx = indexOfUrlIn(this, items, op.url);
                    if (op.enabled) {
                        if (idx >= 0) {
                            HomeItem existing = items.get(idx);
                            // Only non-empty values overwrite an existing item's title and icon.
                            if (!TextUtils.isEmpty(op.label)) existing.setTitle(op.label);
                            if (!TextUtils.isEmpty(op.actionUrl)) existing.setIconUri(op.actionUrl);
                        } else {
                            // A new item gets a random UUID and type 0, and a null actionUrl is
                            // stored as an empty icon URI.
                            HomeItem add = new HomeItem();
                            add.setId(UUID.randomUUID().toString());
                            add.setTitle(op.label);
                            add.setUrl(op.url);
                            add.setType(0);
                            add.setIconUri(op.actionUrl != null ? op.actionUrl : "");
                            items.add(add);
                        }
                    } else {
                        // Removing a url that is not present does nothing.
                        if (idx >= 0) {
                            items.remove(idx);
                        }
                    }
                }
                
                data.setContent(homeItemListToJson(this, items));
                HomeDataStore.saveHomeData(data);
                HomeDataStore.kv.encode("KEY_NEEDS_SYNC", 1); // 标记需要同步
                
                // The main thread receives its own copy of the list.
                final List<HomeItem> finalItems = new ArrayList<>(items);
                
                // The UI update and upload trigger run on the main thread, after the local save
                // has finished.
                getMainHandler(this).post(() -> {
                    clearUsingDefaultData(this);
                    applyHomeData(this, finalItems);
                    triggerUpload(this);
                });
            }
        });
    }

    public boolean isHomeDataLoaded() {
        return hasLoadedHomeData;
    }

    public void attemptReconnect() {
        // A reconnect is attempted only when offline or logged in.
        if (!isOfflineMode && !HomeDataStore.isLoggedIn()) {
            return;
        }
        attemptReconnect(null);
    }


    public void loadData(String serviceApi, String username, String ck, String devid) {
        // Only ck and devid are forwarded, each turned into an empty string when null.
        RainHomeApi.fetchUserStatus(
                getContext(),
                (ck == null) ? "" : ck,
                (devid == null) ? "" : devid,
                wrapNetworkCallback()
        );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (HomeDataStore.isLoggedIn())
            RainHomeApi.checkLive(isLive -> runAttachedLambda(isLive));
    }


    @Override
    public void onDetachedFromWindow() {
        if (fabPcHome != null) {
            fabPcHome.animate().cancel();
        }
        // If the PC web panel is still visible at detach, a hide event is posted.
        if (flPcHomeWeb != null && flPcHomeWeb.getVisibility() == VISIBLE) {
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_HIDE));
        }
        // The web view is removed from its parent before it is destroyed. The field is set to null
        // so a second detach skips this block.
        if (pcHomeWebView != null) {
            View webView = pcHomeWebView.getView();
            if (webView != null && webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            pcHomeWebView.destroy();
            pcHomeWebView = null;
        }
        super.onDetachedFromWindow();
    }
}
