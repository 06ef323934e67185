package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.IconConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.BackgroundCodec;
import unnamed.DeferredTask2;
import unnamed.HomeFragmentListener;
import unnamed.HomeViewHost;
import unnamed.KvStore;
import unnamed.PreviewWebController;
import unnamed.RainHomeLayouter;
import unnamed.RainHomeLoader;
import unnamed.ReconnectRunnable;

public class RainHomeView extends FrameLayout implements HomeViewHost {

    public interface GlobalListener {}

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. The long suffix keeps the product in long
     * arithmetic if the factors grow.
     */
    private static final long BACKGROUND_REFRESH_INTERVAL_MS = 3 * 24 * 60 * 60 * 1000L; // 3 天
    private static final int COLOR_PANEL_DAY_BACKGROUND = -1;
    private static final float HORIZONTAL_BACK_ANIM_DISTANCE_PX = 250.0F;
    private static final float HORIZONTAL_GESTURE_RATIO = 1.5F;
    private static final int HORIZONTAL_MODE_BACK = 0;
    private static final int HORIZONTAL_MODE_BLOCKED = 99;
    private static final int HORIZONTAL_MODE_FORWARD = 1;
    private static final int HORIZONTAL_MODE_NONE = -1;
    private static final String RAIN_ICON_BASE_URL = "https://cdn.example/upload/static/rains/";
    private static final String TAG = "RainHomeView";
    private static final int COLOR_DAY_BACKGROUND = Color.parseColor("#F9FAFB");
    private static final int COLOR_FAB_NIGHT_BACKGROUND = Color.parseColor("#EE1E1E1E");
    private static final int COLOR_FAB_NIGHT_STROKE = Color.parseColor("#2D2D2D");
    private static final int COLOR_FAB_DAY_BACKGROUND = Color.parseColor("#EEFFFFFF");
    private static final int COLOR_MENU_STROKE = Color.parseColor("#EEEEEE");
    private static final int COLOR_MENU_EDIT_TEXT = Color.parseColor("#2C2C2C");
    private static final int COLOR_MENU_DIVIDER = Color.parseColor("#E0E0E0");
    private static final int COLOR_MENU_DELETE_TEXT = Color.parseColor("#FF4D4F");
    private static final int COLOR_MENU_TEXT_NIGHT = Color.parseColor("#E5E7EB");
    private static final int COLOR_MENU_DIVIDER_NIGHT = Color.parseColor("#3A3A3A");
    private static final int COLOR_PANEL_DAY_STROKE = Color.parseColor("#EEEEEE");
    /**
     * Panel night colours alias the settings button's night colours. Changing those constants
     * restyles both.
     */
    private static final int COLOR_PANEL_NIGHT_BACKGROUND = RainHomeView.COLOR_FAB_NIGHT_BACKGROUND;
    private static final int COLOR_PANEL_NIGHT_STROKE = RainHomeView.COLOR_FAB_NIGHT_STROKE;
    private static final int COLOR_PANEL_TEXT_DAY = Color.parseColor("#333333");
    private static final int COLOR_PANEL_TEXT_NIGHT = Color.parseColor("#E5E7EB");
    private static final int COLOR_PANEL_HINT_DAY = Color.parseColor("#999999");
    private static final int COLOR_PANEL_HINT_NIGHT = Color.parseColor("#8C8C8C");
    private static final int COLOR_PANEL_SEARCH_STROKE_NIGHT = Color.parseColor("#4D4D4D");
    private static final int COLOR_PANEL_BUTTON_NIGHT = Color.parseColor("#374151");
    private static final int COLOR_PC_ENTRY_DAY_START = Color.parseColor("#F3F8FF");
    private static final int COLOR_PC_ENTRY_DAY_END = Color.parseColor("#EAF3FF");
    private static final int COLOR_PC_ENTRY_DAY_STROKE = Color.parseColor("#DCEBFF");
    private static final int COLOR_PC_ENTRY_NIGHT_START = Color.parseColor("#20293B");
    private static final int COLOR_PC_ENTRY_NIGHT_END = Color.parseColor("#1A2230");
    private static final int COLOR_PC_ENTRY_NIGHT_STROKE = Color.parseColor("#31415C");
    private static final int COLOR_PC_ENTRY_TEXT_DAY = Color.parseColor("#1677FF");
    private static final int COLOR_PC_ENTRY_TEXT_NIGHT = Color.parseColor("#5CA5FF");
    /**
     * Same text colour as the panel's night text.
     */
    private static final int COLOR_PC_DOWNLOAD_TITLE_NIGHT = RainHomeView.COLOR_PANEL_TEXT_NIGHT;
    private static final int COLOR_PC_DOWNLOAD_TEXT_NIGHT = Color.parseColor("#A5B1C2");
    private static final int COLOR_PC_DOWNLOAD_HINT_NIGHT = Color.parseColor("#8C97A8");
    private static final int COLOR_PC_DOWNLOAD_CLOSE_ICON_NIGHT = Color.parseColor("#8C8C8C");
    private static final Map<String, String[]> HOME_ICON_URL_REPLACEMENTS = createHomeIconUrlReplacements();
    /**
     * Static field, so it is shared by every RainHomeView instance in the process.
     */
    static GlobalListener globalListener = null;
    private RainHomeLayouter adapter;
    private Button btnRetry;
    private RecyclerView.ViewHolder currentTouchViewHolder;
    private float density;
    private float downX;
    private float downY;
    private EditText etSearch;
    private View fabPcHome;
    private ImageView fabSettings;
    private GradientDrawable fabSettingsBackground;
    private ViewGroup flBackground;
    private FrameLayout flPcHomeWeb;
    private float horizontalDownRawX;
    private float horizontalDownRawY;
    private int horizontalGestureTouchSlop;
    private ImageView ivBackground;
    private LinearLayout llErrorPanel;
    private View llOfflineBadge;
    private HomeFragmentListener mHomeFragment;
    private float mItemAspectRatio;
    private ItemTouchHelper mItemTouchHelper;
    private Runnable mLongPressRunnable;
    private Runnable mMenuRunnable;
    private RainHomeLoader.HomeDataCallback mParseListener;
    private RecyclerView.OnItemTouchListener mTouchListener;
    private View menuView;
    private GradientDrawable offlineBadgeBackground;
    private GradientDrawable pcHomeEntryBackground;
    private PreviewWebController pcHomeWebView;
    private RecyclerView recyclerView;
    private int settingsTopOffsetPx;
    private int thinStrokeWidthPx;
    private TextView tvErrorMessage;
    private TextView tvOfflineBadge;
    private TextView tvPcModeEntryLabel;
    private View vOfflineDot;
    private boolean isOfflineMode = false;
    private boolean usingDefaultData = false;

    // 缓存上次错误信息
    private String lastErrorCode = null;
    private String lastErrorDetail = null;
    private long lastErrorTime = 0;

    private List<HomeItem> dataList = new ArrayList<>();
    private boolean hasLoadedHomeData = false;
    private int spanCount = -1;

    // 记录当前的配置状态
    private int currentIconSize = 46;
    private int currentIconRadius = 12;
    private int currentIconInnerPadding = 11;
    private String iconTextColor = "#333333";
    private int currentOuterBackgroundOpacity = 93;
    private List<EngineItem> engineList = new ArrayList<>();
    private String selectedEngine = "";
    private String currentBackgroundUrl = "";
    private boolean themeVisualApplied = false;
    private boolean lastAppliedNight = false;
    private String lastAppliedBackgroundUrl = null;
    private boolean hasCustomBackgroundVisible = false;
    private RecyclerView.ViewHolder mergeTarget = null;
    private RecyclerView.ViewHolder potentialMergeTarget = null;
    /**
     * touchHandler is the same Handler as mainHandler. Removing callbacks through either one
     * affects runnables posted through the other.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler touchHandler = mainHandler;
    /**
     * A single fixed Runnable instance, so a pending upload can be posted and then cancelled by
     * identity with removeCallbacks.
     */
    private final Runnable uploadRunnable = () -> uploadDataInner();
    /**
     * Synchronized wrapper so adds and removes from pool threads and the main thread do not race.
     * Iterating it still requires holding the set's lock.
     */
    private final Set<String> refreshingBackgroundUrls =
            Collections.synchronizedSet(new HashSet<>());
    private boolean isMenuShown = false;
    private boolean isLongPressDetected = false; // 长按标志位
    /**
     * Starts at the value of HORIZONTAL_MODE_NONE.
     */
    private int horizontalGestureMode = -1;
    private boolean isHorizontalHomeGestureActive = false;
    private boolean horizontalParentReserved = false;
    private boolean isItemDragging = false;
    private boolean isCheckingPcHome = false;
    private boolean isPcHomeEntryShown = true;
    private String mServiceApi = "";
    private String mUsername = "";
    private String mCk = "";
    private String mDevid = "";
    private boolean mNight = false;
    private String mVersion = "0";
    private String mCore = "";
    private String mProd = "";
    private String mLang = "zh-CN";
    private boolean mHulian = false;
    boolean isDrag = false;

    public void attemptReconnect(OfflinePanel.OfflinePanelCallback callback) {
        RainHomeLoader.checkConnection(new ReconnectRunnable(this, callback));
    }

    /**
     * Reuses the last stored service, user and device values. Before any were set these are empty
     * strings.
     */
    public void loadData() {
        loadData(mServiceApi, mUsername, mCk, mDevid);
    }

    public RainHomeView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    private void updateThemeColor() {
        updateThemeColor(true);
    }

    public RainHomeView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context);
    }

    private void openSettings() {
        openSettings(0);
    }

    public RainHomeView(Context context) {
        super(context);
        init(context);
    }

    // 供外部回调类访问的静态方法
    public static void setPotentialMergeTarget(RainHomeView view, RecyclerView.ViewHolder target) {
        view.potentialMergeTarget = target;
    }

    public static void invokeHandleItemClickCallback(RainHomeView view, HomeItem item, Uri targetUri) {
        view.onItemClickUriResolved(item, targetUri);
    }

    public static void setSelectedEngine(RainHomeView view, String engine) {
        view.selectedEngine = engine;
    }

    public static void invokeUploadSyncError(RainHomeView view, Exception e) {
        view.onUploadSyncError(e);
    }

    public static void clearUsingDefaultData(RainHomeView view) {
        view.usingDefaultData = false;
    }

    public static void invokeAddDragBorder(RainHomeView view, View view2) {
        view.addDragBorder(view2);
    }

    public static void invokePcDownloadMessageClick(RainHomeView view, per.goweii.anylayer.dialog.DialogLayer dialog, View btn) {
        view.onPcDownloadMessageClick(dialog, btn);
    }

    public static void invokeApplyBackgroundImage(RainHomeView view, String imgUrl) {
        view.applyBackgroundImage(imgUrl);
    }

    public static void invokeAttemptReconnectResult(OfflinePanel.OfflinePanelCallback panel,
                                                    RainHomeView view, boolean isOnline) {
        view.onReconnectResult(panel, isOnline);
    }

    public static void invokeApplyHomeData(RainHomeView view, List<HomeItem> items) {
        view.applyHomeData(items);
    }

    public static String invokeBuildPcHomeUrl(RainHomeView view) {
        return view.buildPcHomeUrl();
    }

    public static boolean invokePcLoginDialogClick(RainHomeView view, BaseDialog baseDialog,
                                                   View v) {
        return view.onPcLoginDialogClick(baseDialog, v);
    }

    public static void invokeCacheBackgroundFromUri(RainHomeView view, String imgUrl, Uri targetUri) {
        view.cacheBackgroundFromUri(imgUrl, targetUri);
    }

    public static int invokeClampPercentage(RainHomeView view, int value) {
        return view.clampPercentage(value);
    }

    public static RainHomeLayouter getAdapter(RainHomeView view) {
        return view.adapter;
    }

    public static HomeItem invokeCopyHomeItem(RainHomeView view, HomeItem item) {
        return view.copyHomeItem(item);
    }

    public static String getCurrentBackgroundUrl(RainHomeView view) {
        return view.currentBackgroundUrl;
    }

    public static void invokeDispatchLocalBackgroundResult(RainHomeView view, String imgUrl, File file, boolean shouldExitPreview) {
        view.dispatchLocalBackgroundResult(imgUrl, file, shouldExitPreview);
    }

    public static int getCurrentIconInnerPadding(RainHomeView view) {
        return view.currentIconInnerPadding;
    }

    public static void invokeEnterOfflineMode(RainHomeView view, Exception e) {
        view.enterOfflineMode(e);
    }

    public static int getCurrentIconRadius(RainHomeView view) {
        return view.currentIconRadius;
    }

    public static void invokeExitOfflineMode(RainHomeView view) {
        view.exitOfflineMode();
    }

    public static int getCurrentIconSize(RainHomeView view) {
        return view.currentIconSize;
    }

    public static void invokeHandleItemClick(RainHomeView view, HomeItem item) {
        view.handleItemClick(item);
    }

    public static int getCurrentOuterBackgroundOpacity(RainHomeView view) {
        return view.currentOuterBackgroundOpacity;
    }

    public static void invokeHandleMerge(RainHomeView view, int dragPos, int targetPos) {
        view.handleMerge(dragPos, targetPos);
    }

    public static RecyclerView.ViewHolder getCurrentTouchViewHolder(RainHomeView view) {
        return view.currentTouchViewHolder;
    }

    public static void invokeHideMenu(RainHomeView view) {
        view.hideMenu();
    }

    /**
     * Returns the backing list itself. Changes made through it change what the adapter shows, with
     * no refresh triggered.
     */
    public static List getDataList(RainHomeView view) {
        return view.dataList;
    }

    public static void invokeHidePcHome(RainHomeView view) {
        view.hidePcHome();
    }

    public static float getDownX(RainHomeView view) {
        return view.downX;
    }

    public static void invokeHighlightView(RainHomeView view, View v) {
        view.highlightView(v);
    }

    public static float getDownY(RainHomeView view) {
        return view.downY;
    }

    public static String invokeHomeItemListToJson(RainHomeView view, List<HomeItem> items) {
        return view.homeItemListToJson(items);
    }

    public static boolean getHasCustomBackgroundVisible(RainHomeView view) {
        return view.hasCustomBackgroundVisible;
    }

    public static String invokeIconConfigToJson(RainHomeView view, IconConfig config) {
        return view.iconConfigToJson(config);
    }

    public static String getIconTextColor(RainHomeView view) {
        return view.iconTextColor;
    }

    public static int invokeIndexOfUrlIn(RainHomeView view, List<HomeItem> items, String url) {
        return view.indexOfUrlIn(items, url);
    }

    public static boolean getLongPressDetected(RainHomeView view) {
        return view.isLongPressDetected;
    }

    public static void invokeOpenPcHome(RainHomeView view, String url) {
        view.openPcHome(url);
    }

    public static boolean getMenuShown(RainHomeView view) {
        return view.isMenuShown;
    }

    public static List<HomeItem> invokeParseHomeItems(RainHomeView view, String json) {
        return view.parseHomeItems(json);
    }

    public static ImageView getIvBackground(RainHomeView view) {
        return view.ivBackground;
    }

    public static void invokePerformUploadSync(RainHomeView view, String param0, String param1) {
        view.performUploadSync(param0, param1);
    }

    public static LinearLayout getLlErrorPanel(RainHomeView view) {
        return view.llErrorPanel;
    }

    public static void invokeRemoveDragBorder(RainHomeView view, View v) {
        view.removeDragBorder(v);
    }

    public static String getCk(RainHomeView view) {
        return view.mCk;
    }

    public static void invokeRestoreView(RainHomeView view, View v) {
        view.restoreView(v);
    }

    public static String getDevid(RainHomeView view) {
        return view.mDevid;
    }

    /**
     * Checked exceptions from the PNG save are rethrown unchanged without being declared. Callers
     * must be ready to see IOException-type failures at runtime.
     */
    public static void invokeSaveDecodedBackgroundAsPng(RainHomeView view, File file, byte[] data) {
        try {
            view.saveDecodedBackgroundAsPng(file, data);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces the view's whole background, not just an overlay. The stroke width is 5 raw pixels,
     * while the corner radius scales with density. Fill colour 0 is fully transparent.
     */
    private void addDragBorder(View view) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(0);
        border.setStroke(5, -16776961);
        border.setCornerRadius(density * 12.0F);
        view.setBackground(border);
    }

    /**
     * Returns early when the background ImageView is not inflated yet. An empty URL wipes both
     * persisted keys so a later start does not restore a stale image.
     */
    private void applyBackgroundImage(String imgUrl) {
        if (ivBackground == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            KvStore.put("KEY_LAST_BACKGROUND_URL", "");
            KvStore.put("KEY_LAST_BACKGROUND_PATH", "");
            showDefaultBackground();
            return;
        }

        File localFile = getBackgroundCacheFile(imgUrl);
        File previewFile = resolveBackgroundCacheFile(imgUrl);

        // An existing cached file is shown right away without leaving preview. The follow-up work
        // on that file and the target cache file runs on the thread pool, off the UI thread.
        if (previewFile.exists()) {
            dispatchLocalBackgroundResult(imgUrl, previewFile, false);
            GeekThreadPools.executeWithGeekThreadPool(new DeferredTask2(this, previewFile, localFile, imgUrl, 0));
            return;
        }

        // The applicability check only gates the download paths. A file already on disk is applied
        // above without it.
        if (!canApplyBackground(imgUrl)) {
            return;
        }

        // URLs recognised by BackgroundCodec take the decoding path. All others are fetched as
        // plain images. Both write into the same cache file.
        if (BackgroundCodec.isBackgroundPath(imgUrl)) {
            loadBgBackground(imgUrl, localFile);
        } else {
            loadNormalBackground(imgUrl, localFile);
        }
    }

    /**
     * The badge sits below the top inset plus a fixed offset. For example, an inset of 24 px and
     * an offset of 16 px give a 40 px top margin.
     */
    private void applyBadgeTopMargin(int topInset) {
        if (llOfflineBadge == null) {
            return;
        }
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llOfflineBadge.getLayoutParams();
            int topMargin = topInset + settingsTopOffsetPx;
            // Layout params are reassigned only when the margin really differs, because
            // setLayoutParams requests a new layout pass.
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                llOfflineBadge.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Night mode builds drawables in code with the night palette. Day mode falls back to drawable
     * resources. Each view is null-checked separately, so a partly inflated panel is still themed.
     */
    private void applyErrorPanelTheme() {
        if (llErrorPanel == null) {
            return;
        }
        boolean night = mNight;
        if (night) {
            GradientDrawable panelBg = new GradientDrawable();
            panelBg.setCornerRadius(dp2px(17.0F));
            panelBg.setColor(COLOR_PANEL_NIGHT_BACKGROUND);
            panelBg.setStroke(thinStrokeWidthPx, COLOR_PANEL_NIGHT_STROKE);
            llErrorPanel.setBackground(panelBg);
        } else {
            llErrorPanel.setBackgroundResource(R.drawable.ignore_alertdialog);
        }
        // One text colour is shared by the message and the search box so both switch together.
        int textColor = night ? COLOR_PANEL_TEXT_NIGHT : COLOR_PANEL_TEXT_DAY;
        if (tvErrorMessage != null) {
            tvErrorMessage.setTextColor(textColor);
        }

        // ===== 按钮样式 =====
        if (btnRetry != null) {
            if (night) {
                GradientDrawable buttonBg = new GradientDrawable();
                buttonBg.setCornerRadius(dp2px(24.0F));
                buttonBg.setColor(COLOR_PANEL_BUTTON_NIGHT);
                btnRetry.setBackground(buttonBg);
            } else {
                btnRetry.setBackgroundResource(R.drawable.bg_button_accent);
            }
        }

        // ===== 搜索框 =====
        if (etSearch != null) {
            etSearch.setTextColor(textColor);
            etSearch.setHintTextColor(
                    night ? COLOR_PANEL_HINT_NIGHT : COLOR_PANEL_HINT_DAY
            );

            if (night) {
                GradientDrawable searchBg = new GradientDrawable();
                searchBg.setCornerRadius(dp2px(15.0F));
                searchBg.setStroke(dp2px(2.0F), COLOR_PANEL_SEARCH_STROKE_NIGHT);
                etSearch.setBackground(searchBg);
            } else {
                etSearch.setBackgroundResource(R.drawable.shape_search_bg);
            }
        }
    }

    /**
     * Applies a loaded home list. A null list is ignored and leaves the current data and style
     * untouched. Non-null input marks home data as loaded even when nothing differs.
     */
    private void applyHomeData(List<HomeItem> items) {
        if (items == null) {
            return;
        }
        // 传入的就是当前列表时先复制，避免 clear 后丢失数据
        if (items == dataList) {
            items = new ArrayList<>(items);
        }
        // ensureUniqueIds must stay on the left. As the left operand it always runs, and when it
        // reports a change the list comparison is skipped. Swapping the operands would skip the id
        // pass whenever the lists differ.
        boolean dataChanged = ensureUniqueIds(items) || !isSameList(dataList, items);
        hasLoadedHomeData = true;
        if (dataChanged) {
            dataList.clear();
            dataList.addAll(items);
        }
        // Theme state is recomputed on every call, before the span and style updates below read
        // it.
        updateThemeColor(false);
        boolean spanChanged = updateSpanCount();
        // When the span count changed, no style or data refresh is issued here. The adapter is
        // only touched when the column count stayed the same.
        if (adapter != null && !spanChanged) {
            int styleChanges = adapter.updateStyle(currentIconSize, currentIconRadius, iconTextColor,
                    currentOuterBackgroundOpacity, currentIconInnerPadding, engineList, selectedEngine,
                    shouldUseWhiteText(), mNight);
            // A style-only refresh runs just when the data is unchanged. If the data changed,
            // refreshAll below redraws everything, so a separate style refresh would be redundant.
            if (styleChanges != 0 && !dataChanged) {
                adapter.refreshStyle(styleChanges);
            }
            if (dataChanged) {
                adapter.refreshAll();
            }
        }
    }
}
