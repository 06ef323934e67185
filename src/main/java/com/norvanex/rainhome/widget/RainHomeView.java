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
import unnamed.ScrollInterceptHost;
import unnamed.PreviewWebController;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.norvanex.rainhome.beans.HomeItemExtra;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import unnamed.ActionRunnable3;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HomeFragment2;
import unnamed.HomeFragment3;
import unnamed.KeyValueStore2;
import unnamed.RainHomeApi;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.rainhome.beans.HomeData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.DismissClickListener;
import unnamed.DragDeleteCallback;
import unnamed.HomeAdapter;
import unnamed.LogoPickCallback;
import unnamed.MiscUtils3;
import unnamed.PlugOrHomeClickListener;
import unnamed.TaggedClickListener2;
import unnamed.WeatherDialog;
import unnamed.WebPagePopup;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;
import unnamed.DefaultTaskListener;
import unnamed.DelayedRunnable;
import unnamed.DialogStateTask;
import unnamed.DialogViewHolder;
import unnamed.EventDispatcher;
import unnamed.NeverEqualPolicy;
import unnamed.RainHomeRefresh;
import unnamed.WebRequestInfo;
import android.view.ViewParent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;
import browser.ui.activities.HomeActivity;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.RainHomeEventListener;
import unnamed.DismissLayerClickListener;
import unnamed.HomeDataCallback;
import unnamed.KeyValueStore;
import app.web.ThemeColors;
import org.greenrobot.eventbus.EventBus;
import unnamed.RainHomeSettings;
import unnamed.SettingsPageChangeCallback;
import android.util.Log;
import app.web.KeyboardUtils;
import unnamed.SettingsHolder;
import unnamed.SettingsItemListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import java.io.FileOutputStream;
import unnamed.ExceptionThrower;
import unnamed.RainHomeRunnable;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewOutlineProvider;
import android.view.Window;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.HomeLayerClickListener;
import unnamed.HotSearchViews;
import com.bumptech.glide.Glide;
import unnamed.HomeItemConfig;
import com.arasthel.spannedgridlayoutmanager.SpanSize;
import kotlin.jvm.functions.Function1;
import unnamed.PcLoginCloseListener;
import unnamed.PcLoginOkListener;
import unnamed.RainHomeItemHolder;
import unnamed.RainHomeUpdateTask3;
import unnamed.SizeOptionUpdater;
import android.util.Base64;
import com.kongzue.dialog.v3.WaitDialog;
import java.nio.charset.StandardCharsets;
import unnamed.ScreenUtils;
import unnamed.HomeFragment;
import unnamed.HomeLogoUpdater;
import unnamed.UploadFailedToast;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;

/**
 * RainHomeView - 核心控件
 * <p>
 * 这是一个完整的自定义 View，提供：
 * <ul>
 *   <li>网格布局</li>
 *   <li>拖拽排序</li>
 *   <li>Widget 卡片</li>
 *   <li>背景图管理</li>
 *   <li>PC 模式切换</li>
 * </ul>
 * </p>
 */
public class RainHomeView extends FrameLayout implements ScrollInterceptHost {

    /**
     * Marker type for the single static globalListener. onEvent casts whatever setClickListener
     * stored to RainHomeEventListener and reads its homeFragment, so the stored listener must be
     * of that type for events to be routed.
     */
    public interface GlobalListener {}

    /** HomeWebFragment's receiver for home events (type, data). */
    public interface ClickListener extends GlobalListener {
        void onClick(String eventType, String data);
    }

    /** Check of the PC home data; the result runnables read the view through it. */
    public abstract static class PcHomeCheckListener implements RainHomeApi.HomeCheckCallback {
        /**
         * Public so that result runnables built from the listener can reach the view. In
         * checkAndOpenPcHome, ActionRunnable3 receives the listener itself rather than the view.
         */
        public final RainHomeView rainHomeView;

        public PcHomeCheckListener(RainHomeView rainHomeView) {
            this.rainHomeView = rainHomeView;
        }
    }

    /** A folder's editor reports changes of the folder's children through it. */
    public abstract static class FolderListener implements GlobalListener {
        /**
         * The folder item being edited. The anonymous subclass in handleItemClick removes this
         * item from dataList once its child list is empty.
         */
        public final RainHomeView rainHomeView;
        public final HomeItem item;

        public FolderListener(RainHomeView rainHomeView, HomeItem item) {
            this.rainHomeView = rainHomeView;
            this.item = item;
        }

        /**
         * Called by HomeItemConfig after it changes the folder's children. The override in
         * handleItemClick refreshes the whole grid and schedules an upload through uploadData.
         */
        public abstract void onFolderChanged();
    }

    /**
     * Static pass-throughs like this one let listener and runnable classes declared elsewhere call
     * private members of the view. They add no logic, so the behaviour lives in the private method
     * they forward to.
     */
    public static void clearPcHomeChecking(RainHomeView view) {
        view.setPcHomeChecking(false);
    }

    public static void invokeShowPcLoginDialog(RainHomeView view) {
        view.showPcLoginDialog();
    }

    public static void invokeSetBackgroundUrl(RainHomeView view, String backgroundUrl) {
        view.setBackgroundUrl(backgroundUrl);
    }

    public static void invokeSetPcHomeEntryShown(RainHomeView view, boolean show) {
        view.setPcHomeEntryShown(show);
    }

    /**
     * Ignores the touched View argument and opens the edit/delete popup for the given holder.
     */
    public static void handleItemTouch(RainHomeView view, RecyclerView.ViewHolder holder, View v) {
        view.showMenu(holder);
    }

    public static void invokeApplyGridSize(RainHomeView view, HomeItem item, int gridWidth, int gridHeight) {
        view.applyGridSize(item, gridWidth, gridHeight);
    }

    /**
     * T erases to Throwable, so the unchecked cast lets a checked exception leave a method that
     * has no throws clause. The RuntimeException return type exists so callers can write throw
     * sneakyThrow(t) and the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** Data present: the PC home opens; none yet: the PC client message shows. */
    private void onPcHomeStatus(boolean exists) {
        // The busy state is cleared before either branch. This re-enables the PC entry, when it is
        // shown, whether the web page or the download dialog follows. It runs on the main thread
        // because checkAndOpenPcHome posts it through mainHandler.
        setPcHomeChecking(false);
        if (exists) {
            openPcHome(buildPcHomeUrl());
        } else {
            showPcDownloadMessage();
        }
    }

    private void onPcHomeStatusError() {
        // Does the same reset as the success path, then shows a short toast. No retry is
        // scheduled; the user taps the entry again.
        setPcHomeChecking(false);
        Toast.makeText(getContext(), getContext().getString(R.string.fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Save action of the folder dialog. The title is taken verbatim from the input, empty text
     * included. The whole grid is refreshed because the folder's position is not tracked here.
     * uploadData only schedules the upload, so the dismissal that follows does not wait for it.
     */
    private void saveFolder(HomeItem folder, EditText nameInput, per.goweii.anylayer.dialog.DialogLayer dialog) {
        folder.setTitle(nameInput.getText().toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        uploadData();
        dialog.dismiss(true);
    }

    /** Worker thread: caches the downloaded background as PNG, then shows it. */
    private void saveAndApplyBackground(File cacheFile, byte[] bytes, String imgUrl) {
        // Runs on a pool thread. If the bytes cannot be decoded, saveDecodedBackgroundAsPng only
        // logs and writes no file; the dispatched result then finds no file, and with
        // fallbackToDefault true the default image appears if this URL is still current and
        // nothing custom is showing. An IOException from writing instead hands the URL to
        // RainHomeRefresh on the main thread.
        try {
            saveDecodedBackgroundAsPng(cacheFile, bytes);
            dispatchLocalBackgroundResult(imgUrl, cacheFile, true);
        } catch (IOException e) {
            mainHandler.post(new RainHomeRefresh(this, imgUrl));
        }
    }

    /**
     * Posted from performUpload's error callback. The toast carries no detail from the exception.
     */
    private void onUploadFailed() {
        Toast.makeText(getContext(), getContext().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
    }

    /** Worker thread: the refreshed background replaces its cache file and is shown. */
    private void refreshCacheFile(File file, byte[] bytes, String key) {
        // Runs on a pool thread after a refresh download. fallbackToDefault is false, so a failed
        // decode leaves the image already on screen untouched. The finally block releases the URL
        // from refreshingBackgroundUrls so the next stale check can start another refresh.
        try {
            saveDecodedBackgroundAsPng(file, bytes);
            dispatchLocalBackgroundResult(key, file, false);
        } catch (Exception e) {
            Log.w(TAG, "Background refresh failed", e);
        } finally {
            refreshingBackgroundUrls.remove(key);
        }
    }

    /** The home data failed to load and nothing is showing: the error panel tells why. */
    private void showLoadError(Exception exception) {
        // The panel stays hidden when the layout has no such view. A null exception, or one with
        // an empty message, puts the generic unknown text into the formatted load-failed string.
        if (llErrorPanel != null) {
            llErrorPanel.setVisibility(View.VISIBLE);
            String message = (exception == null || TextUtils.isEmpty(exception.getMessage())) ? getContext().getString(R.string.unknow) : exception.getMessage();
            tvErrorMessage.setText(getContext().getString(R.string.rainhome_load_failed_with_code, message));
        }
    }

    /**
     * Posted to the main thread by performUpload. A null result still leaves offline mode, because
     * the request itself succeeded.
     */
    private void applyUploadResult(HomeData homeData) {
        if (homeData != null) {
            KeyValueStore2.saveHomeData(homeData);
        }
        exitOfflineMode();
    }

    private static final long BACKGROUND_REFRESH_INTERVAL_MS = 3 * 24 * 60 * 60 * 1000L; // 3 天
    private static final int COLOR_PANEL_DAY_BACKGROUND = -1;
    /**
     * updateHorizontalHomeGesture divides by the literal 250f. A 100 px drag gives progress 1 -
     * 100/250 = 0.6, and a drag of 250 px or more reaches 0.
     */
    private static final float HORIZONTAL_BACK_ANIM_DISTANCE_PX = 250.0F;
    /**
     * shouldStartHorizontalHomeGesture uses this ratio as the literal 1.5f. A move counts as
     * horizontal when |dx| exceeds 1.5 × |dy|, and is blocked when |dy| passes the slop and
     * exceeds 1.5 × |dx|.
     */
    private static final float HORIZONTAL_GESTURE_RATIO = 1.5F;
    /**
     * horizontalGestureMode holds these values as bare literals in the gesture methods: -1 before
     * a direction is known, 0 for a rightward drag, 1 for a leftward drag, and 99 once the touch
     * has been ruled out.
     */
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
    private static final int COLOR_PC_DOWNLOAD_TITLE_NIGHT = RainHomeView.COLOR_PANEL_TEXT_NIGHT;
    private static final int COLOR_PC_DOWNLOAD_TEXT_NIGHT = Color.parseColor("#A5B1C2");
    private static final int COLOR_PC_DOWNLOAD_HINT_NIGHT = Color.parseColor("#8C97A8");
    private static final int COLOR_PC_DOWNLOAD_CLOSE_ICON_NIGHT = Color.parseColor("#8C8C8C");
    /**
     * Built once at class load. normalizeIconOp looks up an IconOp's url here. On a hit, the first
     * string names the icon image and the second the internal target; a miss leaves the op
     * unchanged.
     */
    private static final Map<String, String[]> HOME_ICON_URL_REPLACEMENTS = createHomeIconUrlReplacements();
    /**
     * Static, so every RainHomeView in the process shares it. setClickListener replaces it and the
     * static onEvent reads it.
     */
    static GlobalListener globalListener = null;
    /**
     * Created in setupRecyclerView over dataList itself. It stays null until the first rebuild
     * after data has loaded, which is why many callers check it before notifying.
     */
    private HomeAdapter adapter;
    private Button btnRetry;
    /**
     * The holder under the finger at ACTION_DOWN. The long-press runnable, the menu runnable and
     * the drag start read it; UP, CANCEL and onInnerGestureEnded clear it.
     */
    private RecyclerView.ViewHolder currentTouchViewHolder;
    private float density;
    /**
     * Recycler-relative coordinates of the last item-touch DOWN. The MOVE branch measures distance
     * from them against the scaled touch slop.
     */
    private float downX;
    private float downY;
    private EditText etSearch;
    private View fabPcHome;
    private ImageView fabSettings;
    private GradientDrawable fabSettingsBackground;
    private ViewGroup flBackground;
    private FrameLayout flPcHomeWeb;
    /**
     * Screen coordinates of the DOWN that began the current horizontal-gesture candidate, set by
     * beginHorizontalHomeGesture.
     */
    private float horizontalDownRawX;
    private float horizontalDownRawY;
    private int horizontalGestureTouchSlop;
    private ImageView ivBackground;
    private LinearLayout llErrorPanel;
    private View llOfflineBadge;
    private HomeFragment3 mHomeFragment;
    /**
     * Item height-to-width ratio computed in setupRecyclerView. The folder dialog and
     * HomeItemConfig reuse it; it is 0 until setupRecyclerView first runs.
     */
    private float mItemAspectRatio;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Posted 300 ms after an item DOWN. It marks the long press so that a later move past the slop
     * starts a drag.
     */
    private Runnable mLongPressRunnable;
    /**
     * Posted 600 ms after an item DOWN. It opens the edit/delete popup unless a move beyond the
     * slop removes it first.
     */
    private Runnable mMenuRunnable;
    /**
     * Built in setInitParams and null before it. Cache loading and network results both end in
     * this callback.
     */
    private RainHomeApi.HomeDataCallback mParseListener;
    /**
     * Kept so setupRecyclerView can remove the previous listener before adding a new one on
     * rebuild.
     */
    private RecyclerView.OnItemTouchListener mTouchListener;
    /**
     * Popup added as a child of this FrameLayout by showMenu; hideMenu removes it.
     */
    private View menuView;
    private GradientDrawable offlineBadgeBackground;
    private GradientDrawable pcHomeEntryBackground;
    /**
     * Reused across openPcHome calls while the view is attached. onDetachedFromWindow destroys it
     * and sets it to null.
     */
    private PreviewWebController pcHomeWebView;
    private RecyclerView recyclerView;
    /**
     * 30 dp. The settings button and the offline badge sit this far below the top inset, and the
     * PC entry sits 8 dp higher.
     */
    private int settingsTopOffsetPx;
    /**
     * 1 dp rounded, with a floor of 1 px so thin strokes still draw at low densities.
     */
    private int thinStrokeWidthPx;
    private TextView tvErrorMessage;
    private TextView tvOfflineBadge;
    private TextView tvPcModeEntryLabel;
    private View vOfflineDot;
    /**
     * Set by enterOfflineMode and cleared by exitOfflineMode. It drives the badge and suppresses
     * the sync-error toast in performUploadSync.
     */
    private boolean isOfflineMode = false;
    /**
     * True while the bundled default data, rather than cached or server data, is on screen.
     * showOfflinePanel then reports no last update time.
     */
    private boolean usingDefaultData = false;

    // 缓存上次错误信息
    private String lastErrorCode = null;
    /**
     * Together with lastErrorCode and lastErrorTime, filled by recordLastError, cleared by
     * exitOfflineMode, and handed to the offline panel.
     */
    private String lastErrorDetail = null;
    private long lastErrorTime = 0;

    /**
     * The adapter is built over this same list object. That is why the list is updated in place
     * with clear and addAll instead of being reassigned; outside callbacks reach it through
     * getDataList.
     */
    private List<HomeItem> dataList = new ArrayList<>();
    /**
     * Set to true by applyHomeData before it calls updateSpanCount, which builds the recycler only
     * once data exists.
     */
    private boolean hasLoadedHomeData = false;
    /**
     * -1 until updateSpanCount computes it; afterwards it is at least MIN_SPAN_COUNT.
     */
    private int spanCount = -1;

    // 记录当前的配置状态
    private int currentIconSize = 46;
    private int currentIconRadius = 12;
    private int currentIconInnerPadding = 11;
    private String iconTextColor = "#333333";
    private int currentOuterBackgroundOpacity = 93;
    /**
     * Replaced wholesale by setEngineList and passed to the adapter. selectedEngine is uploaded
     * with the grid.
     */
    private List<EngineItem> engineList = new ArrayList<>();
    private String selectedEngine = "";
    /**
     * The background URL the view should display. canApplyBackground rejects results for any other
     * URL, which drops late downloads after the user switched backgrounds.
     */
    private String currentBackgroundUrl = "";
    /**
     * themeVisualApplied, lastAppliedNight and lastAppliedBackgroundUrl let updateThemeColor skip
     * recoloring when neither night mode nor the background URL changed since its last pass.
     */
    private boolean themeVisualApplied = false;
    private boolean lastAppliedNight = false;
    private String lastAppliedBackgroundUrl = null;
    /**
     * True while ivBackground shows a user image. It turns the grid text white through
     * shouldUseWhiteText and stops theme passes from replacing the image.
     */
    private boolean hasCustomBackgroundVisible = false;
    /**
     * mergeTarget is the highlighted holder that a drop will merge into. potentialMergeTarget is
     * the holder chooseDropTarget last found under the dragged item's center.
     */
    private RecyclerView.ViewHolder mergeTarget = null;
    private RecyclerView.ViewHolder potentialMergeTarget = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same handler as mainHandler; the touch runnables are posted and removed through this
     * name.
     */
    private final Handler touchHandler = mainHandler;
    /**
     * A single Runnable instance, so that removeCallbacks in uploadData can cancel a still-pending
     * upload before rescheduling it.
     */
    private final Runnable uploadRunnable = () -> uploadDataInner();
    /**
     * Synchronized because pool threads remove URLs in refreshCacheFile. When add returns false, a
     * refresh for that URL is already in flight.
     */
    private final Set<String> refreshingBackgroundUrls =
            Collections.synchronizedSet(new HashSet<>());
    private boolean isMenuShown = false;
    private boolean isLongPressDetected = false; // 长按标志位
    private int horizontalGestureMode = -1;
    private boolean isHorizontalHomeGestureActive = false;
    /**
     * True when the DOWN asked the parent not to intercept. requestDisallowInterceptTouchEvent
     * reasserts that request when a child releases it.
     */
    private boolean horizontalParentReserved = false;
    private boolean isItemDragging = false;
    /**
     * Busy flag for the PC home check. While it is set, the entry is disabled and dimmed to 0.55
     * alpha.
     */
    private boolean isCheckingPcHome = false;
    private boolean isPcHomeEntryShown = true;
    /**
     * Connection parameters stored by setInitParams. The empty-string defaults let the null check
     * in uploadDataInner pass before then.
     */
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
    /**
     * Set from outside through setIsDrag. While it is true, long presses and the horizontal
     * gesture are ignored.
     */
    boolean isDrag = false;

    public void attemptReconnect(OfflinePanel.OfflinePanelCallback callback) {
        // The liveness result arrives on the API's callback. postReconnect moves it to the main
        // thread before onReconnectResult touches views.
        RainHomeApi.checkLive(online -> postReconnect(callback, online));
    }

    public void loadData() {
        // Reloads with the parameters stored by setInitParams. The four-argument overload sends
        // only its ck and devid arguments to fetchUserStatus.
        loadData(mServiceApi, mUsername, mCk, mDevid);
    }

    public RainHomeView(Context context, AttributeSet set) {
        super(context, set);
        // Each constructor inflates the layout and wires the views through init.
        init(context);
    }

    private void updateThemeColor() {
        // Unlike the false variant used during setup, this form also reapplies the adapter's
        // style.
        updateThemeColor(true);
    }

    public RainHomeView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context);
    }

    private void openSettings() {
        // Opens settings on tab 0, the background page.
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
        view.onIconUriPicked(item, targetUri);
    }

    public static void setSelectedEngine(RainHomeView view, String engine) {
        view.selectedEngine = engine;
    }

    public static void invokeUploadSyncError(RainHomeView view, Exception e) {
        view.onSyncError(e);
    }

    public static void clearUsingDefaultData(RainHomeView view) {
        view.usingDefaultData = false;
    }

    public static void invokeAddDragBorder(RainHomeView view, View child) {
        view.addDragBorder(child);
    }

    public static void invokePcDownloadMessageClick(RainHomeView view, per.goweii.anylayer.dialog.DialogLayer dialog, View btn) {
        view.onDownloadCopyClick(dialog, btn);
    }

    public static void invokeApplyBackgroundImage(RainHomeView view, String imgUrl) {
        view.applyBackgroundImage(imgUrl);
    }

    public static void applyBackgroundImage2(RainHomeView view, File cacheFile, File displayFile, String imgUrl) {
        // Forwards to applyBackgroundImageCache, passing the first file as the cache file and the
        // second as the display file.
        view.applyBackgroundImageCache(cacheFile, displayFile, imgUrl);
    }

    public static void invokeLongPressDetected(RainHomeView view) {
        view.onLongPressDetected();
    }

    public static void invokeHideFabIfNotShown(RainHomeView view) {
        view.hideFabIfNotShown();
    }

    public static void invokeAttemptReconnectResult(OfflinePanel.OfflinePanelCallback panel,
                                                    RainHomeView view, boolean isOnline) {
        view.onReconnectResult(isOnline, panel);
    }

    public static void invokeApplyHomeData(RainHomeView view, List<HomeItem> items) {
        view.applyHomeData(items);
    }

    public static String invokeBuildPcHomeUrl(RainHomeView view) {
        return view.buildPcHomeUrl();
    }

    public static boolean invokePcLoginDialogClick(RainHomeView view, BaseDialog baseDialog,
                                                   View v) {
        return view.onPcLoginLinkClick(baseDialog, v);
    }

    public static void invokeCacheBackgroundFromUri(RainHomeView view, String imgUrl, Uri targetUri) {
        view.cacheBackgroundFromUri(imgUrl, targetUri);
    }

    public static int invokeClampPercentage(RainHomeView view, int value) {
        return view.clampPercentage(value);
    }

    public static HomeAdapter getAdapter(RainHomeView view) {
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

    public static Handler getMainHandler(RainHomeView view) {
        return view.mainHandler;
    }

    public static void invokeShowDefaultBackground(RainHomeView view) {
        view.showDefaultBackground();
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

    public static void invokeSaveDecodedBackgroundAsPng(RainHomeView view, File file, byte[] data) {
        // Lets a Runnable, which cannot declare IOException, call the PNG writer. The checked
        // exception is rethrown unchanged through sneakyThrow.
        try {
            view.saveDecodedBackgroundAsPng(file, data);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void addDragBorder(View view) {
        // A transparent fill with a 5 px stroke and 12 dp corners marks the dragged item.
        // removeDragBorder later sets the background to null.
        GradientDrawable border = new GradientDrawable();
        border.setColor(0);
        border.setStroke(5, -16776961);
        border.setCornerRadius(density * 12.0F);
        view.setBackground(border);
    }

    private void applyBackgroundImage(String imgUrl) {
        // Main thread. Chooses among three sources: no image (the default background), a cached
        // file shown at once with a worker follow-up, or a download.
        if (ivBackground == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            // An empty URL clears both persisted keys, so the next startup restores no stale
            // image.
            KeyValueStore2.put("KEY_LAST_BACKGROUND_URL", "");
            KeyValueStore2.put("KEY_LAST_BACKGROUND_PATH", "");
            showDefaultBackground();
            return;
        }

        // localFile is the .png path for this URL. previewFile is that file if it exists,
        // otherwise the older extensionless cache file if that exists, otherwise the same .png
        // path.
        File localFile = getBackgroundCacheFile(imgUrl);
        File previewFile = resolveBackgroundCacheFile(imgUrl);

        if (previewFile.exists()) {
            // The cached image is shown synchronously, then DeferredTask2 receives both files and
            // the URL on a pool thread.
            dispatchLocalBackgroundResult(imgUrl, previewFile, false);
            GeekThreadPools.executeWithGeekThreadPool(new DeferredTask2(this, previewFile, localFile, imgUrl, 0));
            return;
        }

        // A download starts only while this URL is still the current background, since a result
        // for an old URL would be dropped anyway.
        if (!canApplyBackground(imgUrl)) {
            return;
        }

        // BackgroundCodec.isBackgroundPath chooses downloadBytes, whose success yields an
        // EncodedPayload, over the plain image download. Both paths end in saveAndApplyBackground.
        if (BackgroundCodec.isBackgroundPath(imgUrl)) {
            loadBgBackground(imgUrl, localFile);
        } else {
            loadNormalBackground(imgUrl, localFile);
        }
    }

    private void applyBadgeTopMargin(int topInset) {
        if (llOfflineBadge == null) {
            return;
        }
        try {
            // Assumes FrameLayout parameters. Any other type throws ClassCastException, which the
            // catch logs.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llOfflineBadge.getLayoutParams();
            int topMargin = topInset + settingsTopOffsetPx;
            // Layout params are reassigned only when the margin differs, because setLayoutParams
            // requests a new layout.
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                llOfflineBadge.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyErrorPanelTheme() {
        if (llErrorPanel == null) {
            return;
        }
        // Night mode builds new drawables in code. Day mode restores the drawable resources from
        // the layout, undoing an earlier night pass.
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

    private void applyHomeData(List<HomeItem> items) {
        // Main thread. A null list is ignored. The caller's items are copied into dataList rather
        // than the list object being kept.
        if (items == null) {
            return;
        }
        // 传入的就是当前列表时先复制，避免 clear 后丢失数据
        if (items == dataList) {
            items = new ArrayList<>(items);
        }
        // ensureUniqueIds runs first and may assign new ids, which counts as a change, and the ||
        // then skips the deep comparison. Example: a list equal to the current one except that two
        // items share an id gets a fresh UUID for the second item and still triggers a refresh.
        boolean dataChanged = ensureUniqueIds(items) || !isSameList(dataList, items);
        // Set before updateSpanCount, so that its first call builds the RecyclerView.
        hasLoadedHomeData = true;
        if (dataChanged) {
            dataList.clear();
            dataList.addAll(items);
        }
        updateThemeColor(false);
        // When the column count changed, the adapter was rebuilt around dataList, so the
        // notifications below are needed only when the layout stayed the same.
        boolean spanChanged = updateSpanCount();
        if (adapter != null && !spanChanged) {
            // applyConfigChanges returns 0 when nothing changed. A nonzero result goes to
            // notifyItemAt, unless a full dataset refresh follows anyway.
            int styleChanges = adapter.applyConfigChanges(currentIconSize, currentIconRadius, iconTextColor,
                    currentOuterBackgroundOpacity, currentIconInnerPadding, engineList, selectedEngine,
                    shouldUseWhiteText(), mNight);
            if (styleChanges != 0 && !dataChanged) {
                adapter.notifyItemAt(styleChanges);
            }
            if (dataChanged) {
                adapter.notifyDataSetChanged();
            }
        }
    }



    private void applyLocalBackgroundFile(String url, File imageFile, boolean showDefaultWhenDecodeFailed) {
        // Main thread, with three outcomes: missing file, decoded image, or decode failure. The
        // default image appears only when fallback was requested and no custom image is showing,
        // so passing false keeps whatever is already on screen.
        if (imageFile == null || !imageFile.exists()) {
            if (showDefaultWhenDecodeFailed && canApplyBackground(url) && !hasCustomBackgroundVisible) {
                showDefaultBackground();
            }
            return;
        }
        // A URL the user has since replaced is dropped before any decoding.
        if (!canApplyBackground(url)) {
            return;
        }

        Bitmap imageBitmap = decodeLocalBackgroundBitmap(imageFile);
        if (imageBitmap != null) {
            showBackgroundBitmap(url, imageBitmap);
            // Persisting after a successful show pairs this URL with this path for the next
            // startup.
            persistBackgroundCache(url, imageFile);
            return;
        }
        if (showDefaultWhenDecodeFailed && !hasCustomBackgroundVisible) {
            showDefaultBackground();
        }
    }

    private void applyPcDownloadNightMode(@NonNull View layout) {
        // Day mode keeps the colors from the layout, and only night mode recolors the views. Each
        // lookup tolerates a missing id.
        if (!mNight) {
            return;
        }
        layout.setBackgroundResource(R.drawable.bg_pc_download_dialog_night);

        TextView title = layout.findViewById(R.id.tv_pc_download_title);
        if (title != null) {
            title.setTextColor(COLOR_PC_DOWNLOAD_TITLE_NIGHT);
        }

        ImageView close = layout.findViewById(R.id.iv_pc_download_close);
        if (close != null) {
            close.setColorFilter(COLOR_PC_DOWNLOAD_CLOSE_ICON_NIGHT);
        }

        TextView message = layout.findViewById(R.id.tv_pc_download_message);
        if (message != null) {
            message.setTextColor(COLOR_PC_DOWNLOAD_TEXT_NIGHT);
        }

        FrameLayout preview = layout.findViewById(R.id.fl_pc_download_preview);
        if (preview != null) {
            preview.setBackgroundResource(R.drawable.bg_pc_download_preview_night);
        }

        TextView hint = layout.findViewById(R.id.tv_pc_download_hint);
        if (hint != null) {
            hint.setTextColor(COLOR_PC_DOWNLOAD_HINT_NIGHT);
        }

        TextView gotIt = layout.findViewById(R.id.btn_pc_download_close_entry);
        if (gotIt != null) {
            gotIt.setTextColor(COLOR_PC_DOWNLOAD_HINT_NIGHT);
        }
    }

    private void applyPcHomeEntryTheme() {
        if (pcHomeEntryBackground != null) {
            if (mNight) {
                pcHomeEntryBackground.setColors(
                        new int[]{COLOR_PC_ENTRY_NIGHT_START, COLOR_PC_ENTRY_NIGHT_END});
                pcHomeEntryBackground.setStroke(thinStrokeWidthPx, COLOR_PC_ENTRY_NIGHT_STROKE);
            } else {
                pcHomeEntryBackground.setColors(
                        new int[]{COLOR_PC_ENTRY_DAY_START, COLOR_PC_ENTRY_DAY_END});
                pcHomeEntryBackground.setStroke(thinStrokeWidthPx, COLOR_PC_ENTRY_DAY_STROKE);
            }
        }
        if (tvPcModeEntryLabel != null) {
            tvPcModeEntryLabel.setTextColor(mNight ? COLOR_PC_ENTRY_TEXT_NIGHT : COLOR_PC_ENTRY_TEXT_DAY);
        }
    }

    private void attachPcHomeWebView(@NonNull PreviewWebController webViewWrapper) {
        // A web view owned by another parent is detached first. A view with no parent is added at
        // full size, so repeated calls do not stack copies.
        View webView = webViewWrapper.getView();
        if (webView == null || flPcHomeWeb == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup && webView.getParent() != flPcHomeWeb) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            flPcHomeWeb.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setVisibility(View.VISIBLE);
        webView.bringToFront();
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        // The view takes focus so the back key reaches onPcHomeKey, which goes back in history or
        // hides the page.
        webView.setOnKeyListener((v, keyCode, event) -> onPcHomeKey(v, keyCode, event));
    }

    private void beginHorizontalHomeGesture(@NonNull MotionEvent event) {
        // Called for each ACTION_DOWN seen by onInterceptTouchEvent, even when the gesture is
        // disabled, so state left from an earlier touch is cleared.
        horizontalDownRawX = event.getRawX();
        horizontalDownRawY = event.getRawY();
        horizontalGestureMode = -1;
        isHorizontalHomeGestureActive = false;
        // When a horizontal gesture could follow, the parent is asked not to intercept from the
        // start; otherwise it could take the touch before the direction is known.
        horizontalParentReserved = shouldReserveHorizontalHomeGesture(event);
        requestParentDisallowInterceptTouchEvent(horizontalParentReserved);
    }

    @NonNull
    private String buildBackgroundRefreshUrl(@NonNull String url) {
        // Appends t=<current millis> after ? or &, depending on whether a query exists. Example:
        // a.png becomes a.png?t=<millis>, and a.png?x=1 becomes a.png?x=1&t=<millis>, so the
        // refresh request URL differs from the cached one.
        return new StringBuilder(url)
                .append(url.contains("?") ? "&" : "?")
                .append("t=")
                .append(System.currentTimeMillis())
                .toString();
    }

    @NonNull
    private String buildPcHomeUrl() {
        // A null mCk, mDevid or mCore becomes an empty value, and an empty mProd becomes android.
        // appendQueryParameter percent-encodes the values. mVersion and mLang are not null-checked
        // because setInitParams gives them defaults.
        return Uri.parse("https://tab.homepage.example/")
                .buildUpon()
                .appendQueryParameter("ck", mCk == null ? "" : mCk)
                .appendQueryParameter("devid", mDevid == null ? "" : mDevid)
                .appendQueryParameter("night", String.valueOf(mNight))
                .appendQueryParameter("version", mVersion)
                .appendQueryParameter("core", mCore == null ? "" : mCore)
                .appendQueryParameter("prod", TextUtils.isEmpty(mProd) ? "android" : mProd)
                .appendQueryParameter("lang", mLang)
                .appendQueryParameter("mobile", "true")
                .appendQueryParameter("from", "rainhome")
                .build()
                .toString();
    }

    private void cacheBackgroundFromUri(@NonNull String url, @NonNull Uri uri) {
        // Decodes the picked file at full resolution, rewrites it as the PNG cache for this URL,
        // and records it as the last background. Any failure, including a decode that returns
        // null, is swallowed and leaves the cache unchanged.
        try {
            File localFile = BackgroundCodec.resolveFile(uri);
            if (localFile == null || !localFile.exists()) {
                return;
            }
            File cacheFile = getBackgroundCacheFile(url);
            Bitmap imageBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
            if (imageBitmap == null) {
                throw new IOException("Failed to decode picked background: " + localFile.getAbsolutePath());
            }
            saveBitmapToFile(cacheFile, imageBitmap);
            persistBackgroundCache(url, cacheFile);
        } catch (Exception ignored) {
        }
    }

    // Halves the sample size until the image would fit the requested bounds
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 4000×6000 image (width×height) for a 1080×1920 target. The halves are 2000
        // and 3000; 3000/1 ≥ 1920 and 2000/1 ≥ 1080, so the size becomes 2, and then 1500 < 1920
        // stops the loop. Decoding at 2 gives 2000×3000, still at least the target. An image
        // already within bounds stays at 1.
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return Math.max(inSampleSize, 1);
    }

    private boolean canApplyBackground(@Nullable String requestedUrl) {
        // A null URL skips the currency check; otherwise the request must match
        // currentBackgroundUrl exactly.
        return ivBackground != null && (requestedUrl == null || TextUtils.equals(requestedUrl, currentBackgroundUrl));
    }

    private boolean canUseHorizontalHomeGesture() {
        // The horizontal home gesture needs a host fragment, slide mode 1 in the shared config, no
        // drag, no long press, no open menu, and the grid not translated vertically.
        return mHomeFragment != null
                && GsonProvider.getInstance().homeSlideMode == 1
                && !isDrag
                && !isItemDragging
                && !isLongPressDetected
                && !isMenuShown
                && (recyclerView == null || recyclerView.getTranslationY() == 0f);
    }

    private void cancelHorizontalHomeGesture() {
        // Mode 0 slides the edge back to 1 and mode 1 slides it to -1, the values
        // updateHorizontalHomeGesture starts from, before the edge is hidden. The finally block
        // resets state even if the fragment cast fails.
        try {
            if (mHomeFragment != null) {
                if (horizontalGestureMode == 0) {
                    ((HomeFragment2) mHomeFragment).slideEdge(1.0F);
                    ((HomeFragment2) mHomeFragment).hideEdgeView();
                } else if (horizontalGestureMode == 1) {
                    ((HomeFragment2) mHomeFragment).slideEdge(-1.0F);
                    ((HomeFragment2) mHomeFragment).hideEdgeView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetHorizontalHomeGesture();
        }
    }

    private void checkAndOpenPcHome() {
        // Repeated taps while a check is pending are ignored.
        if (isCheckingPcHome) {
            return;
        }
        // Stored once the entry is tapped; init reads it to keep the attention rays hidden on
        // later launches.
        KeyValueStore2.store.encode("PCHOMECLOCKED", true);
        findViewById(R.id.iv_pc_mode_rays).setVisibility(View.GONE);
        // Without mCk the check is not attempted, and the login dialog is shown instead.
        if (TextUtils.isEmpty(mCk)) {
            showPcLoginDialog();
            return;
        }

        setPcHomeChecking(true);
        RainHomeApi.pullHomeMeta(mCk, new PcHomeCheckListener(this) {
            // Each result is posted through mainHandler before it touches views.
            @Override
            public void onStatus(boolean isNew) {
                mainHandler.post(() -> onPcHomeStatus(isNew));
            }

            @Override
            public void onUnauthorized() {
                // Inside the anonymous class, this refers to the listener, not the view.
                // ActionRunnable3 receives that listener together with code 1.
                mainHandler.post(new ActionRunnable3(this, 1));
            }

            @Override
            public void onError() {
                mainHandler.post(() -> onPcHomeStatusError());
            }
        }, false);
    }

    private boolean checkAndSetId(@Nullable HomeItem item, @NonNull Set<String> usedIds) {
        // Recursive. An empty id, or one already seen earlier in the tree, is replaced by a random
        // UUID, drawn again while it collides. Example: siblings A and B both have id x; A keeps
        // x, B gets a new UUID, and the method returns true.
        if (item == null) {
            return false;
        }

        boolean changed = false;
        String itemId = item.getId();
        if (TextUtils.isEmpty(itemId) || usedIds.contains(itemId)) {
            itemId = UUID.randomUUID().toString();
            while (usedIds.contains(itemId)) {
                itemId = UUID.randomUUID().toString();
            }
            item.setId(itemId);
            changed = true;
        }
        // The final id is recorded before the children are visited, so a child cannot reuse its
        // parent's id.
        usedIds.add(itemId);

        if (item.getChild() != null) {
            for (HomeItem child : item.getChild()) {
                changed |= checkAndSetId(child, usedIds);
            }
        }
        return changed;
    }

    private float clampFloat(float value, float min, float max) {
        // Example: clampFloat(-0.2, 0, 1) gives 0, and clampFloat(1.4, 0, 1) gives 1.
        return Math.max(min, Math.min(max, value));
    }

    private int clampPercentage(int value) {
        // Example: 120 becomes 100 and -5 becomes 0. Used for the background opacity read from the
        // server.
        return Math.max(0, Math.min(100, value));
    }

    @Nullable
    private HomeItem copyHomeItem(@Nullable HomeItem source) {
        // Deep copy with fresh ids. The copy and every copied descendant get new UUIDs, and copied
        // children point their parent at the new folder id; the top-level copy keeps the source's
        // parent value.
        if (source == null) {
            return null;
        }

        HomeItem target = new HomeItem();
        target.setId(UUID.randomUUID().toString());
        target.setTitle(source.getTitle());
        target.setUrl(source.getUrl());
        target.setType(source.getType());
        target.setWidget(source.getWidget());
        target.setParent(source.getParent());
        target.setIconUri(source.getIconUri());
        target.setExtra(copyHomeItemExtra(source.getExtra()));

        if (source.getChild() != null) {
            ArrayList<HomeItem> childList = new ArrayList<>(source.getChild().size());
            for (HomeItem child : source.getChild()) {
                HomeItem childCopy = copyHomeItem(child);
                if (childCopy != null) {
                    childCopy.setParent(target.getId());
                    childList.add(childCopy);
                }
            }
            target.setChild(childList);
        }
        return target;
    }

    @Nullable
    private HomeItemExtra copyHomeItemExtra(@Nullable HomeItemExtra source) {
        // Field-by-field copy. Null thumbnail entries are dropped, so the copied list can be
        // shorter than the source.
        if (source == null) {
            return null;
        }

        HomeItemExtra target = new HomeItemExtra();
        target.setFullWidth(source.isFullWidth());
        target.setGridWidth(source.getGridWidth());
        target.setGridHeight(source.getGridHeight());
        target.setBgColor(source.getBgColor());
        target.setDefaultMark(source.getDefaultMark());
        target.setLogoSrc(source.getLogoSrc());
        target.setPlaceholder(source.getPlaceholder());
        target.setModalMode(source.isModalMode());
        target.setTextColor(source.getTextColor());
        target.setBlurBackground(source.isBlurBackground());
        if (source.getThumbnail() != null) {
            ArrayList<HomeItemExtra.ThumbnailItem> thumbnails = new ArrayList<>(source.getThumbnail().size());
            for (HomeItemExtra.ThumbnailItem thumbnail : source.getThumbnail()) {
                if (thumbnail == null) {
                    continue;
                }
                HomeItemExtra.ThumbnailItem thumbnailCopy = new HomeItemExtra.ThumbnailItem();
                thumbnailCopy.setBackground(thumbnail.getBackground());
                thumbnailCopy.setDefaultMark(thumbnail.getDefaultMark());
                thumbnails.add(thumbnailCopy);
            }
            target.setThumbnail(thumbnails);
        }
        return target;
    }

    @NonNull
    private static Map<String, String[]> createHomeIconUrlReplacements() {
        // Keys are either short ids or full page addresses, each matched exactly against
        // IconOp.url.
        Map<String, String[]> replacements = new HashMap<>();
        replacements.put("1", new String[]{"icon_youhuiv2", "youhui"});
        replacements.put("2", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("9", new String[]{"icon_vips", "gaoji"});
        replacements.put("7", new String[]{"icon_500pxv2", "news"});
        replacements.put("12", new String[]{"icon_jxv2", "jingxuan"});
        replacements.put("13", new String[]{"icon_olov2", "extension"});
        replacements.put("523", new String[]{"icon_chat", "aihelp"});
        replacements.put("https://api.norvanex.com/youhuihome?from=app", new String[]{"icon_youhuiv2", "youhui"});
        replacements.put("https://admin.yujianpay.com/h5/pages/translate/translate?from=ios", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("https://admin.yujianpay.com/h5/pages/donate/donate?from=ios", new String[]{"icon_vips", "gaoji"});
        replacements.put("https://api.norvanex.com/api/Index/choice?theme=1&from=ios", new String[]{"icon_jxv2", "jingxuan"});
        replacements.put("https://admin.yujianpay.com/h5/pages/scripts/scripts?from=ios", new String[]{"icon_olov2", "extension"});
        replacements.put("https://third.norvanex.com/h5/pages/translate/translate?lang=zh", new String[]{"icon_fanyiv2", "fanyi"});
        replacements.put("https://third.norvanex.com/h5/pages/scripts/scripts?lang=zh", new String[]{"icon_olov2", "extension"});
        replacements.put("https://third.norvanex.com/h5/pages/youhui/youhui?lang=zh", new String[]{"icon_youhuiv2", "youhui"});
        return replacements;
    }

    // Reads the bounds first, then decodes with a sample size fitting the decode target
    @Nullable
    private Bitmap decodeLocalBackgroundBitmap(@Nullable File file) {
        // Decodes in two passes: the first reads only the bounds, the second decodes at a sample
        // size fitted to the view or the screen. For a file that is not an image, BitmapFactory
        // sets the bounds to -1, the sample size stays 1, and the second decode returns null.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(boundsOptions, getBackgroundDecodeWidth(),
                    getBackgroundDecodeHeight());
            return BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
        } catch (Exception e) {
            return null;
        }
    }

    private void dispatchLocalBackgroundResult(@Nullable String url, @Nullable File file, boolean fallbackToDefault) {
        // Background results can come from pool threads. The view work runs inline on the main
        // thread and is posted otherwise, so callers need not know which thread they are on.
        Runnable task = () -> applyLocalBackgroundFile(url, file, fallbackToDefault);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private boolean ensureUniqueIds(@Nullable List<HomeItem> items) {
        // One id set covers the whole list and all nested children, so ids end up unique across
        // the tree, not just within one level.
        if (items == null) {
            return false;
        }
        boolean changed = false;
        Set<String> usedIds = new HashSet<>();
        for (HomeItem item : items) {
            changed |= checkAndSetId(item, usedIds);
        }
        return changed;
    }

    private void enterOfflineMode(@Nullable Exception e) {
        // The error is recorded before the badge refresh, so the panel opened from the badge has
        // the details.
        isOfflineMode = true;
        recordLastError(e);
        updateOfflineBadge();
    }

    private void exitOfflineMode() {
        // Clears the error record so a panel opened later shows no stale failure.
        isOfflineMode = false;
        lastErrorCode = null;
        lastErrorDetail = null;
        lastErrorTime = 0;
        updateOfflineBadge();
    }

    private void finishHorizontalHomeGesture() {
        // On ACTION_UP the edge view is hidden without first resetting slideEdge, unlike
        // cancelHorizontalHomeGesture.
        try {
            if (mHomeFragment != null) {
                ((HomeFragment2) mHomeFragment).hideEdgeView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetHorizontalHomeGesture();
        }
    }

    private File getBackgroundCacheFile(String url) {
        // The file name is the MD5 hex of the URL plus .png, so the same URL always gives the same
        // file. A URL with a refresh query would map to a different file, which is why the refresh
        // code keeps the bare URL as the key.
        return new File(FileUtils.getBackgroundDir(), MiscUtils3.md5Hex(url) + ".png");
    }


    // endregion

    public static final class IconOp {
        /**
         * Label, target url, icon address and enabled flag of one requested change. In
         * applyIconOpsToCache, actionUrl becomes the item's icon URI, and enabled false means
         * removal.
         */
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

    private int getBackgroundDecodeHeight() {
        // Before layout the view reports 0, so the screen size is used instead. The floor of 1
        // matters because a zero target would keep the halving loop's test in
        // calculateInSampleSize true.
        if (ivBackground != null && ivBackground.getHeight() > 0) {
            return ivBackground.getHeight();
        }
        return Math.max(getResources().getDisplayMetrics().heightPixels, 1);
    }

    private int getBackgroundDecodeWidth() {
        if (ivBackground != null && ivBackground.getWidth() > 0) {
            return ivBackground.getWidth();
        }
        return Math.max(getResources().getDisplayMetrics().widthPixels, 1);
    }

    private GradientDrawable getFabSettingsBackground() {
        // Mutates the drawable lazily so that color changes stay on this button instead of
        // reaching other views that share its constant state.
        if (fabSettingsBackground == null && fabSettings != null && fabSettings.getBackground() instanceof GradientDrawable) {
            fabSettingsBackground = (GradientDrawable) fabSettings.getBackground().mutate();
            fabSettings.setBackground(fabSettingsBackground);
        }
        return fabSettingsBackground;
    }

    private File getLegacyBackgroundCacheFile(String url) {
        // Older cache layout: the MD5 hex of the URL with no extension, in the home cache
        // directory. resolveBackgroundCacheFile still reads it.
        return new File(FileUtils.getHomeCacheDir(), MiscUtils3.md5Hex(url));
    }

    private File getPersistedBackgroundFile() {
        // A persisted path that no longer names a file clears both keys, so the check is not
        // repeated on later launches.
        String persistedPath = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_PATH", "");
        if (TextUtils.isEmpty(persistedPath)) {
            return null;
        }
        File file = new File(persistedPath);
        if (file.exists() && file.isFile()) {
            return file;
        }
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_URL", "");
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_PATH", "");
        return null;
    }

    private File getPersistedBackgroundFileForUrl(String backgroundUrl) {
        // The persisted file is returned only when it was stored for exactly this URL.
        if (TextUtils.isEmpty(backgroundUrl)) {
            return null;
        }
        String persistedUrl = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_URL", "");
        if (!TextUtils.equals(backgroundUrl, persistedUrl)) {
            return null;
        }
        return getPersistedBackgroundFile();
    }

    private File getStartupBackgroundFile() {
        // Sets currentBackgroundUrl as a side effect, before any image is decoded, so later
        // results are checked against it. backgroundv2 takes precedence over background. With no
        // stored HomeData, the last persisted URL and its file are used.
        HomeData homeData = KeyValueStore2.getHomeData();
        if (homeData != null) {
            String startupBackgroundUrl = homeData.getBackgroundv2();
            String fallbackBackgroundUrl = homeData.getBackground();
            byte[] bytes = BackgroundCodec.magic;
            if (TextUtils.isEmpty(startupBackgroundUrl)) {
                startupBackgroundUrl = fallbackBackgroundUrl;
            }
            currentBackgroundUrl = startupBackgroundUrl != null ? startupBackgroundUrl : "";
            if (TextUtils.isEmpty(currentBackgroundUrl)) {
                return null;
            }
            return resolvePersistedBackgroundFile(currentBackgroundUrl, false);
        }

        String persistedUrl = KeyValueStore2.mmkv.decodeString("KEY_LAST_BACKGROUND_URL", "");
        currentBackgroundUrl = persistedUrl != null ? persistedUrl : "";
        return resolvePersistedBackgroundFile(currentBackgroundUrl, true);
    }

    // endregion

    public static boolean invokePcLoginDialogButtonClick(RainHomeView view, BaseDialog dialog, View clickedView) {
        return view.onPcLoginDismissed(dialog, clickedView);
    }

    public static RecyclerView.ViewHolder getPotentialMergeTarget(RainHomeView view) {
        return view.potentialMergeTarget;
    }

    public static void invokeShowUpdateConfirmDialog(RainHomeView view, String first, String second) {
        view.showUpdateConfirmDialog(first, second);
    }

    private void handleItemClick(HomeItem item) {
        // Type 0 opens its URL, type 1 opens the folder editor dialog, and type 2 dispatches on
        // the widget name; other types do nothing.
        if (item.getType() == 0) {
            openUrl(item.getUrl());
            return;
        }
        if (item.getType() == 1) {
            Context context = getContext();
            // The editor is handed to DragDeleteCallback below. Its onFolderChanged override drops
            // an emptied folder from dataList.
            HomeItemConfig folderEditor = new HomeItemConfig(context, mItemAspectRatio, item, mNight,
                    new FolderListener(this, item) {
                        @Override
                        public final void onFolderChanged() {
                            List<HomeItem> child = item.getChild();
                            // 文件夹已清空时从首页移除
                            if (child == null || item.getChild().isEmpty()) {
                                getDataList(RainHomeView.this).remove(item);
                            }
                            if (getAdapter(RainHomeView.this) != null) {
                                getAdapter(RainHomeView.this).notifyDataSetChanged();
                            }
                            uploadData();
                        }
                    });
            // Created before the folder adapter is built, so the adapter and the folder share one
            // child list.
            if (item.getChild() == null) {
                item.setChild(new ArrayList<>());
            }
            per.goweii.anylayer.dialog.DialogLayer folderDialog = new per.goweii.anylayer.dialog.DialogLayer(context);
            folderDialog.setContentView(R.layout.dialog_folder);
            folderDialog.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
            folderDialog.setGravity(Gravity.CENTER);
            folderDialog.setCancelableOnClickKeyBack(true);
            folderDialog.setCancelableOnTouchOutside(true);
            folderDialog.show();
            View dialogView = folderDialog.getContentView();

            // 夜间模式配色
            if (mNight) {
                // Night recoloring works on the content view fetched after show(). Each view
                // lookup tolerates a missing id.
                if (dialogView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) dialogView;
                    if (group.getChildCount() > 0) {
                        View firstChild = group.getChildAt(0);
                        if (firstChild instanceof CardView) {
                            ((CardView) firstChild).setCardBackgroundColor(Color.parseColor("#1E1E1E"));
                        }
                    }
                }
                EditText nightNameInput = (EditText) dialogView.findViewById(R.id.et_folder_name);
                if (nightNameInput != null) {
                    nightNameInput.setTextColor(Color.WHITE);
                    nightNameInput.setHintTextColor(Color.parseColor("#888888"));
                }
                ImageView nightEditIcon = (ImageView) dialogView.findViewById(R.id.iv_edit_folder_name);
                if (nightEditIcon != null) {
                    nightEditIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#BBBBBB")));
                }
                Button nightCancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                if (nightCancelButton != null) {
                    nightCancelButton.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            EditText etFolderName = (EditText) dialogView.findViewById(R.id.et_folder_name);
            ImageView ivEditFolderName = (ImageView) dialogView.findViewById(R.id.iv_edit_folder_name);
            RecyclerView rvFolderItems = (RecyclerView) dialogView.findViewById(R.id.rv_folder_items);
            TextView tvDeleteZone = (TextView) dialogView.findViewById(R.id.tv_delete_zone);
            TextView tvRemoveZone = (TextView) dialogView.findViewById(R.id.tv_remove_zone);
            Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            etFolderName.setText(item.getTitle());
            if (ivEditFolderName != null) {
                ivEditFolderName.setOnClickListener(v -> KeyboardUtils.showKeyboard(etFolderName));
            }
            // Folder contents use fixed styling: size 64, radius 37.5, dark text, opacity 93 and
            // no engines. mNight is passed for both the white-text and the night arguments.
            HomeAdapter folderAdapter = new HomeAdapter(context, item.getChild(), 64, 37.5F, "#333333", 93, null, null,
                    mNight, mNight);
            // Four columns of 1×1 cells, using the main grid's aspect ratio.
            SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 4);
            layoutManager.setAspectRatio(mItemAspectRatio);
            layoutManager.requestLayout();
            layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> new SpanSize(1, 1)));
            layoutManager.requestLayout();
            rvFolderItems.setLayoutManager(layoutManager);
            rvFolderItems.setAdapter(folderAdapter);
            rvFolderItems.setClipChildren(false);
            rvFolderItems.setClipToPadding(false);
            // Opening a child closes the dialog first, then routes the URL through onEvent.
            folderAdapter.setOnItemClickListener((child, pos) -> { folderDialog.dismiss(true); openUrl(child.getUrl()); });
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new DismissClickListener(folderDialog));
            }
            // DragDeleteCallback handles drags inside the dialog and also receives the delete and
            // remove drop zones.
            new ItemTouchHelper(new DragDeleteCallback(folderEditor, folderAdapter, tvDeleteZone, tvRemoveZone,
                    folderDialog)).attachToRecyclerView(rvFolderItems);
            btnSave.setOnClickListener(v -> saveFolder(item, etFolderName, folderDialog));
            return;
        }
        if (item.getType() == 2) {
            // Widget dispatch: search opens the search page, weather shows WeatherDialog, clock
            // opens a calendar popup when hosted by an Activity, and logo opens an image picker
            // when hosted by a FragmentActivity. Other widgets ignore clicks.
            if ("search".equals(item.getWidget())) {
                performSearch();
                return;
            }
            if ("weather".equals(item.getWidget())) {
                new WeatherDialog().show(getContext());
                return;
            }
            if ("clock".equals(item.getWidget())) {
                if (getContext() instanceof Activity) {
                    // The night flag travels in the query as 1 or 0.
                    String calendarUrl = "https://third.example/h5/pages/calendar/calendar?night=" + (mNight ? 1 : 0);
                    new WebPagePopup((Activity) getContext(), calendarUrl).show();
                    return;
                }
            } else if ("logo".equals(item.getWidget()) && getContext() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();
                // The picked image comes back through LogoPickCallback, which holds this view and
                // the item.
                LogoPickCallback pickCallback = new LogoPickCallback(this, item);
                ImagePickDialog pickDialog = new ImagePickDialog();
                pickDialog.callback = pickCallback;
                pickDialog.show(activity.getSupportFragmentManager(), "ImagePickDialog");
            }
        }
    }

    private void handleMerge(int fromPosition, int toPosition) {
        // Out-of-range positions are ignored silently. Only folder (type 1) and icon (type 0)
        // targets merge; for other targets nothing changes, but an upload is still scheduled.
        if (fromPosition < dataList.size() && toPosition < dataList.size()) {
            HomeItem dragged = dataList.get(fromPosition);
            HomeItem target = dataList.get(toPosition);
            if (target.getType() == 1) {
                // 拖入已有文件夹
                dragged.setParent(target.getId());
                if (target.getChild() == null) {
                    target.setChild(new ArrayList<>());
                }
                // The dragged item is appended, so it appears after the folder's existing
                // children, and in the thumbnails only if it is among the first four.
                target.getChild().add(dragged);
                updateFolderThumbnails(target);
                dataList.remove(fromPosition);
                adapter.notifyItemRemoved(fromPosition);
                // 移除后文件夹位置可能前移一位
                int folderPosition = fromPosition < toPosition ? toPosition - 1 : toPosition;
                adapter.notifyItemChanged(folderPosition);
            } else if (target.getType() == 0) {
                // 两个图标合并为新文件夹
                HomeItem folder = new HomeItem();
                folder.setType(1);
                folder.setTitle(getContext().getString(R.string.label_folder));
                folder.setId("folder-" + UUID.randomUUID().toString());
                folder.setChild(new ArrayList<>());
                // The target becomes the first child and the dragged item the second; both take
                // the new folder's id as their parent.
                target.setParent(folder.getId());
                folder.getChild().add(target);
                dragged.setParent(folder.getId());
                folder.getChild().add(dragged);
                updateFolderThumbnails(folder);
                // The folder replaces the target in place before the dragged item is removed, and
                // the notifications follow the same order, so the adapter sees consistent
                // positions.
                dataList.set(toPosition, folder);
                adapter.notifyItemChanged(toPosition);
                dataList.remove(fromPosition);
                adapter.notifyItemRemoved(fromPosition);
            }
            uploadData();
        }
    }

    private void hideMenu() {
        // Leaves the view tree alone when no popup exists, but still clears the flag.
        if (menuView != null) {
            removeView(menuView);
            menuView = null;
        }
        isMenuShown = false;
    }

    private void hidePcHome() {
        // The hide event is posted only if the page was visible, pairing with the show event from
        // openPcHome. The web view is paused rather than destroyed so reopening can resume it, and
        // focus returns to this view.
        boolean wasShown = flPcHomeWeb != null && flPcHomeWeb.getVisibility() == View.VISIBLE;
        if (flPcHomeWeb != null) {
            flPcHomeWeb.setVisibility(View.GONE);
        }
        if (pcHomeWebView != null) {
            pcHomeWebView.pause();
            pcHomeWebView.setVisibility2(View.GONE);
        }
        if (wasShown) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_HIDE));
        }
        requestFocus();
    }

    private void highlightView(View view) {
        // Drop-target feedback: 1.1 scale and 0.7 alpha, both undone by restoreView.
        view.animate().scaleX(1.1F).scaleY(1.1F).setDuration(100L).start();
        view.setAlpha(0.7F);
    }


    private String iconConfigToJson(IconConfig config) {
        // A JSONException leaves the object partly filled; the string is returned either way.
        JSONObject json = new JSONObject();
        try {
            json.put("size", config.getSize());
            json.put("borderRadius", config.getBorderRadius());
            json.put("innerPadding", config.getInnerPadding());
            json.put("backgroundOpacity", config.getBackgroundOpacity());
            json.put("textColor", config.getTextColor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private String homeItemListToJson(List<HomeItem> items) {
        // A null list serializes as []. Items go through homeItemToJsonObject, whose keys match
        // what parseHomeItemList reads.
        if (items == null) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        for (HomeItem item : items) {
            JSONObject itemJson = homeItemToJsonObject(item);
            array.put(itemJson);
        }
        return array.toString();
    }

    private JSONObject homeItemToJsonObject(HomeItem item) {
        // JSONObject.put with a null value removes the key, so null fields are omitted, and
        // parseHomeItemList's optString reads them back as empty strings. Example: a null title
        // comes back as an empty title.
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.getId());
            json.put("title", item.getTitle());
            json.put("url", item.getUrl());
            json.put("type", item.getType());
            json.put("widget", item.getWidget());
            json.put("parent", item.getParent());
            json.put("icon_uri", item.getIconUri());

            if (item.getExtra() != null) {
                JSONObject extraJson = new JSONObject();
                HomeItemExtra extra = item.getExtra();
                extraJson.put("fullWidth", extra.isFullWidth());
                extraJson.put("gridWidth", extra.getGridWidth());
                extraJson.put("gridHeight", extra.getGridHeight());
                extraJson.put("bgColor", extra.getBgColor());
                extraJson.put("default_mark", extra.getDefaultMark());
                extraJson.put("logoSrc", extra.getLogoSrc());
                extraJson.put("placeholder", extra.getPlaceholder());
                extraJson.put("modalMode", extra.isModalMode());
                extraJson.put("textColor", extra.getTextColor());
                extraJson.put("blurBackground", extra.isBlurBackground());

                if (extra.getThumbnail() != null) {
                    JSONArray thumbnailArray = new JSONArray();
                    for (HomeItemExtra.ThumbnailItem thumbnail : extra.getThumbnail()) {
                        JSONObject thumbnailJson = new JSONObject();
                        thumbnailJson.put("background", thumbnail.getBackground());
                        thumbnailJson.put("default_mark", thumbnail.getDefaultMark());
                        thumbnailArray.put(thumbnailJson);
                    }
                    extraJson.put("thumbnail", thumbnailArray);
                }
                json.put("extra", extraJson);
            }

            // Children are written recursively under child, so folders keep their nesting in the
            // uploaded JSON.
            if (item.getChild() != null) {
                JSONArray childArray = new JSONArray();
                for (HomeItem child : item.getChild()) {
                    JSONObject childJson = homeItemToJsonObject(child);
                    childArray.put(childJson);
                }
                json.put("child", childArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static RecyclerView getRecyclerView(RainHomeView view) {
        return view.recyclerView;
    }

    public static void invokeUpdateSpanCount(RainHomeView view) {
        view.updateSpanCount();
    }

    private int indexOfUrlIn(List<HomeItem> list, String url) {
        // Returns the first exact URL match. Null entries are skipped, and an empty URL never
        // matches.
        if (list == null || TextUtils.isEmpty(url)) return -1;
        for (int i = 0; i < list.size(); i++) {
            HomeItem item = list.get(i);
            if (item != null && url.equals(item.getUrl())) return i;
        }
        return -1;
    }


    // region 初始化
    private void init(Context context) {
        // density is read first because dp2px, used on the next lines, depends on it.
        density = getResources().getDisplayMetrics().density;
        settingsTopOffsetPx = dp2px(30.0F);
        thinStrokeWidthPx = Math.max(1, dp2px(1));
        horizontalGestureTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The shared store is opened lazily, before the reads below.
        if (KeyValueStore2.mmkv == null)
            KeyValueStore2.mmkv = MMKV.mmkvWithID("preference_home");

        // Fires a home-meta request whose callbacks are empty. At construction mCk still holds its
        // empty default, because setInitParams has not run yet.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                RainHomeApi.pullHomeMeta(getCk(RainHomeView.this), new RainHomeApi.HomeCheckCallback() {
                    @Override
                    public void onStatus(boolean exists) {

                    }

                    @Override
                    public void onUnauthorized() {

                    }

                    @Override
                    public void onError() {

                    }
                }, true);
            }
        });

        // -1 means no saved size, which keeps the default of 46.
        int savedIconSize = KeyValueStore2.mmkv.decodeInt("ICONSIZE", -1);
        if (savedIconSize != -1) {
            currentIconSize = savedIconSize;
        }
        LayoutInflater.from(context).inflate(R.layout.view_rain_home, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        // Keeps up to 100 off-screen item views ready instead of rebinding them.
        recyclerView.setItemViewCacheSize(100);

        // 初始化背景和其他视图
        flBackground = findViewById(R.id.fl_background);

        // 初始化 PC 端 WebView 容器
        flPcHomeWeb = findViewById(R.id.fl_pc_home_web);
        ivBackground = findViewById(R.id.iv_background);

        // Runs right after ivBackground is found, so a cached image appears before data loads; it
        // needs no other view.
        restoreStartupBackground();

        llErrorPanel = findViewById(R.id.ll_error_panel);
        tvErrorMessage = findViewById(R.id.tv_error_message);
        btnRetry = findViewById(R.id.btn_retry);
        etSearch = findViewById(R.id.et_search);

        btnRetry.setOnClickListener(new PlugOrHomeClickListener(this, 1));

        etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        fabPcHome = findViewById(R.id.fab_pc_home);
        if (fabPcHome != null) {
            fabPcHome.setOnClickListener(new TaggedClickListener2(this, 1));
            fabPcHome.setOnLongClickListener(v -> onSettingsLongClick(v));
            // The entry starts shown unless the SHOW_DESKTOP_ENTRY key says otherwise.
            isPcHomeEntryShown = KeyValueStore2.mmkv.decodeBool("SHOW_DESKTOP_ENTRY", true);
            fabPcHome.setVisibility(isPcHomeEntryShown ? View.VISIBLE : View.GONE);
            View pcModeEntry = findViewById(R.id.ll_pc_mode_entry);
            if (pcModeEntry != null && pcModeEntry.getBackground() instanceof GradientDrawable) {
                pcHomeEntryBackground = (GradientDrawable) pcModeEntry.getBackground().mutate();
                pcModeEntry.setBackground(pcHomeEntryBackground);
            }
            tvPcModeEntryLabel = findViewById(R.id.tv_pc_mode_label);
            View pcModeRays = findViewById(R.id.iv_pc_mode_rays);
            // The attention rays stay visible until checkAndOpenPcHome writes PCHOMECLOCKED.
            if (!KeyValueStore2.mmkv.decodeBool("PCHOMECLOCKED", false))
                pcModeRays.setVisibility(View.VISIBLE);

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The entry shows only at the very top of the list (canScrollVertically(-1) is
                // false) and only while enabled in settings. setPcHomeEntryShown returns early on
                // repeats, so calling it on each scroll costs little.
                boolean pcModeEnable = KeyValueStore2.mmkv.decodeBool("SHOW_DESKTOP_ENTRY", true);
                boolean shouldShow = pcModeEnable && !recyclerView.canScrollVertically(-1);
                RainHomeView.this.setPcHomeEntryShown(shouldShow);
            }
        });


        fabSettings = findViewById(R.id.fab_settings);
        if (fabSettings != null && fabSettings.getBackground() instanceof GradientDrawable) {
            fabSettingsBackground = (GradientDrawable) fabSettings.getBackground().mutate();
            fabSettings.setBackground(fabSettingsBackground);
        }
        fabSettings.setOnClickListener(v -> onSettingsClick(v));

        // 初始化离线徽章
        llOfflineBadge = findViewById(R.id.ll_offline_badge);
        tvOfflineBadge = findViewById(R.id.tv_offline_badge);
        vOfflineDot = findViewById(R.id.v_offline_dot);
        if (llOfflineBadge != null && llOfflineBadge.getBackground() instanceof GradientDrawable) {
            offlineBadgeBackground = (GradientDrawable) llOfflineBadge.getBackground().mutate();
            llOfflineBadge.setBackground(offlineBadgeBackground);
        }
        if (llOfflineBadge != null) {
            llOfflineBadge.setOnClickListener(v -> onOfflineClick(v));
        }

        // Themes the views once with the default day values; setInitParams later supplies mNight.
        updateThemeColor(false);
    }
    // endregion



    private boolean isHorizontalGestureExcludedStart(float x, float y) {
        // Touches that start on the floating buttons, the PC page, the popup or the search box
        // never begin a horizontal gesture. The raw coordinates are compared with each view's
        // global visible rect.
        return isPointInsideView(fabPcHome, x, y)
                || isPointInsideView(fabSettings, x, y)
                || isPointInsideView(flPcHomeWeb, x, y)
                || isPointInsideView(menuView, x, y)
                || isPointInsideView(etSearch, x, y);
    }

    private boolean isPointInsideView(View target, float x, float y) {
        // Hidden views, and views with no visible part, never match.
        if (target == null || target.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        if (!target.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) x, (int) y);
    }

    private boolean isSameExtra(HomeItemExtra oldExtra, HomeItemExtra newExtra) {
        // Field-by-field equality; identical references, including two nulls, count as equal.
        if (oldExtra == newExtra) return true;
        if (oldExtra == null || newExtra == null) return false;
        if (oldExtra.isFullWidth() != newExtra.isFullWidth()) return false;
        if (oldExtra.getGridWidth() != newExtra.getGridWidth()) return false;
        if (oldExtra.getGridHeight() != newExtra.getGridHeight()) return false;
        if (!TextUtils.equals(oldExtra.getBgColor(), newExtra.getBgColor())) return false;
        if (!TextUtils.equals(oldExtra.getDefaultMark(), newExtra.getDefaultMark())) return false;
        if (!TextUtils.equals(oldExtra.getLogoSrc(), newExtra.getLogoSrc())) return false;
        if (!TextUtils.equals(oldExtra.getPlaceholder(), newExtra.getPlaceholder())) return false;
        if (oldExtra.isModalMode() != newExtra.isModalMode()) return false;
        if (!TextUtils.equals(oldExtra.getTextColor(), newExtra.getTextColor())) return false;
        if (oldExtra.isBlurBackground() != newExtra.isBlurBackground()) return false;
        return isSameThumbnailList(oldExtra.getThumbnail(), newExtra.getThumbnail());
    }

    private boolean isSameItem(HomeItem oldItem, HomeItem newItem) {
        // Deep comparison that includes the extras and, recursively, the children. applyHomeData
        // uses it to skip refreshes for unchanged data.
        if (oldItem == newItem) return true;
        if (oldItem == null || newItem == null) return false;
        if (!TextUtils.equals(oldItem.getId(), newItem.getId())) return false;
        if (!TextUtils.equals(oldItem.getTitle(), newItem.getTitle())) return false;
        if (!TextUtils.equals(oldItem.getUrl(), newItem.getUrl())) return false;
        if (oldItem.getType() != newItem.getType()) return false;
        if (!TextUtils.equals(oldItem.getWidget(), newItem.getWidget())) return false;
        if (!TextUtils.equals(oldItem.getParent(), newItem.getParent())) return false;
        if (!TextUtils.equals(oldItem.getIconUri(), newItem.getIconUri())) return false;
        if (!isSameExtra(oldItem.getExtra(), newItem.getExtra())) return false;
        return isSameList(oldItem.getChild(), newItem.getChild());
    }

    private boolean isSameList(List<HomeItem> oldList, List<HomeItem> newList) {
        // Order-sensitive: the same items in a different order count as a change.
        if (oldList == newList) return true;
        if (oldList == null || newList == null) return false;
        if (oldList.size() != newList.size()) return false;
        for (int i = 0; i < oldList.size(); i++) {
            if (!isSameItem(oldList.get(i), newList.get(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSameThumbnailList(
            List<HomeItemExtra.ThumbnailItem> oldList,
            List<HomeItemExtra.ThumbnailItem> newList
    ) {
        // Compares background and mark at each position.
        if (oldList == newList) return true;
        if (oldList == null || newList == null) return false;
        if (oldList.size() != newList.size()) return false;
        for (int i = 0; i < oldList.size(); i++) {
            HomeItemExtra.ThumbnailItem oldThumb = oldList.get(i);
            HomeItemExtra.ThumbnailItem newThumb = newList.get(i);
            if (!TextUtils.equals(oldThumb.getBackground(), newThumb.getBackground())) return false;
            if (!TextUtils.equals(oldThumb.getDefaultMark(), newThumb.getDefaultMark())) return false;
        }
        return true;
    }

    public static Set<String> getRefreshingBackgroundUrls(RainHomeView view) {
        return view.refreshingBackgroundUrls;
    }

    public static void refreshThemeColor(RainHomeView view) {
        view.updateThemeColor();
    }

    public static String getSelectedEngine(RainHomeView view) {
        return view.selectedEngine;
    }

    public static void requestUpload(RainHomeView view) {
        view.uploadData();
    }

    public static void triggerUpload(RainHomeView view) {
        view.uploadData();
    }

    public static void dispatchLocalBackgroundResult(RainHomeView view, String backgroundUrl, File localFile, boolean nightModeEnabled) {
        // Goes straight to applyLocalBackgroundFile without a thread check, so it must run on the
        // main thread. The third argument is passed on as the fallback-to-default flag.
        view.onLocalBackgroundResult(backgroundUrl, localFile, nightModeEnabled);
    }

    public static Handler getTouchHandler(RainHomeView view) {
        return view.touchHandler;
    }

    public static RainHomeApi.HomeDataCallback createNetworkCallback(RainHomeView view) {
        return view.wrapNetworkCallback();
    }

    private void applyGridSize(HomeItem item, int gridWidth, int gridHeight) {
        // Creates the extras if missing. Example: extras at 4×2, not full width; a call with 4 and
        // 2 does nothing, while a call with 3 and 2 clears fullWidth, stores 3×2, refreshes the
        // row and schedules an upload.
        HomeItemExtra extra = item.getExtra();
        if (extra == null) {
            extra = new HomeItemExtra();
            item.setExtra(extra);
        }

        boolean changed = extra.getGridWidth() != gridWidth
                || extra.getGridHeight() != gridHeight
                || extra.isFullWidth();
        if (!changed) return;

        extra.setFullWidth(false);
        extra.setGridWidth(gridWidth);
        extra.setGridHeight(gridHeight);

        // An item not in the top-level list, such as one inside a folder, gets a full refresh
        // instead of a row update.
        int position = dataList.indexOf(item);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }

        uploadData();
    }

    private boolean onPcHomeKey(View v, int keyCode, KeyEvent event) {
        // Acts on key-up only. Back first goes back in the page's history and hides the PC home
        // once there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pcHomeWebView != null && pcHomeWebView.canGoBack()) {
                pcHomeWebView.goBack();
            } else {
                hidePcHome();
            }
            return true;
        }
        return false;
    }

    private void onReconnectResult(boolean showSuccess, OfflinePanel.OfflinePanelCallback callback) {
        // When online, it pushes local edits if mCk is set and reloads otherwise. The callback
        // must be a DialogViewHolder; its views are updated through DialogStateTask, posted on the
        // dialog's container.
        if (showSuccess) {
            if (!TextUtils.isEmpty(mCk)) {
                uploadData();
            } else {
                loadData();
            }
        }
        if (callback != null) {
            DialogViewHolder holder = (DialogViewHolder) callback;
            holder.container.post(new DialogStateTask(
                    holder.titleView, showSuccess, holder.subtitleView,
                    holder.dismissable, holder.container, holder.dialog));
        }
    }

    private void postReconnect(OfflinePanel.OfflinePanelCallback callback, boolean showSuccess) {
        mainHandler.post(() -> onReconnectResult(showSuccess, callback));
    }

    private void onLocalBackgroundResult(String backgroundUrl, File localFile, boolean nightModeEnabled) {
        // Main-thread entry used by the static bridge.
        applyLocalBackgroundFile(backgroundUrl, localFile, nightModeEnabled);
    }


    private void onIconUriPicked(HomeItem item, Uri sourceUri) {
        // A scaled copy is uploaded when EditIconDialog can produce one; otherwise the original
        // URI is uploaded. A null pick is ignored.
        if (sourceUri == null) {
            return;
        }
        Uri optimizedUri = EditIconDialog.saveScaledImage(getContext(), sourceUri);
        if (optimizedUri != null) {
            uploadLogo(optimizedUri, item);
        } else {
            uploadLogo(sourceUri, item);
        }
    }

    private void onRetryClick(View v) {
        // Hides the error panel before reloading; a second failure shows it again through
        // showLoadError.
        llErrorPanel.setVisibility(GONE);
        loadData();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Handles the IME search action or a hardware Enter key-down. The event is consumed even
        // when the query is empty, in which case nothing is sent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String query = etSearch.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                RainHomeView.onEvent("SEARCH", query);
            }
            return true;
        }
        return false;
    }

    private void onPcHomeClick(View v) {
        checkAndOpenPcHome();
    }

    private boolean onSettingsLongClick(View v) {
        // A long press opens settings directly on tab 5, the desktop tab.
        openSettings(5);
        return true;
    }

    private void onSettingsClick(View v) {
        openSettings();
    }

    private void onOfflineClick(View v) {
        showOfflinePanel();
    }

    private void onLoginStateChanged(boolean loginSuccess) {
        // A failed liveness check does nothing; a live one pushes local data.
        if (loginSuccess) {
            uploadData();
        }
    }

    private void onPcHomeWebViewReady(String resolvedUrl, PreviewWebController webView) {
        // The page can finish loading after the view has left the window; in that case the
        // controller is destroyed instead of attached.
        if (flPcHomeWeb == null || getWindowToken() == null) {
            webView.destroy();
            return;
        }
        pcHomeWebView = webView;
        webView.setListener(new DefaultTaskListener() {
            @Override
            public boolean onSelectItem(WebRequestInfo reqInfo, boolean hasHeader) {
                // Link handling: the in-app close scheme hides the PC page, links on the checked
                // host stay in this web view (returning false lets it load them), and all other
                // links are posted as TOURL events.
                String targetUrl = reqInfo.getUrl() == null ? "" : reqInfo.getUrl().toString();
                if (targetUrl.startsWith("browser://rainhome")) {
                    RainHomeView.this.hidePcHome();
                    return true;
                }
                if (TextUtils.equals(NeverEqualPolicy.getHost2(targetUrl), "tab.browser.example")) {
                    return false;
                }
                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, targetUrl));
                return true;
            }
        });
        attachPcHomeWebView(webView);
        // The view is attached, shown and resumed before the load, so the page renders into a
        // visible view.
        webView.setVisibility2(VISIBLE);
        webView.resume();
        webView.loadUrl(resolvedUrl);
    }

    private void onSyncError(Exception e) {
        Toast.makeText(getContext(), getContext().getString(R.string.rainhome_sync_failed, e.getMessage()), Toast.LENGTH_SHORT).show();
    }

    private void hideFabIfNotShown() {
        // End action of the hide animation. It checks the flag again because a show may have
        // arrived during the animation, and it uses INVISIBLE so the layout keeps the space.
        if (!isPcHomeEntryShown && fabPcHome != null) {
            fabPcHome.setVisibility(INVISIBLE);
        }
    }

    private void onItemClicked(HomeItem item, int pos) {
        // The position is unused; handleItemClick routes the click by item type.
        handleItemClick(item);
    }

    private void onUploadRequested() {
        uploadData();
    }

    // 判断宽高
    private SpanSize computeSpanSize(Integer position) {
        // Column and row span for a grid cell. Non-widget items and out-of-range positions are
        // 1×1. For widgets the extras decide first: full width takes spanCount columns, a positive
        // gridWidth is capped at spanCount, and the height is gridHeight or 1.
        int w = 1;
        int h = 1;
        if (dataList == null || position >= dataList.size()) {
            return new SpanSize(w, h);
        }
        HomeItem item = dataList.get(position);
        if (item.getType() == 2) {
            boolean horizontalSizeResolved = false;
            HomeItemExtra extra = item.getExtra();
            if (extra != null) {
                if (item.getExtra().isFullWidth()) {
                    w = spanCount;
                    horizontalSizeResolved = true;
                } else if (item.getExtra().getGridWidth() > 0) {
                    w = Math.min(item.getExtra().getGridWidth(), spanCount);
                    horizontalSizeResolved = true;
                } else {
                    w = 1;
                }
                h = item.getExtra().getGridHeight() > 0
                        ? item.getExtra().getGridHeight() : 1;
            }

            // Without an explicit width, the widget name decides, and for the listed names these
            // rules also override a height taken from the extras. Example with spanCount 5:
            // hot-search with gridWidth 0 and gridHeight 3 becomes 4×2.
            if (!horizontalSizeResolved) {
                String widgetName = item.getWidget();
                // Full-width names are set first. Weather is then narrowed to 2×1, so it ends up 2
                // wide despite being in this list.
                w = ("spacer".equals(widgetName) || "logo".equals(widgetName) || "search".equals(widgetName)
                        || "ai-search".equals(widgetName) || "yiyan".equals(widgetName)
                        || "weather".equals(widgetName) || "clock".equals(widgetName)) ? spanCount : w;
                if ("clock".equals(widgetName)) {
                    h = 1;
                }
                if ("ai-search".equals(widgetName)) {
                    h = 2;
                }
                if ("weather".equals(widgetName)) {
                    w = 2;
                    h = 1;
                }
                if ("food-choice".equals(widgetName)) {
                    w = 2;
                    h = 1;
                }
                if ("hot-search".equals(widgetName)) {
                    // Example: with 3 columns, hot-search takes 3×2.
                    w = Math.min(4, spanCount);
                    h = 2;
                }

                if (!"spacer".equals(widgetName) && !"logo".equals(widgetName)
                        && !"search".equals(widgetName) && !"ai-search".equals(widgetName)
                        && !"yiyan".equals(widgetName) && !"weather".equals(widgetName)
                        && !"clock".equals(widgetName) && !"hot-search".equals(widgetName)
                        && !"food-choice".equals(widgetName)) {
                    // Widget names not listed above fall back to 2×1.
                    w = 2;
                    h = 1;
                }
            }
        }
        return new SpanSize(w, h);
    }

    private void onLongPressDetected() {
        // Ignored while an external drag is active; otherwise a move beyond the slop will now
        // start an item drag.
        if (this.isDrag) {
            return;
        }
        this.isLongPressDetected = true;
    }

    // 长按后的回调
    private void onLongPressMenuOpen() {
        // Runs 600 ms after the DOWN unless removed earlier. The popup attaches to the holder
        // recorded at DOWN.
        if (this.isDrag) {
            return;
        }
        this.isMenuShown = true;
        showMenu(this.currentTouchViewHolder);
    }

    // 点击后界面操作
    private void onMenuEditClick(RecyclerView.ViewHolder vh, Context menuContext, View v) {
        // Hot-search tiles get the size dialog and icons get the edit dialog. Other types, or a
        // holder no longer bound (position -1), get the unavailable toast.
        int pos = vh.getAdapterPosition();
        if (pos != -1) {
            HomeItem item = dataList.get(pos);
            if (item.getType() == 2 && "hot-search".equals(item.getWidget())) {
                hideMenu();
                showHotSearchEditDialog(item);
                return;
            }
            if (item.getType() == 0) {
                if (menuContext instanceof FragmentActivity) {
                    String serviceApi = this.mServiceApi;
                    String username = this.mUsername;
                    boolean isNightMode = this.mNight;
                    // The dialog receives the item as a Serializable argument, so edits arrive on
                    // a copy and are matched back by id through indexOfItem.
                    EditIconDialog dialog = new EditIconDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("arg_item", item);
                    args.putString("arg_service_api", serviceApi);
                    args.putString("arg_username", username);
                    args.putBoolean("arg_is_night_mode", isNightMode);
                    dialog.setArguments(args);
                    dialog.setOnEditListener(new EditIconDialog.OnEditListener() {
                        @Override
                        public void onSave(HomeItem edited) {
                            // The item may have moved or been deleted while the dialog was open;
                            // with no match, the edit is dropped.
                            int index = indexOfItem(edited.getId());
                            if (index < 0) return;
                            HomeItem target = dataList.get(index);
                            // Only the title, URL and icon are copied back; the other fields of
                            // the original stay as they were.
                            target.setTitle(edited.getTitle());
                            target.setUrl(edited.getUrl());
                            target.setIconUri(edited.getIconUri());
                            adapter.notifyItemChanged(index);
                            uploadData();
                        }

                        @Override
                        public void onDelete(HomeItem edited) {
                            int index = indexOfItem(edited.getId());
                            if (index < 0) return;
                            dataList.remove(index);
                            adapter.notifyItemRemoved(index);
                            uploadData();
                        }
                    });
                    dialog.show(((FragmentActivity) menuContext).getSupportFragmentManager(), "EditIconDialog");
                }
                // A context that is not a FragmentActivity opens nothing but still closes the
                // popup.
                hideMenu();
                return;
            }
        }
        Toast.makeText(menuContext, menuContext.getString(R.string.rainhome_edit_unavailable), Toast.LENGTH_SHORT).show();
        hideMenu();
    }

    /** Position of the item with that id in dataList, or -1 (the icon dialog edits a copy). */
    private int indexOfItem(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (android.text.TextUtils.equals(dataList.get(i).getId(), id)) return i;
        }
        return -1;
    }

    private void onMenuDeleteClick(RecyclerView.ViewHolder vh, View v) {
        // Position -1 means the holder is no longer bound; the popup then closes without deleting
        // anything.
        int pos = vh.getAdapterPosition();
        if (pos != -1) {
            dataList.remove(pos);
            adapter.notifyItemRemoved(pos);
            uploadData();
        }
        hideMenu();
    }

    private void onOfflineReconnect(OfflinePanel.OfflinePanelCallback callback) {
        attemptReconnect(callback);
    }

    private static void onDownloadDismissClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        dialog.dismiss(true);
    }

    private void onDownloadSettingsClick() {
        openSettings(5);
    }

    private void onDownloadHomeClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        dialog.dismiss(true);
        // DelayedRunnable, which receives this view, is posted after the dialog closes.
        mainHandler.post(new DelayedRunnable(this));
    }

    private void onDownloadCopyClick(per.goweii.anylayer.dialog.DialogLayer dialog, View v) {
        // Copies a fixed download address to the clipboard. A missing clipboard service leads to
        // the failure toast, and the dialog closes in both cases.
        try {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) throw new IllegalStateException("Clipboard unavailable");
            ClipData clip = ClipData.newPlainText(getContext().getString(R.string.rainhome_pc_clipboard_label), "https://browser.example/");
            cm.setPrimaryClip(clip);
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_copy_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_copy_failed), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss(true);
    }

    private boolean onPcLoginDismissed(BaseDialog dialog, View v) {
        // The entry is hidden through a post on the main handler after the dialog is dismissed.
        dialog.doDismiss();
        this.mainHandler.post(() -> setPcHomeEntryShown(false));
        return true;
    }

    private boolean onPcLoginLinkClick(BaseDialog dialog, View v) {
        launchLoginActivity();
        return false;
    }

    private void onPcLoginSettingsClick() {
        openSettings(5);
    }

    private void launchLoginActivity() {
        // Starts the login screen by class name. FLAG_ACTIVITY_NEW_TASK is added when the context
        // is not an Activity, as Android requires, and a failed start shows a fallback toast.
        try {
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.norvanex.moduleuser.ui.activitys.LoginActivity");
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_login_fallback), Toast.LENGTH_SHORT).show();
        }
    }

    // 下载数据
    private void loadBgBackground(String imgUrl, File cacheFile) {
        // The payload's bytes go to a pool thread to be written as PNG and shown. A failure hands
        // the URL to RainHomeRefresh on the main thread.
        RainHomeApi.downloadBytes(imgUrl, new RainHomeApi.ConfigCallback() {
            @Override
            public void onSuccess(BackgroundCodec.EncodedPayload payload) {
                GeekThreadPools.executeWithGeekThreadPool(() -> saveAndApplyBackground(cacheFile, payload.bytes, imgUrl));
            }

            @Override
            public void onError() {
                RainHomeView.this.mainHandler.post(new RainHomeRefresh(RainHomeView.this, imgUrl));
            }
        });
    }

    private void loadDataFromCache() {
        // Runs synchronously inside setInitParams, before the network load. The cached copy wins;
        // otherwise the bundled defaults are applied, with usingDefaultData set first so the
        // offline panel can tell. With neither, nothing happens. Exceptions are swallowed.
        try {
            if (this.mParseListener != null) {
                HomeData cachedData = KeyValueStore2.getCachedHomeData();
                if (cachedData != null) {
                    this.usingDefaultData = false;
                    this.mParseListener.onSuccess(cachedData);
                    return;
                }
                HomeData fallbackData = RainHomeApi.loadDefaultHomeData(getContext());
                if (fallbackData != null) {
                    this.usingDefaultData = true;
                    this.mParseListener.onSuccess(fallbackData);
                }
            }
        } catch (Exception e) {}
    }

    // 下载数据
    private void loadNormalBackground(String imgUrl, File cacheFile) {
        // Same as loadBgBackground, but using the plain image download.
        RainHomeApi.downloadImage(imgUrl, new RainHomeApi.ImageCallback() {
            @Override
            public void onSuccess(byte[] data) {
                GeekThreadPools.executeWithGeekThreadPool(() -> saveAndApplyBackground(cacheFile, data, imgUrl));
            }

            @Override
            public void onError() {
                RainHomeView.this.mainHandler.post(new RainHomeRefresh(RainHomeView.this, imgUrl));
            }
        });
    }

    public static void onLongPressMenu(RainHomeView onLongPressShowListener) {
        onLongPressShowListener.onLongPressMenuOpen();
    }

    public static TextView getErrorMessageView(RainHomeView outerView) {
        return outerView.tvErrorMessage;
    }

    public static IconOp toIconOp(IconOp op) {
        return normalizeIconOp(op);
    }

    private void applyBackgroundImageCache(File cacheFile, File displayFile, String imgUrl) {
        // Worker path after a cached image was shown. It converts an older file to PNG if the PNG
        // is missing, then refreshes from whichever file exists once that file is older than the
        // cache period.
        migrateBackgroundCacheToPngIfNeeded(cacheFile, displayFile);

        File sourceFile = displayFile.exists() ? displayFile : cacheFile;
        refreshBackgroundCacheIfNeeded(imgUrl, sourceFile, displayFile);
    }

    private void migrateBackgroundCacheToPngIfNeeded(File cacheFile, File displayFile) {
        // Converts only when the old file exists, the PNG does not, and the two paths differ. An
        // undecodable old file is left as it is.
        if (cacheFile == null || displayFile == null) return;
        if (!cacheFile.exists() || displayFile.exists()) return;
        if (TextUtils.equals(cacheFile.getAbsolutePath(), displayFile.getAbsolutePath())) return;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            if (bitmap == null) return;
            saveBitmapToFile(displayFile, bitmap);
        } catch (Exception e) {
            // 忽略迁移失败，走原逻辑
        }
    }

    public static void reconnectOffline(RainHomeView view, DialogViewHolder holder) {
        view.onOfflineReconnect(holder);
    }

    public static void setCurrentIconInnerPadding(RainHomeView outerView, int px) {
        outerView.currentIconInnerPadding = px;
    }



    private static IconOp normalizeIconOp(IconOp op) {
        // Example: an op whose url is a table key mapped to {A, B} becomes an op with url = the
        // internal scheme followed by B and actionUrl = the fixed icon prefix + A + .png, keeping
        // its label and enabled flag. A null op, an empty url or a missing key returns the op
        // unchanged.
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
        // Re-reads the SHOW_DESKTOP_ENTRY key, so a settings change takes effect without waiting
        // for a scroll.
        view.setPcHomeEntryShown(KeyValueStore2.mmkv.decodeBool("SHOW_DESKTOP_ENTRY", true));
    }

    public static void accessSetCurrentIconRadius(RainHomeView view, int currentIconRadius) {
        view.currentIconRadius = currentIconRadius;
    }

    public static void onEvent(String type, String content) {
        // Static and shared: with no globalListener nothing is routed, and routing also needs
        // THEMEONCE stored as false, since its default of true blocks it. SEARCH posts a TOURL
        // event with the query. URL opens internal schemes through HomeActivity.openInternalUrl
        // and posts other URLs as TOURL. OTHER with translateBottom clears the bottom bar color
        // when that bar is visible.
        if (globalListener != null) {
            HomeFragment2 fragment = ((RainHomeEventListener) globalListener).homeFragment;

            if (!KeyValueStore.kv.decodeBool("THEMEONCE", true)) {
                if (TextUtils.equals(type, "SEARCH")) {

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, content));

                } else {
                    if (TextUtils.equals(type, "OTHER") && TextUtils.equals("translateBottom", content)) {
                        try {
                            // Touches the host activity only when it is a HomeActivity with a
                            // visible bottom layout; errors are printed and ignored.
                            Context context = fragment.hostContext;
                            if (context instanceof HomeActivity && ((HomeActivity) context).bottomLayout != null
                                    && ((HomeActivity) context).bottomLayout
                                    .getVisibility() == View.VISIBLE) {
                                ((HomeActivity) fragment.hostContext).bottomView
                                        .setmBackgroundColor(0);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    if (TextUtils.equals(type, "URL")) {
                        // The host context is cast to HomeActivity here without a check, so URL
                        // events with these schemes need a HomeActivity host.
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
        // Counterpart of addDragBorder: clears the item background.
        view.setBackground(null);
    }

    private void openPcHome(String url) {
        // Shows the container above its siblings, posting the show event only on the
        // hidden-to-visible change. An existing controller that still has a view is reattached and
        // resumed; otherwise a new PreviewWebController is created and onPcHomeWebViewReady loads
        // the URL once it is ready.
        if (flPcHomeWeb == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean wasVisible = flPcHomeWeb.getVisibility() == View.VISIBLE;
        flPcHomeWeb.setVisibility(View.VISIBLE);
        flPcHomeWeb.bringToFront();
        if (!wasVisible) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_SHOW));
        }
        PreviewWebController pcHomeWebView = this.pcHomeWebView;
        if (pcHomeWebView != null && pcHomeWebView.getView() != null) {
            // reuse the already created web view
            attachPcHomeWebView(this.pcHomeWebView);
            // 0 is View.VISIBLE.
            this.pcHomeWebView.setVisibility2(0);
            this.pcHomeWebView.resume();
            return;
        }
        RainHomeView view = this;
        this.pcHomeWebView = new PreviewWebController(getContext(), flPcHomeWeb,
                webView -> view.onPcHomeWebViewReady(url, webView), true, null);
    }

    private void openUrl(String url) {
        // Null or empty URLs are dropped; others go through the static onEvent as URL events.
        if (url == null || url.isEmpty()) return;

        onEvent("URL", url);
    }

    private void openSettings(int tabIndex) {
        // Builds a RainHomeSettings controller from the current values and shows it in a dialog
        // layer. Without a FragmentActivity host, only a toast appears.
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            RainHomeSettings controller = new RainHomeSettings((FragmentActivity) context);
            controller.hexListener = new HomeItemUpdater(this);

            boolean isPcConnected = mServiceApi != null && !mServiceApi.isEmpty();

            controller.iconSize = currentIconSize;
            controller.iconRadius = currentIconRadius;
            controller.selectedColor = iconTextColor;
            // Values are clamped for the panel: opacity to 0..100, inner padding to 0..24, and the
            // tab to 0..5, matching six tabs from 0 (background) to 5 (desktop).
            controller.backgroundOpacity = Math.max(0, Math.min(100, currentOuterBackgroundOpacity));
            controller.privateCloudEnabled = isPcConnected;
            controller.selectedWallpaper = currentBackgroundUrl;
            controller.darkMode = BaseApplication.getAppContext().getNightModeParent();
            controller.innerPadding = Math.max(0, Math.min(24, currentIconInnerPadding));
            controller.showDesktopEntry = KeyValueStore2.kv.decodeBool("SHOW_DESKTOP_ENTRY", true);
            controller.currentTab = Math.max(0, Math.min(5, tabIndex));

            ArrayList<HomeItem> items = new ArrayList<>(dataList);
            ArrayList<HomeItem> iconItems = new ArrayList<>();
            // Only top-level icons (type 0) are offered for organizing; folders, their children
            // and widgets are left out.
            for (HomeItem item : items) {
                if (item.getType() == 0) {
                    iconItems.add(item);
                }
            }
            controller.organizeItems = iconItems;
            controller.darkMode = BaseApplication.getAppContext().getNightModeParent();

            Context settingsContext = controller.activity;
            per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(settingsContext);
            layer.setAvoidStatusBar(true);
            layer.setContentView(R.layout.fragment_settings);
            // Night mode uses the theme's night color behind the layer; day mode uses transparent.
            layer.setBackgroundColorInt(controller.darkMode ? ThemeColors.nightBackground : 0);
            layer.setCancelableOnClickKeyBack(true);
            layer.setCancelableOnTouchOutside(true);
            controller.dialog = layer;
            layer.show();

            View view = controller.dialog.getContentView();
            controller.applyPanelTheme(view);
            view.findViewById(R.id.btn_close).setOnClickListener(new DismissLayerClickListener(controller));
            controller.recyclerView = (RecyclerView) view.findViewById(R.id.rv_settings_menu);
            controller.viewPager = (ViewPager2) view.findViewById(R.id.vp_settings_content);
            (controller.tabs = new ArrayList<>()).add(settingsContext.getString(R.string.settings_menu_background));
            // Tab titles in index order. currentTab and the tab numbers passed to openSettings
            // refer to this order.
            controller.tabs.add(settingsContext.getString(R.string.settings_menu_icon));
            controller.tabs.add(settingsContext.getString(R.string.settings_menu_component));
            controller.tabs.add(settingsContext.getString(R.string.settings_menu_manage));
            controller.tabs.add(settingsContext.getString(R.string.settings_menu_service));
            controller.tabs.add(settingsContext.getString(R.string.settings_menu_desktop));

            ArrayList menuTitles = controller.tabs;
            SettingsItemListener itemListener = new SettingsItemListener(controller);
            boolean nightMode = controller.darkMode;
            RainHomeSettings.TabAdapter menuAdapter = new RainHomeSettings.TabAdapter();
            menuAdapter.selectedIndex = 0;
            menuAdapter.titles = menuTitles;
            menuAdapter.callback = itemListener;
            menuAdapter.darkMode = nightMode;
            controller.tabAdapter = menuAdapter;
            // horizontal menu
            controller.recyclerView.setLayoutManager(new LinearLayoutManager(settingsContext, 0, false));
            controller.recyclerView.setAdapter(controller.tabAdapter);
            // PageAdapter is an inner class, so it is created through the controller instance.
            RainHomeSettings.PageAdapter pagerAdapter = controller.new PageAdapter();
            controller.viewPager.setAdapter(pagerAdapter);
            controller.viewPager.registerOnPageChangeCallback(new SettingsPageChangeCallback(controller));

            int selectedTab = controller.currentTab;
            ViewPager2 contentPager = controller.viewPager;
            if (contentPager != null) {
                // Jumps to the requested tab with smooth scrolling, after the pager has its
                // adapter.
                contentPager.setCurrentItem(selectedTab, true);
            }
            controller.applyPanelTheme(view);

            // the host activity may expose a setter for the settings layer
            try {
                // Optional hook: a host that declares setSettingsLayer(RainHomeSettings) receives
                // the controller through reflection. A host without that method throws
                // NoSuchMethodException, which is printed and ignored.
                context.getClass().getMethod("setSettingsLayer", RainHomeSettings.class).invoke(context, controller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context,
                    context.getString(R.string.rainhome_settings_unavailable),
                    Toast.LENGTH_SHORT).show();
        }

    }

    public static void accessSetCurrentIconSize(RainHomeView view, int currentIconSize) {
        view.currentIconSize = currentIconSize;
    }

    private List<HomeItem> parseHomeItemList(JSONArray array) {
        // Entries that are not objects are skipped. The opt* getters give defaults for missing
        // keys (empty strings, 0 and false), so an item without a type reads as an icon (0).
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
                    // Children are parsed recursively; a child key whose value is not an array
                    // leaves the child list unset.
                    item.setChild(parseHomeItemList(childArray));
                }
            }
            items.add(item);
        }
        return items;
    }

    private List<HomeItem> parseHomeItems(String json) {
        // Malformed JSON yields an empty list rather than an error. On success, missing or
        // duplicate ids are replaced.
        List<HomeItem> items = new ArrayList<>();
        try {
            items = parseHomeItemList(new JSONArray(json));
            ensureUniqueIds(items);
        } catch (Exception e) {
        }
        return items;
    }

    private void performSearch() {
        // The search page opens through the internal search address, routed by onEvent.
        onEvent("URL", "ktllq://gosearch");
    }

    private void performUpload(String content, String iconJson) {

        String targetServiceApi = mServiceApi;
        String targetUsername = mUsername;
        String targetCk = mCk;
        String targetDevid = mDevid;
        String targetBgUrl = currentBackgroundUrl;
        String targetEngine = selectedEngine;

        RainHomeApi.HomeDataCallback callback = new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData newHomeData) {
                RainHomeView.this.mainHandler.post(() -> applyUploadResult(newHomeData));
            }

            @Override
            public void onError(Exception e) {
                RainHomeView.this.mainHandler.post(RainHomeView.this::onUploadFailed);
            }
        };

        String apiUrl;
        if (targetServiceApi != null && !targetServiceApi.isEmpty() && targetUsername != null && !targetUsername.isEmpty()) {
            apiUrl = targetServiceApi + "Home/set?ck=" + targetCk + "&devid=" + targetDevid + "&key=" + targetUsername;
        } else {
            apiUrl = "https://sync.example/user/setv2?ck=" + targetCk + "&devid=" + targetDevid;
        }

        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", content);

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
        // Runs on a pool thread from uploadDataInner. It makes up to four attempts; waits of 1, 2
        // and 4 s (1000 × 2^(i-1)) precede attempts two to four, 7 s in total.
        boolean success = false;
        Exception lastException = null;
        int maxRetries = 3;

        for (int i = 0; i <= maxRetries; i++) {
            try {
                if (i > 0) {
                    // exponential backoff between retries
                    long delay = 1000L * (long) Math.pow(2, i - 1);
                    Thread.sleep(delay);
                }

                // The connection and background fields are read at send time, so values changed
                // during the waits are the ones sent. The content is the snapshot taken on the
                // main thread.
                RainHomeApi.pushHomeData(mServiceApi, mUsername, mCk, mDevid, contentBase64, currentBackgroundUrl, currentBackgroundUrl, selectedEngine, iconJson);
                success = true;
                break;
            } catch (Exception e) {
                lastException = e;

                // An interrupt during a wait is restored on the thread and ends the retries. The
                // InterruptedException becomes lastException, so the failure path runs.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        if (success) {
            // On success the pending-sync mark is cleared and offline mode is left on the main
            // thread.
            KeyValueStore2.kv.encode("KEY_NEEDS_SYNC", 0);
            mainHandler.post(this::exitOfflineMode);
        } else {
            if (lastException != null) {
                // On failure a pending sync is marked, and the toast is skipped while offline mode
                // is already shown.
                KeyValueStore2.kv.encode("KEY_NEEDS_SYNC", 1);
                final Exception error = lastException;
                if (!isOfflineMode) {
                    mainHandler.post(() -> onSyncError(error));
                }
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        RainHomeView view = RainHomeView.this;
                        try {
                            String ck = RainHomeView.getCk(view);
                            // The report masks mCk as *** and includes the other fields plus the
                            // content as sent.
                            String errorLog = "LogReport: [Error=" + error.getMessage() + ", mServiceApi=" + view.mServiceApi
                                    + ", mUsername=" + view.mUsername + ", mCk=" + (ck == null ? null : "***")
                                    + ", mDevid=" + RainHomeView.getDevid(view) + ", contentBase64=" + contentBase64
                                    + ", currentBackgroundUrl=" + RainHomeView.getCurrentBackgroundUrl(view)
                                    + ", selectedEngine=" + RainHomeView.getSelectedEngine(view) + ", iconJson=" + iconJson + "]";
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
        view.updateSpanCount();
    }

    public static void accessSetCurrentOuterBackgroundOpacity(RainHomeView view, int currentOuterBackgroundOpacity) {
        view.currentOuterBackgroundOpacity = currentOuterBackgroundOpacity;
    }

    public static void invokeOnPcDownloadMessageClick(per.goweii.anylayer.dialog.DialogLayer layer, View view) {
        onDownloadDismissClick(layer, view);
    }

    public static void accessSetCurrentTouchViewHolder(RainHomeView view, RecyclerView.ViewHolder currentTouchViewHolder) {
        view.currentTouchViewHolder = currentTouchViewHolder;
    }

    private void recordLastError(Exception e) {
        // Maps error messages to short codes for the offline panel. Example: HTTP Error: 502 gives
        // HTTP 502; the Api Error: and Upload Failed: prefixes give API and UPLOAD. Other
        // exceptions use their simple class name, with the full class name as detail when the
        // message is empty, and a null exception gives unknown.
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
        lastErrorDetail = TextUtils.isEmpty(msg) ? e.getClass().getName() : msg;
    }

    private void persistBackgroundCache(String backgroundValue, File file) {
        // Both keys are written together, so a later lookup can check that the stored path belongs
        // to the requested URL.
        if (TextUtils.isEmpty(backgroundValue) || file == null || !file.exists()) {
            return;
        }
        String filePath = file.getAbsolutePath();
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_URL", backgroundValue == null ? "" : backgroundValue);
        KeyValueStore2.putString("KEY_LAST_BACKGROUND_PATH", filePath == null ? "" : filePath);
    }

    private void refreshBackgroundCacheIfNeeded(String backgroundValue, File file, File bgOutFile) {
        // Refreshes only when the file is at least three days old or its time is unknown, and only
        // one refresh per URL at a time, since add returns false while one is in flight.
        if (TextUtils.isEmpty(backgroundValue) || file == null || !file.exists()) {
            return;
        }
        if (!shouldRefreshBackgroundCache(file)) {
            return;
        }
        if (!refreshingBackgroundUrls.add(backgroundValue)) {
            return;
        }

        // The request carries a time query, but the key and the output file stay tied to the bare
        // URL.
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
                GeekThreadPools.executeWithGeekThreadPool(() -> refreshCacheFile(file, result.bytes, key));
            }

            @Override
            public void onError() {
                // A failed download releases the URL so a later check can try again; the old file
                // stays in use.
                RainHomeView.getRefreshingBackgroundUrls(RainHomeView.this).remove(key);
            }
        });
    }

    private void refreshNormalBackground(String url, final String key, final File file) {
        RainHomeApi.downloadImage(url, new RainHomeApi.ImageCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                GeekThreadPools.executeWithGeekThreadPool(() -> refreshCacheFile(file, bytes, key));
            }

            @Override
            public void onError() {
                RainHomeView.getRefreshingBackgroundUrls(RainHomeView.this).remove(key);
            }
        });
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallow) {
        // Before the view has a parent, the request is dropped.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void resetHorizontalHomeGesture() {
        // Ends the gesture and lets the parent intercept again.
        isHorizontalHomeGestureActive = false;
        horizontalGestureMode = -1;
        horizontalParentReserved = false;
        requestParentDisallowInterceptTouchEvent(false);
    }


    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days. shouldRefreshBackgroundCache compares
     * the file age against it.
     */
    private static final long STARTUP_BACKGROUND_CACHE_DURATION_MS = 3L * 24 * 60 * 60 * 1000;

    private File resolveBackgroundCacheFile(String url) {
        // Prefers the .png cache, then the extensionless legacy file. When neither exists, the
        // .png path is returned, so callers must test exists().
        File currentCacheFile = getBackgroundCacheFile(url);
        if (currentCacheFile.exists()) {
            return currentCacheFile;
        }
        File legacyCacheFile = getLegacyBackgroundCacheFile(url);
        if (legacyCacheFile.exists()) {
            return legacyCacheFile;
        }
        return currentCacheFile;
    }

    private File resolvePersistedBackgroundFile(String targetUrl, boolean allowStartupOnly) {
        // Lookup order: the persisted path recorded for this URL; then an existing cache file,
        // which gets persisted; then, only for startup without HomeData, the last persisted file.
        File persistedFile = getPersistedBackgroundFileForUrl(targetUrl);
        if (persistedFile != null) {
            return persistedFile;
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            File cacheFile = resolveBackgroundCacheFile(targetUrl);
            if (cacheFile.exists()) {
                persistBackgroundCache(targetUrl, cacheFile);
                return cacheFile;
            }
        }
        return allowStartupOnly ? getPersistedBackgroundFile() : null;
    }

    private void restoreStartupBackground() {
        // During init this runs on the main thread, so dispatchLocalBackgroundResult applies the
        // stored background inline; with no stored background, the default is shown.
        if (ivBackground == null) {
            return;
        }
        File startupBackgroundFile = getStartupBackgroundFile();
        if (startupBackgroundFile != null) {
            dispatchLocalBackgroundResult(currentBackgroundUrl, startupBackgroundFile, true);
            return;
        }
        showDefaultBackground();
    }

    private void restoreView(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        view.setAlpha(1f);
    }

    public static void invokeInitClick(RainHomeView view, View clicked) {
        view.onRetryClick(clicked);
    }

    public static void handleClick(RainHomeView view, View v) {
        view.onPcHomeClick(v);
    }

    public static void setDownX(RainHomeView view, float downX) {
        view.downX = downX;
    }

    private void saveBitmapToFile(File backgroundFile, Bitmap bitmap) throws IOException {
        // Creates the directory if needed. The extra exists() check covers another thread creating
        // it in between. A directory that cannot be made is logged, nothing is written, and no
        // exception is thrown.
        File parentDir = backgroundFile.getParentFile();
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs() && !parentDir.exists()) {
            Log.w(TAG, "Failed to create background cache dir: " + parentDir.getAbsolutePath());
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(backgroundFile)) {
            // Android ignores the quality argument for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        }
    }

    private void saveDecodedBackgroundAsPng(File backgroundFile, byte[] bytes) throws IOException {
        // Undecodable bytes are only logged, so callers see a normal return with no file written.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            saveBitmapToFile(backgroundFile, bitmap);
            return;
        }
        Log.w(TAG, "Failed to decode background bytes for png cache");
    }
    
    private void setBackgroundUrl(String backgroundUrl) {
        // Null becomes empty. Two events follow through the static onEvent, which routes them only
        // when the global listener and THEMEONCE allow it.
        this.currentBackgroundUrl = backgroundUrl == null ? "" : backgroundUrl;
        onEvent("OTHER", "translateBottom");
        onEvent("URL", "ktllq://updatehome");
    }
    public static void setClickListener(GlobalListener l){
        // Replaces the static listener shared by every instance.
        globalListener = l;
    }

    private void setupRecyclerView(Context context) {
        // Can run more than once, for example when the column count changes. The previous touch
        // helper and item listener are detached first so handlers do not stack.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        if (mTouchListener != null) {
            recyclerView.removeOnItemTouchListener(mTouchListener);
        }

        updateThemeColor(false);

        adapter = new HomeAdapter(
                context,
                dataList,
                currentIconSize,
                currentIconRadius,
                iconTextColor,
                currentOuterBackgroundOpacity,
                engineList,
                selectedEngine,
                shouldUseWhiteText(),
                mNight
        );
        // 内边距限制在 0..24 之间
        adapter.paddingDp = Math.max(0, Math.min(24, currentIconInnerPadding));
        // paddingDp is clamped to 0..24 and set before updateMetrics so the metrics use it.
        adapter.updateMetrics();
        adapter.setOnItemClickListener((item, pos) -> RainHomeView.this.onItemClicked(item, pos));
        adapter.setOnDataChangeListener(new HomeAdapter.DataChangeListener() {});


        // 将 spanCount 应用到 LayoutManager
        SpannedGridLayoutManager slm = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
        int baseHeight = (int) (currentIconSize * density);
        int textHeight = sp2px(12);
        int margin = dp2px(4);
        // Cell height over width. Example at density 3 with icon size 46: base 138 px, margin
        // dp2px(4) = 12 px, 12 sp text = 36 px at the default font scale, giving (138 + 12 + 36) /
        // 138 ≈ 1.35.
        float aspectRatio = (float) (baseHeight + margin + textHeight) / baseHeight;
        mItemAspectRatio = aspectRatio;
        slm.setAspectRatio(aspectRatio);
        slm.requestLayout();
        Function1<Integer, SpanSize> fuck = this::computeSpanSize;
        slm.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(fuck));
        slm.requestLayout();

        recyclerView.setLayoutManager(slm);
        recyclerView.setAdapter(adapter);

        // 移除所有现有的装饰
        while (recyclerView.getItemDecorationCount() > 0) {
            // Decorations are removed one at a time from index 0, so exactly one spacing
            // decoration of 8 dp remains after a rebuild.
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) (8 * density)));

        // Read once and used by the touch listener's MOVE checks.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            // Set by a real reorder, so clearView uploads only when the order changed.
            public boolean dragStarted = false;
            // Drags start explicitly from the item touch listener, not from ItemTouchHelper's own
            // long press.
            @Override
            public boolean isLongPressDragEnabled() { return false; }

            // Drag in four directions; swiping is off (0).
            @Override
            public int getMovementFlags(RecyclerView r, RecyclerView.ViewHolder v) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Moving over the potential merge target highlights it instead of reordering.
                // Moving anywhere else restores any highlight and reorders through the adapter.
                int f = from.getAdapterPosition();
                int t = to.getAdapterPosition();
                
                if (f == -1 || t == -1) return false;

                RainHomeView host = RainHomeView.this;
                if (getPotentialMergeTarget(host) == to) {
                    // 如果是新的合并目标
                    if (host.mergeTarget != to) {
                        // 恢复旧的
                        if (host.mergeTarget != null) {
                            invokeRestoreView(host, host.mergeTarget.itemView);
                        }
                        setMergeTarget(host, to);
                        // 突出显示新的
                        invokeHighlightView(host, host.mergeTarget.itemView);
                    }
                    return false; // 不移动项目
                } else {
                    // 如果之前有合并目标，回复它
                    if (host.mergeTarget != null) {
                        invokeRestoreView(host, host.mergeTarget.itemView);
                        setMergeTarget(host, null);
                    }
                    // 执行移动
                    getAdapter(host).moveItem(f, t);
                    dragStarted = true;
                    return true;
                }
            }

            @Override
            public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
                // curX and curY are the dragged view's top-left corner, so adding half its size
                // gives its center. A dragged icon (type 0) whose center lies inside another icon
                // or a folder gets that holder as merge target; otherwise ItemTouchHelper's
                // default choice reorders.
                RainHomeView host = RainHomeView.this;
                setPotentialMergeTarget(host, null);
                int selectedPos = selected.getAdapterPosition();

                RecyclerView.ViewHolder bestFolderTarget = null;

                // 只有类型为 0 的项目可以被合并
                if (selectedPos != -1 && selectedPos < getDataList(host).size()
                        && ((HomeItem) getDataList(host).get(selectedPos)).getType() == 0) {
                    // Example: curX 100 with width 200 gives centerX 200, which must fall within a
                    // candidate's left..right bounds.
                    int centerX = curX + selected.itemView.getWidth() / 2;
                    int centerY = curY + selected.itemView.getHeight() / 2;

                    for (RecyclerView.ViewHolder target : dropTargets) {
                        int targetPos = target.getAdapterPosition();
                        if (targetPos == -1 || targetPos >= getDataList(host).size() || target == selected) continue;

                        HomeItem targetItem = (HomeItem) getDataList(host).get(targetPos);

                        boolean isFolder = targetItem.getType() == 1;
                        boolean isIcon = targetItem.getType() == 0;

                        if (isFolder || isIcon) {
                            View targetView = target.itemView;
                            int left = targetView.getLeft();
                            int top = targetView.getTop();
                            int right = targetView.getRight();
                            int bottom = targetView.getBottom();

                            if (centerX >= left && centerX <= right && centerY >= top && centerY <= bottom) {
                                bestFolderTarget = target;
                                break;
                            }
                        }
                    }
                }

                if (bestFolderTarget != null) {
                    setPotentialMergeTarget(host, bestFolderTarget);
                    // Switching to a different merge target clears the old highlight; onMove then
                    // highlights the new one.
                    if (host.mergeTarget != null && host.mergeTarget != bestFolderTarget) {
                        invokeRestoreView(host, host.mergeTarget.itemView);
                        setMergeTarget(host, null);
                    }
                    return bestFolderTarget;
                }
                
                // 如果没有文件夹目标，运行默认的（即列表排序）
                RecyclerView.ViewHolder defaultReturn = super.chooseDropTarget(selected, dropTargets, curX, curY);
                if (defaultReturn != host.mergeTarget && host.mergeTarget != null) {
                    invokeRestoreView(host, host.mergeTarget.itemView);
                    setMergeTarget(host, null);
                }
                return defaultReturn;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Drag start switches the adapter to drag mode, sending a drag_mode payload to all
                // items, resets dragStarted and borders the dragged view.
                RainHomeView host = RainHomeView.this;
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    setItemDragging(host, true);
                    // 全局拖拽模式：通知所有 view 开启拖拽
                    if (getAdapter(host) != null) {
                        HomeAdapter adapter = getAdapter(host);
                        if (!adapter.dragMode) {
                            adapter.dragMode = true;
                            
                            int count = adapter.getItemCount();
                            if (count > 0) {
                                adapter.notifyItemRangeChanged(0, count, "drag_mode");
                            }
                        }
                    }
                    dragStarted = false;
                    
                    setMergeTarget(host, null);
                    if (viewHolder != null) {
                        invokeAddDragBorder(host, viewHolder.itemView);
                    }
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    setItemDragging(host, false);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
            
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // On drop, a merge target means the two positions are merged; otherwise a real
                // reorder is uploaded. Drag mode is then switched off for all items and
                // RainHomeRunnable is posted on the list.
                super.clearView(recyclerView, viewHolder);
                RainHomeView host = RainHomeView.this;
                View v = viewHolder.itemView;
                invokeRemoveDragBorder(host, v);
                
                if (host.mergeTarget != null) {
                    int from = viewHolder.getAdapterPosition();
                    int to = host.mergeTarget.getAdapterPosition();
                    
                    invokeRestoreView(host, host.mergeTarget.itemView);
                    
                    if (from != -1 && to != -1) {
                        // If either holder has lost its position (-1), the merge is cancelled.
                        invokeHandleMerge(host, from, to);
                    }
                    setMergeTarget(host, null);
                } else if (dragStarted) {
                    requestUpload(host);
                }

                // 退出全局拖拽模式
                if (getAdapter(host) != null) {
                    HomeAdapter adapter = getAdapter(host);
                    if (adapter.dragMode) {
                        adapter.dragMode = false;
                        
                        int count = adapter.getItemCount();
                        if (count > 0) {
                            adapter.notifyItemRangeChanged(0, count, "drag_mode");
                        }
                    }
                }
                setItemDragging(host, false);
                recyclerView.post(new RainHomeRunnable(RainHomeView.this));
            }

            @Override
            public long getAnimationDuration(RecyclerView r, int animationType, float fromX, float fromY) {
                // 如果正处于“合并（文件夹）”模式，取消“放下”动画
                if (RainHomeView.this.mergeTarget != null && animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG) {
                    return 0;
                }
                return super.getAnimationDuration(r, animationType, fromX, fromY);
            }
        };

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // 长按处理
        mLongPressRunnable = this::onLongPressDetected;

        // Opens the popup through the static bridge.
        mMenuRunnable = () -> onLongPressMenu(this);

        mTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Timing of a press on an item: moving past the slop before 300 ms removes both
                // runnables and the list scrolls; after 300 ms a move starts a drag; after 600 ms
                // the popup is open, and a move closes it and starts a drag. Returning false
                // leaves RecyclerView's own handling in place.
                RainHomeView host = RainHomeView.this;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // An earlier popup is closed at the start of a new touch.
                        invokeHideMenu(host);
                        setDownX(host, e.getX());
                        setDownY(host, e.getY());
                        clearLongPressDetected(host);
                        
                        View childView = rv.findChildViewUnder(getDownX(host), getDownY(host));
                         if (childView != null) {
                             host.currentTouchViewHolder = rv.getChildViewHolder(childView);
                             getTouchHandler(host).postDelayed(mLongPressRunnable, 300);
                             getTouchHandler(host).postDelayed(mMenuRunnable, 600);
                         }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (getCurrentTouchViewHolder(host) != null) {
                            float moveX = Math.abs(e.getX() - getDownX(host));
                            float moveY = Math.abs(e.getY() - getDownY(host));

                            if (moveX > touchSlop || moveY > touchSlop) {
                                getTouchHandler(host).removeCallbacks(mMenuRunnable);
                                getTouchHandler(host).removeCallbacks(mLongPressRunnable);
                                
                                if (getMenuShown(host)) {
                                    invokeHideMenu(host);
                                    host.mItemTouchHelper.startDrag(getCurrentTouchViewHolder(host));
                                    clearMenuShown(host);
                                    return false;
                                }
                                
                                // 检查长按是否已经开始了拖拽
                                // 如果 mLongPressDetected 为true，意味着拖拽尚未开始
                                // 移动距离超过滑动阈值应该立即启动它

                                if (getLongPressDetected(host)) {
                                    host.mItemTouchHelper.startDrag(getCurrentTouchViewHolder(host));
                                }
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getTouchHandler(host).removeCallbacks(mMenuRunnable);
                        getTouchHandler(host).removeCallbacks(mLongPressRunnable);
                        clearLongPressDetected(host);
                        
                        if (host.mergeTarget != null && getCurrentTouchViewHolder(host) != null) {
                             // With a merge pending, the dragged view is hidden at release, before
                             // clearView performs the merge.
                             getCurrentTouchViewHolder(host).itemView.setVisibility(View.INVISIBLE);
                        }
                        host.currentTouchViewHolder = null;
                        break;
                }
                
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        };
        recyclerView.addOnItemTouchListener(mTouchListener);
    }

    private boolean shouldRefreshBackgroundCache(File backgroundFile) {
        // File.lastModified returns 0 when the time is unknown; such files are refreshed.
        long lastModified = backgroundFile.lastModified();
        if (lastModified <= 0L) {
            return true;
        }
        return System.currentTimeMillis() - lastModified >= STARTUP_BACKGROUND_CACHE_DURATION_MS;
    }

    private boolean shouldReserveHorizontalHomeGesture(MotionEvent event) {
        // Reserving the gesture needs a host fragment, the horizontalHomeGesture flag at 1, a
        // single pointer and a start outside the excluded views.
        if (mHomeFragment == null || GsonProvider.getInstance().horizontalHomeGesture != 1 || event.getPointerCount() != 1) {
            return false;
        }
        return !isHorizontalGestureExcludedStart(event.getRawX(), event.getRawY());
    }

    private boolean shouldStartHorizontalHomeGesture(MotionEvent event) {
        // 99：本次手势已被判定为纵向，不再处理
        if (horizontalGestureMode == 99 || event.getPointerCount() != 1 || isHorizontalGestureExcludedStart(horizontalDownRawX, horizontalDownRawY)) {
            // Mode 99 holds for the rest of the touch; multi-touch and excluded starts are
            // rejected here.
            return false;
        }

        float deltaX = event.getRawX() - horizontalDownRawX;
        float deltaY = event.getRawY() - horizontalDownRawY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // Example at density 3 with a 24 px slop: trigger = max(48, 54) = 54 px. dx 60 with dy 10
        // passes every check and sets mode 0 (rightward). dx 20 with dy 40 exceeds both the slop
        // and 1.5 × 20 vertically, giving mode 99.
        int horizontalTrigger = Math.max(horizontalGestureTouchSlop * 2, dp2px(18));
        if (absDeltaY > horizontalGestureTouchSlop && absDeltaY > absDeltaX * 1.5f) {
            horizontalGestureMode = 99;
            return false;
        }
        if (absDeltaX < horizontalTrigger) {
            return false;
        }
        // A long but diagonal move fails the ratio test; it is blocked only once it has also moved
        // past the slop vertically.
        if (absDeltaX <= absDeltaY * 1.5f) {
            if (absDeltaY > horizontalGestureTouchSlop) {
                horizontalGestureMode = 99;
            }
            return false;
        }
        horizontalGestureMode = deltaX > 0f ? 0 : 1;
        return true;
    }

    private boolean shouldUseWhiteText() {
        // White grid text in night mode or over a user background image.
        return mNight || hasCustomBackgroundVisible;
    }

    private void showBackgroundBitmap(String targetUrl, Bitmap bitmap) {
        // Drops bitmaps for a URL that is no longer current.
        if (!canApplyBackground(targetUrl)) {
            return;
        }
        hasCustomBackgroundVisible = true;
        ivBackground.setVisibility(View.VISIBLE);
        ivBackground.setImageBitmap(bitmap);
    }

    private void showDefaultBackground() {
        // In night mode the image is hidden so flBackground's night color shows; in day mode the
        // bundled default image is shown.
        if (ivBackground == null) {
            return;
        }
        hasCustomBackgroundVisible = false;
        if (mNight) {
            ivBackground.setVisibility(View.GONE);
        } else {
            ivBackground.setVisibility(View.VISIBLE);
            ivBackground.setImageResource(R.drawable.bg_default_immersive);
        }
    }

    private void setPcHomeEntryShown(boolean show) {
        // Calls with an unchanged state return early, so the scroll listener can call this freely.
        // Show fades in over 260 ms, dimmed to 0.55 while a check runs. Hide fades out over 180
        // ms, moves up 8 dp and shrinks to 0.94, then hideFabIfNotShown makes it invisible.
        if (fabPcHome == null || isPcHomeEntryShown == show) {
            return;
        }
        isPcHomeEntryShown = show;
        fabPcHome.animate().cancel();
        if (show) {
            fabPcHome.setVisibility(View.VISIBLE);
            fabPcHome.setEnabled(!isCheckingPcHome);
            fabPcHome.animate()
                    .alpha(isCheckingPcHome ? 0.55f : 1f)
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(260)
                    .setInterpolator(new DecelerateInterpolator(1.6f))
                    .start();
            return;
        }

        fabPcHome.setEnabled(false);
        fabPcHome.animate()
                .alpha(0f)
                .translationY(-dp2px(8))
                .scaleX(0.94f)
                .scaleY(0.94f)
                .setDuration(180)
                .setInterpolator(new AccelerateInterpolator(1.2f))
                .withEndAction(this::hideFabIfNotShown)
                .start();
    }

    private void setPcHomeChecking(boolean checking) {
        // The entry is clickable only while shown and not checking. Alpha is changed only when
        // shown, so a running hide animation is not overridden.
        isCheckingPcHome = checking;
        if (fabPcHome != null) {
            fabPcHome.setEnabled(isPcHomeEntryShown && !checking);
            if (isPcHomeEntryShown) {
                fabPcHome.setAlpha(checking ? 0.55f : 1f);
            }
        }
    }



    private void showHotSearchEditDialog(final HomeItem item) {
        // Builds a dialog in code that picks the hot-search tile's width and height.
        HomeItemExtra extra = item.getExtra();
        int maxCols = Math.max(2, spanCount);
        // The current size comes from the extras when positive; otherwise it is min(4, maxCols)
        // columns and 2 rows. maxCols is at least 2, which covers spanCount still being -1.
        int currentCols = extra != null && extra.getGridWidth() > 0 ? extra.getGridWidth() : Math.min(4, maxCols);
        int currentRows = extra != null && extra.getGridHeight() > 0 ? extra.getGridHeight() : 2;
        Context context = getContext();
        boolean night = this.mNight;
        RainHomeItemHolder itemHolder = new RainHomeItemHolder(this, item);
        int accentLight = HotSearchViews.ACCENT_LIGHT_COLOR;
        int accent = HotSearchViews.ACCENT_COLOR;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int textPrimary = night ? HotSearchViews.TEXT_LIGHT_COLOR : HotSearchViews.TEXT_DARK_COLOR;
        int textSecondary = night ? HotSearchViews.SUBTEXT_COLOR : HotSearchViews.TEXT_GRAY_COLOR;
        int surface = night ? HotSearchViews.DARK_SURFACE_COLOR : HotSearchViews.LIGHT_CARD_COLOR;
        int columnLimit = Math.max(2, maxCols);

        // 对话框根布局
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(HotSearchViews.dpToPx(context, 22.0F), HotSearchViews.dpToPx(context, 22.0F),
                HotSearchViews.dpToPx(context, 22.0F), HotSearchViews.dpToPx(context, 18.0F));
        int rootColor = night ? HotSearchViews.DARK_CARD_COLOR : Color.WHITE;
        root.setBackground(HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 24.0F), rootColor));
        root.addView(HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_title), 18.0F, textPrimary, true));
        TextView subtitle = HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_subtitle), 13.0F, textSecondary, false);
        subtitle.setPadding(0, HotSearchViews.dpToPx(context, 4.0F), 0, 0);
        root.addView(subtitle);

        // 尺寸标题行：标题、重置按钮、当前尺寸
        LinearLayout sizeHeader = new LinearLayout(context);
        sizeHeader.setGravity(Gravity.CENTER_VERTICAL);
        sizeHeader.setPadding(0, HotSearchViews.dpToPx(context, 20.0F), 0, HotSearchViews.dpToPx(context, 10.0F));
        sizeHeader.addView(HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_size), 14.0F, textPrimary, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView sizeLabel = HotSearchViews.createLabel(context, "", 13.0F, accent, true);
        sizeLabel.setPadding(HotSearchViews.dpToPx(context, 10.0F), HotSearchViews.dpToPx(context, 3.0F),
                HotSearchViews.dpToPx(context, 10.0F), HotSearchViews.dpToPx(context, 3.0F));
        sizeLabel.setBackground(HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 10.0F), accentLight));
        TextView resetButton = HotSearchViews.createLabel(context, "\u21ba " + context.getString(R.string.hot_search_edit_reset), 13.0F, textSecondary, true);
        resetButton.setPadding(HotSearchViews.dpToPx(context, 10.0F), HotSearchViews.dpToPx(context, 4.0F),
                HotSearchViews.dpToPx(context, 10.0F), HotSearchViews.dpToPx(context, 4.0F));
        resetButton.setBackground(HotSearchViews.createRipple(HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 12.0F), surface), night));
        resetButton.setClickable(true);
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resetParams.rightMargin = HotSearchViews.dpToPx(context, 8.0F);
        sizeHeader.addView(resetButton, resetParams);
        sizeHeader.addView(sizeLabel);
        root.addView(sizeHeader);

        // 预设尺寸行与网格选择器
        LinearLayout presetRow = new LinearLayout(context);
        presetRow.setOrientation(LinearLayout.HORIZONTAL);
        ArrayList<TextView> presetViews = new ArrayList<>();
        root.addView(presetRow);
        HotSearchViews.SizeGridView picker = new HotSearchViews.SizeGridView(context, columnLimit, night);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.topMargin = HotSearchViews.dpToPx(context, 12.0F);
        root.addView(picker, pickerParams);
        TextView hint = HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_size_hint), 12.0F, textSecondary, false);
        hint.setPadding(0, HotSearchViews.dpToPx(context, 8.0F), 0, 0);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(hint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // SizeOptionUpdater refreshes the size label and presets from the picker. It runs after a
        // preset, a reset or a picker change.
        SizeOptionUpdater updater = new SizeOptionUpdater(sizeLabel, context, picker, presetViews, columnLimit, night, resetButton);
        resetButton.setOnClickListener(v -> { picker.animateTo(Math.min(4, columnLimit), 2); updater.run(); });
        for (int i = 0; i < HotSearchViews.SIZE_OPTIONS.length; i++) {
            int[] preset = HotSearchViews.SIZE_OPTIONS[i];
            // Presets wider than the grid are capped and labelled with the capped width.
            int presetCols = Math.min(preset[1], columnLimit);
            TextView presetView = HotSearchViews.createLabel(context,
                    context.getString(preset[0]) + "  " + presetCols + "\u00d7" + preset[2], 13.0F, textPrimary, true);
            presetView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams presetParams = new LinearLayout.LayoutParams(0, HotSearchViews.dpToPx(context, 36.0F), 1.0F);
            if (i > 0) {
                presetParams.leftMargin = HotSearchViews.dpToPx(context, 8.0F);
            }
            presetView.setOnClickListener(v -> { picker.animateTo(presetCols, preset[2]); updater.run(); });
            presetViews.add(presetView);
            presetRow.addView(presetView, presetParams);
        }
        // Example with 3 columns and extras of 6×8: columns min(3, 6) = 3, rows min(5, 8) = 5. A
        // 1×1 extra becomes 2×2.
        int initialCols = Math.max(2, Math.min(columnLimit, currentCols));
        int initialRows = Math.max(2, Math.min(5, currentRows));
        picker.selectedCols = initialCols;
        picker.selectedRows = initialRows;
        picker.animCols = initialCols;
        picker.animRows = initialRows;
        picker.invalidate();
        picker.listener = new SettingsHolder(updater);
        updater.run();

        // 数据源入口
        LinearLayout sourceEntry = new LinearLayout(context);
        sourceEntry.setOrientation(LinearLayout.HORIZONTAL);
        sourceEntry.setGravity(Gravity.CENTER_VERTICAL);
        sourceEntry.setPadding(HotSearchViews.dpToPx(context, 14.0F), HotSearchViews.dpToPx(context, 12.0F),
                HotSearchViews.dpToPx(context, 12.0F), HotSearchViews.dpToPx(context, 12.0F));
        sourceEntry.setBackground(HotSearchViews.createRipple(HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 14.0F), surface), night));
        sourceEntry.setClickable(true);
        TextView sourceIcon = HotSearchViews.createLabel(context, "\ud83d\udd25", 18.0F, textPrimary, false);
        sourceIcon.setGravity(Gravity.CENTER);
        sourceIcon.setBackground(HotSearchViews.createRoundedBackground(HotSearchViews.dpToPx(context, 10.0F), accentLight));
        sourceEntry.addView(sourceIcon, new LinearLayout.LayoutParams(HotSearchViews.dpToPx(context, 36.0F), HotSearchViews.dpToPx(context, 36.0F)));
        LinearLayout sourceTexts = new LinearLayout(context);
        sourceTexts.setOrientation(LinearLayout.VERTICAL);
        sourceTexts.setPadding(HotSearchViews.dpToPx(context, 12.0F), 0, 0, 0);
        sourceTexts.addView(HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_source), 14.0F, textPrimary, true));
        TextView sourceDesc = HotSearchViews.createLabel(context, context.getString(R.string.hot_search_edit_source_desc), 12.0F, textSecondary, false);
        sourceDesc.setPadding(0, HotSearchViews.dpToPx(context, 2.0F), 0, 0);
        sourceTexts.addView(sourceDesc);
        sourceEntry.addView(sourceTexts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        sourceEntry.addView(HotSearchViews.createLabel(context, "\u203a", 22.0F, textSecondary, false));
        // Closes this dialog, then opens settings on tab 2, the component page.
        sourceEntry.setOnClickListener(v -> { dialog.dismiss(); openSettings(2); });
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceParams.topMargin = HotSearchViews.dpToPx(context, 20.0F);
        root.addView(sourceEntry, sourceParams);

        // 取消 / 保存按钮
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = HotSearchViews.dpToPx(context, 20.0F);
        View cancelButton = HotSearchViews.createTagView(surface, context, textPrimary, context.getString(android.R.string.cancel));
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        View saveButton = HotSearchViews.createTagView(accent, context, Color.WHITE, context.getString(R.string.hot_search_edit_save));
        // Saves through applyGridSize, which ignores an unchanged size and otherwise schedules an
        // upload.
        saveButton.setOnClickListener(v -> { applyGridSize(itemHolder.item, picker.selectedCols, picker.selectedRows); dialog.dismiss(); });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, HotSearchViews.dpToPx(context, 46.0F), 1.0F);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, HotSearchViews.dpToPx(context, 46.0F), 1.0F);
        saveParams.leftMargin = HotSearchViews.dpToPx(context, 10.0F);
        buttonRow.addView(cancelButton, cancelParams);
        buttonRow.addView(saveButton, saveParams);
        root.addView(buttonRow, buttonRowParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 40 dp narrower than the screen, but at most 400 dp.
            window.setLayout(Math.min(context.getResources().getDisplayMetrics().widthPixels - HotSearchViews.dpToPx(context, 40.0F),
                    HotSearchViews.dpToPx(context, 400.0F)), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.45F);
        }
        dialog.show();
    }

    private void showMenu(final RecyclerView.ViewHolder viewHolder) {
        try {
            // The popup is a child of this FrameLayout, positioned with margins.
            if (viewHolder == null || viewHolder.itemView == null) return;

            // 先隐藏已显示的菜单
            hideMenu();

            final View itemView = viewHolder.itemView;

            Context context = getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
            int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            int elevation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);

            LinearLayout menuContainer = new LinearLayout(context);
            menuContainer.setOrientation(LinearLayout.HORIZONTAL);
            menuContainer.setGravity(Gravity.CENTER_VERTICAL);
            menuContainer.setPadding(padding, padding, padding, padding);

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(mNight ? COLOR_PANEL_NIGHT_BACKGROUND : Color.WHITE);
            bg.setCornerRadius(cornerRadius);
            bg.setStroke(1, mNight ? COLOR_PANEL_NIGHT_STROKE : COLOR_MENU_STROKE);
            menuContainer.setBackground(bg);
            menuContainer.setElevation(elevation);
            menuContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            // A holder without a position (-1) makes get throw; the catch prints it and no popup
            // appears.
            final HomeItem item = dataList.get(viewHolder.getAdapterPosition());
            // Edit is offered for icons and hot-search tiles; delete is offered for every item.
            boolean showEdit = item.getType() == 0 || (item.getType() == 2 && "hot-search".equals(item.getWidget()));

            // 编辑（类型 0 和热点搜索磁贴）
            if (showEdit) {
                TextView editItem = new TextView(context);
                editItem.setText(getContext().getString(R.string.label_edit));
                editItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editItem.setTextColor(mNight ? COLOR_MENU_TEXT_NIGHT : COLOR_MENU_EDIT_TEXT);
                editItem.setTypeface(null, Typeface.BOLD);

                editItem.setPadding(horizontalPadding, padding, horizontalPadding, padding);
                editItem.setGravity(Gravity.CENTER);

                editItem.setBackgroundResource(outValue.resourceId);

                editItem.setOnClickListener(v -> {
                    onMenuEditClick(viewHolder, context, v);
                });
                menuContainer.addView(editItem);

                // Divider
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)
                );
                view.setBackgroundColor(mNight ? COLOR_MENU_DIVIDER_NIGHT : COLOR_MENU_DIVIDER);
                view.setLayoutParams(params);
                menuContainer.addView(view);
            }

            // 删除
            TextView deleteItem = new TextView(context);
            deleteItem.setText(R.string.delete);
            deleteItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            deleteItem.setTextColor(COLOR_MENU_DELETE_TEXT);
            deleteItem.setTypeface(null, Typeface.BOLD);
            deleteItem.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            deleteItem.setGravity(Gravity.CENTER);
            deleteItem.setBackgroundResource(outValue.resourceId);

            deleteItem.setOnClickListener(v -> onMenuDeleteClick(viewHolder, v));
            menuContainer.addView(deleteItem);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 计算位置 (居中显示)
            float itemX = itemView.getX() + recyclerView.getX();
            // Item position within this view: the item's offset in the list plus the list's
            // offset.
            float itemY = itemView.getY() + recyclerView.getY();

            // Placement uses fixed estimates of 180 dp wide and 60 dp tall instead of measuring
            // the popup.
            float menuWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);

            // Horizontal center
            float left = itemX + (itemView.getWidth() - menuWidth) / 2;

            // constrain to screen
            if (left < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)) {
                // Example at density 3: an item at x 20, 100 px wide, gives left = 20 + (100 -
                // 540) / 2 = -200, clamped to the 48 px margin.
                left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            }

            // 确保不超出右侧
            if (getWidth() > 0 && left + menuWidth > getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)) {
                left = getWidth() - menuWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            }

            // 计算垂直位置 - 在item上方显示
            float menuHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
            float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
            float top = itemY - menuHeight - topMargin;

            // 如果上方没空间，显示在下方
            if (top < topMargin) {
                // With less than 8 dp above the item, the popup goes 8 dp below it.
                top = itemY + itemView.getHeight() + topMargin;
            }

            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            menuContainer.setLayoutParams(params);

            // 添加简单的缩放动画
            menuContainer.setAlpha(0f);
            menuContainer.setScaleX(0.8f);
            menuContainer.setScaleY(0.8f);
            // The pivot sits at the bottom center, so the popup grows from the item side.
            menuContainer.setPivotX(menuWidth / 2);
            menuContainer.setPivotY(menuHeight);

            menuContainer.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();

            addView(menuContainer);
            menuView = menuContainer;
            isMenuShown = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示离线模式面板
     */
    private void showOfflinePanel() {
        try {
            // Passes time 0 instead of the stored update time while bundled defaults are on
            // screen.
            HomeData data = KeyValueStore2.loadHomeData();
            long lastUpdateTime = (!usingDefaultData && data != null) ? data.getUpdatetime() : 0;
            boolean hasPendingSync = KeyValueStore2.hasPendingSync();
            OfflinePanel.showOfflinePanel(getContext(), usingDefaultData, lastUpdateTime, hasPendingSync, lastErrorCode, lastErrorDetail, lastErrorTime, mNight, new OfflinePanelCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPcDownloadMessage() {
        // Without an AppCompatActivity host, only a toast appears.
        if (!(getContext() instanceof AppCompatActivity)) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_download_fallback),Toast.LENGTH_LONG).show();
            return;
        }

        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pc_download, null, false);
        ImageView ivPreview = content.findViewById(R.id.iv_pc_download_preview);
        ImageView ivClose = content.findViewById(R.id.iv_pc_download_close);
        TextView btnDownload = content.findViewById(R.id.btn_pc_download);
        TextView btnCloseEntry = content.findViewById(R.id.btn_pc_download_close_entry);
        if (ivPreview != null) {
            Glide.with(content)
                    .load("https://browser.example/assets/homepage_pc.png")
                    .into(ivPreview);
        }

        // Recolors the content before the layer is shown.
        applyPcDownloadNightMode(content);

        per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(getContext());
        layer.setContentView(content);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundDimDefault();
        layer.setCancelableOnClickKeyBack(true);
        layer.setCancelableOnTouchOutside(true);
        DialogAnimatorFactory animator = new DialogAnimatorFactory();
        layer.setContentAnimator(animator);

        if (ivClose != null) {
            ivClose.setOnClickListener(v -> layer.dismiss(true));
        }

        if (btnCloseEntry != null) {
            // Close-entry hides the PC entry for now; the SHOW_DESKTOP_ENTRY key is not changed
            // here.
            btnCloseEntry.setOnClickListener(v -> { layer.dismiss(true); setPcHomeEntryShown(false); });
        }

        if (btnDownload != null) {
            // HomeLayerClickListener receives this view, the layer and code 1.
            btnDownload.setOnClickListener(new HomeLayerClickListener(this, layer, 1));
        }

        layer.show();
    }

    private void showPcLoginDialog() {
        // OK is handled by PcLoginOkListener, and the extra button by PcLoginCloseListener.
        if (getContext() instanceof AppCompatActivity) {
            MessageDialog.show(
                    (AppCompatActivity) getContext(),
                    getContext().getString(R.string.rainhome_pc_login_title) ,
                    getContext().getString(R.string.rainhome_pc_login_message),
                    getContext().getString(R.string.rainhome_pc_login_action),
                    getContext().getString(R.string.cancel)
            ).setOnOkButtonClickListener(new PcLoginOkListener(this))
                    .setOtherButton(getContext().getString(R.string.rainhome_pc_close_entry), new PcLoginCloseListener(this));
            return;
        }

        Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_login_message),Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示更新确认对话框
     * @param title 标题
     * @param message 消息
     */
    private void showUpdateConfirmDialog(final String title, final String message) {
        // Conflict dialog posted by uploadDataInner when the server reports newer data. The two
        // strings are the base64 content and the icon config JSON prepared for upload. Without mCk
        // the labels switch to draft wording. The context must be an AppCompatActivity.
        String messageText = getContext().getString(R.string.sync_message);
        String negative = getContext().getString(R.string.sync_negative);
        String positive = getContext().getString(R.string.sync_positive);
        if (TextUtils.isEmpty(mCk)) {
            messageText = getContext().getString(R.string.rainhome_draft_unsaved_message);
            negative = getContext().getString(R.string.rainhome_draft_save);
            positive = getContext().getString(R.string.rainhome_draft_discard);
        }

        MessageDialog.show( ((AppCompatActivity)getContext()), getContext().getString(R.string.sync_title), messageText, positive, negative)
            .setCancelable(true)
            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {

                    // OK clears the pending-sync mark and fetches user status through the network
                    // callback, whose success goes to mParseListener.
                    KeyValueStore2.store.encode("KEY_NEEDS_SYNC",0);
                    RainHomeApi.fetchUserStatus(getContext(),getCk(RainHomeView.this),getDevid(RainHomeView.this),createNetworkCallback(RainHomeView.this));
                    return false;
                }
            })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // 使用线程池执行更新操作，避免阻塞UI线程
                        GeekThreadPools.executeWithGeekThreadPool(new RainHomeUpdateTask3(RainHomeView.this,title,message));
                        // Cancel runs RainHomeUpdateTask3 on a pool thread with the prepared
                        // content and icon JSON.
                        return false;
                    }
                });
    }

    private void startHorizontalHomeGesture(MotionEvent ev) {
        // Closes the popup and holds off the parent before applying the first position.
        isHorizontalHomeGestureActive = true;
        hideMenu();
        requestParentDisallowInterceptTouchEvent(true);
        updateHorizontalHomeGesture(ev);
    }

    public static void callExitOfflineMode(RainHomeView view) {
        view.exitOfflineMode();
    }

    public static void setDownY(RainHomeView view, float downY) {
        view.downY = downY;
    }


    /**
     * Lower bound used by updateSpanCount.
     */
    private static final int MIN_SPAN_COUNT = 3;

    public static void setEngineList(RainHomeView view, List engineList) {
        // Stores the raw List as given, without copying it.
        view.engineList = engineList;
    }

    private void updateFolderThumbnails(HomeItem folder) {
        // Thumbnails are built from the first four children. A missing color becomes a fixed
        // fallback, and a missing mark becomes the title's first character. Example: a child
        // titled Mail with no extras gets mark M.
        if (folder.getExtra() == null) {
            folder.setExtra(new HomeItemExtra());
        }

        ArrayList<HomeItemExtra.ThumbnailItem> thumbs = new ArrayList<>();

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
        // The fragment is cast to HomeFragment here and to HomeFragment2 elsewhere, so the object
        // passed to setHome must be both.
        if (mHomeFragment == null) {
            return;
        }
        float dx = ev.getRawX() - horizontalDownRawX;
        if (horizontalGestureMode == 0) {
            // Example for mode 0: dx 100 gives progress 0.6; dx 300 gives -0.2, clamped to 0; a
            // move back to the left keeps it at 1. Mode 1 mirrors this with -dx and a negative
            // sign.
            float progress = 1f - Math.max(0, dx) / 250f;
            ((HomeFragment) mHomeFragment).slideEdge(clampFloat(progress, 0f, 1f));
        } else if (horizontalGestureMode == 1) {
            float progress = 1f - Math.max(0, -dx) / 250f;
            ((HomeFragment) mHomeFragment).slideEdge(-clampFloat(progress, 0f, 1f));
        }
    }

    private void updateOfflineBadge() {
        // Hidden outside offline mode. When shown, its colors follow shouldUseWhiteText so it
        // stays readable over a background image.
        if (llOfflineBadge == null) {
            return;
        }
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
        // A screen width of 0 leaves the count unchanged.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (screenWidth == 0) return false;

        // 图标实际宽度（dp -> px）+ 间距
        int iconWidthPx = (int) (currentIconSize * density);
        // Example at density 3: icon 46 dp = 138 px, spacing 60 px, cell 198 px, so 1080 / 198 = 5
        // columns. An 80 dp icon gives 1080 / 300 = 3, and 120 dp gives 2, raised to 3.
        int spacing = dp2px(20f);
        int itemTotalWidth = iconWidthPx + spacing;

        // 计算列数（最少3列）
        int newSpanCount = Math.max(MIN_SPAN_COUNT, screenWidth / itemTotalWidth);

        // A changed count before data loads is stored but nothing is built; the later call then
        // sees the same count and takes the adapter == null branch. Returns true only when the
        // recycler was rebuilt.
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
        // Visual theming runs only on the first call or when night mode or the background URL
        // changed.
        boolean useWhiteText = shouldUseWhiteText();
        boolean needsThemeApply = !themeVisualApplied
                || lastAppliedNight != mNight
                || !TextUtils.equals(lastAppliedBackgroundUrl, currentBackgroundUrl);

        if (needsThemeApply) {
            if (mNight) {
                if (flBackground != null) flBackground.setBackgroundColor(GsonProvider.getInstance().THEME.nightBackground);
                // At night a user image stays visible; without one, the image view is hidden.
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
            themeVisualApplied = true;
            lastAppliedNight = mNight;
            lastAppliedBackgroundUrl = currentBackgroundUrl;
        }

        // 处理 Adapter 刷新 (颜色变了 或 样式配置变了)
        if (forceAdapterRefresh && adapter != null) {
            // Re-applies the adapter's own current size and colors together with the new
            // white-text and night flags. A nonzero result goes to notifyItemAt.
            int changedIndex = adapter.applyConfigChanges(
                    adapter.itemSizeDp, adapter.cornerPercent, adapter.textColorHex, adapter.backgroundAlpha,
                    adapter.paddingDp, adapter.engines, adapter.selectedEngine,
                    useWhiteText, mNight
            );

            if (changedIndex != 0) adapter.notifyItemAt(changedIndex);
        }
        // 无论是否执行了上面的 Apply，都要执行 OfflineBadge 的更新
        updateOfflineBadge();
    }



    public int dp2px(float dp) {
        // Rounds to nearest. Example: 1 dp at density 2.625 is (int)(3.125) = 3.
        return (int) (dp * density + 0.5f);
    }

    // ================= 数据操作 =================




    private void uploadData() {
        // Debounce: each call removes the pending upload and schedules one 600 ms later, so three
        // edits within 600 ms produce one upload. Callable from any thread, since Handler posting
        // works across threads.
        mainHandler.removeCallbacks(uploadRunnable);
        mainHandler.postDelayed(uploadRunnable, 600);
    }

    private void uploadDataInner() {
        // Missing parameters only produce a toast. The grid is serialized here on the main thread;
        // everything after that runs on a pool thread.
        if (mServiceApi == null || mUsername == null || mCk == null || mDevid == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_missing_params), Toast.LENGTH_SHORT).show();
            return;
        }
        // Serialized here on the main thread, where dataList is edited.
        final String contentJson = homeItemListToJson(dataList);

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Holding the view's monitor keeps this local read-modify-write from interleaving
                // with applyIconOpsToCache, which locks the same object.
                synchronized (RainHomeView.this) {
                    RainHomeView view = RainHomeView.this;
                    IconConfig cfg = new IconConfig();
                    cfg.setSize(String.valueOf(getCurrentIconSize(view)));
                    cfg.setBorderRadius(String.valueOf(getCurrentIconRadius(view)));
                    cfg.setInnerPadding(String.valueOf(getCurrentIconInnerPadding(view)));
                    cfg.setTextColor(getIconTextColor(view));
                    cfg.setBackgroundOpacity(String.valueOf(getCurrentOuterBackgroundOpacity(view)));
                    String iconConfigJson = invokeIconConfigToJson(view, cfg);

                    try {
                        // The local copy is updated before contacting the server, so a failed
                        // upload still leaves the edits cached.
                        HomeData data = KeyValueStore2.loadHomeData();
                        if (data == null) data = new HomeData();
                        data.setContent(contentJson);
                        data.setIconConfig(cfg);
                        data.setBackground(getCurrentBackgroundUrl(view));
                        data.setBackgroundv2(getCurrentBackgroundUrl(view));
                        data.setSelectedengine(getSelectedEngine(view));
                        KeyValueStore2.saveHomeData(data);
                    } catch (Exception ignored) {
                    }

                    // Base64.DEFAULT inserts line breaks. This encoded content is what
                    // pushHomeData and the conflict dialog receive.
                    String base64 = Base64.encodeToString(contentJson.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    String localMd5 = "";
                    try {
                        HomeData d = KeyValueStore2.loadHomeData();
                        if (d != null && d.getMd5() != null) localMd5 = d.getMd5();
                    } catch (Exception ignored) {
                    }

                    try {
                        // A newer server version raises the conflict dialog. Otherwise, or when
                        // the check itself throws, the upload proceeds with retries.
                        boolean hasUpdate = RainHomeApi.checkUpdate(view.mServiceApi, view.mUsername,
                                getCk(view), getDevid(view), localMd5);
                        if (hasUpdate) {
                            view.mainHandler.post(() -> invokeShowUpdateConfirmDialog(view, base64, iconConfigJson));
                        } else {
                            invokePerformUploadSync(view, base64, iconConfigJson);
                        }
                    } catch (Exception ignored) {
                        invokePerformUploadSync(RainHomeView.this, base64, iconConfigJson);
                    }
                }
            }
        });
    }


    private void uploadLogo(Uri uri ,HomeItem item) {
        // The context must be an AppCompatActivity for the wait dialog. Results are posted to the
        // main thread: HomeLogoUpdater receives the item and the new URL, and UploadFailedToast
        // receives the error.
        WaitDialog.show((AppCompatActivity) getContext(), getContext().getString(R.string.loading));
        getContext();
        RainHomeApi.uploadImage(uri, mServiceApi, mUsername, new RainHomeApi.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                RainHomeView.this.mainHandler.post(new HomeLogoUpdater(RainHomeView.this, item, imageUrl));
            }

            @Override
            public void onError(Exception e) {
                RainHomeView.this.mainHandler.post(new UploadFailedToast(RainHomeView.this, e));
            }
        });
    }

    public static void callSetupRecyclerViewLambda(RainHomeView view) {
        view.setupRecyclerView(view.getContext());
    }

    public static void setIconTextColor(RainHomeView view, String iconTextColor) {
        view.iconTextColor = iconTextColor;
    }

    public static void callPcDownloadMessageLambda(RainHomeView view) {
        view.showPcDownloadMessage();
    }

    public static void setItemDragging(RainHomeView view, boolean isItemDragging) {
        view.isItemDragging = isItemDragging;
    }

    private RainHomeApi.HomeDataCallback wrapNetworkCallback() {
        // Network results: success clears the default-data flag, leaves offline mode on the main
        // thread, and passes the data to mParseListener on the calling thread. Errors go to
        // mParseListener.onError.
        return new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData data) {
                RainHomeView view = RainHomeView.this;
                clearUsingDefaultData(view);

                view.mainHandler.post(view::exitOfflineMode);
                if (view.mParseListener != null)
                    view.mParseListener.onSuccess(data);
            }

            @Override
            public void onError(Exception e) {
                RainHomeView view = RainHomeView.this;
                if (view.mParseListener != null) {
                    view.mParseListener.onError(e);
                }
            }
        };
    }

    public static void callInitClickLambda(RainHomeView view, View clicked) {
        view.onRetryClick(clicked);
    }

    public static void clearLongPressDetected(RainHomeView view) {
        view.isLongPressDetected = false;
    }

    public static void clearMenuShown(RainHomeView view) {
        view.isMenuShown = false;
    }

    public static void setMergeTarget(RainHomeView view, RecyclerView.ViewHolder mergeTarget) {
        view.mergeTarget = mergeTarget;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public boolean isLongPressDetected() {
        return isLongPressDetected;
    }

    public void addIconLocally(String title, String url, String iconUri) {
        // Queues one add-or-update op; the cache is changed on a pool thread.
        List<IconOp> ops = new ArrayList<>(1);
        ops.add(new IconOp(title, url, iconUri, true));
        applyIconOpsToCache(ops);
    }

    public void applyIconOpsToCache(List<IconOp> ops) {
        // A null or empty list does nothing. On a pool thread under the view's monitor, it loads
        // the stored data, else the bundled defaults, else an empty HomeData, applies the ops,
        // saves with the pending-sync mark, then applies the result on the main thread and
        // schedules an upload.
        if (ops == null || ops.isEmpty()) return;
        
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            synchronized (this) {
                HomeData data = KeyValueStore2.loadHomeData();
                if (data == null) {
                    data = RainHomeApi.loadDefaultHomeData(getContext());
                }
                if (data == null) data = new HomeData();
                
                List<HomeItem> items;
                if (TextUtils.isEmpty(data.getContent())) {
                    items = new ArrayList<>();
                } else {
                    items = parseHomeItems(data.getContent());
                }

                for (IconOp op : ops) {
                }
                
                for (IconOp op : ops) {
                    // Normalization can rewrite url, so the lookup uses the rewritten value.
                    // Example: an enabled op for a URL not present appends a new icon at the end;
                    // if present, its title and icon are updated when non-empty; a disabled op
                    // removes the first match.
                    op = normalizeIconOp(op);
                    if (op == null || TextUtils.isEmpty(op.url)) continue;
                    
                    int idx = indexOfUrlIn(items, op.url);
                    if (op.enabled) {
                        if (idx >= 0) {
                            HomeItem existing = items.get(idx);
                            if (!TextUtils.isEmpty(op.label)) existing.setTitle(op.label);
                            if (!TextUtils.isEmpty(op.actionUrl)) existing.setIconUri(op.actionUrl);
                        } else {
                            HomeItem add = new HomeItem();
                            add.setId(UUID.randomUUID().toString());
                            add.setTitle(op.label);
                            add.setUrl(op.url);
                            add.setType(0);
                            add.setIconUri(op.actionUrl != null ? op.actionUrl : "");
                            items.add(add);
                        }
                    } else {
                        if (idx >= 0) {
                            items.remove(idx);
                        }
                    }
                }
                
                data.setContent(homeItemListToJson(items));
                KeyValueStore2.saveHomeData(data);
                KeyValueStore2.kv.encode("KEY_NEEDS_SYNC", 1); // 标记需要同步
                
                // A copy is posted so the main thread does not share the list with the worker.
                final List<HomeItem> finalItems = new ArrayList<>(items);
                
                this.mainHandler.post(() -> {
                    clearUsingDefaultData(this);
                    applyHomeData(finalItems);
                    requestUpload(this);
                });
            }
        });
    }

    public boolean isHomeDataLoaded() {
        return hasLoadedHomeData;
    }

    public void attemptReconnect() {
        // Skipped when online with no mCk; otherwise checks liveness with no panel to update.
        if (!isOfflineMode && TextUtils.isEmpty(mCk)) {
            return;
        }
        attemptReconnect(null);
    }


    public void loadData(String serviceApi, String username, String ck, String devid) {
        // A null ck or devid is sent as empty; results go through wrapNetworkCallback.
        RainHomeApi.fetchUserStatus(
                getContext(),
                (ck == null) ? "" : ck,
                (devid == null) ? "" : devid,
                wrapNetworkCallback()
        );
    }

    @Override
    public void onAttachedToWindow() {
        // With mCk set, a live session on attach pushes local data. uploadData posts through
        // mainHandler, so the thread the callback runs on does not matter.
        super.onAttachedToWindow();
        if (!TextUtils.isEmpty(mCk))
            RainHomeApi.checkLive(isLive -> onLoginStateChanged(isLive));
    }


    @Override
    public void onDetachedFromWindow() {
        if (fabPcHome != null) {
            fabPcHome.animate().cancel();
        }
        if (flPcHomeWeb != null && flPcHomeWeb.getVisibility() == VISIBLE) {
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RAINHOME_PC_WEBVIEW_HIDE));
        }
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



    @Override
    public void onInnerGestureEnded() {
        if (this.isItemDragging) {
            return;
        }
        if (this.mMenuRunnable != null) {
            this.touchHandler.removeCallbacks(this.mMenuRunnable);
        }
        if (this.mLongPressRunnable != null) {
            this.touchHandler.removeCallbacks(this.mLongPressRunnable);
        }
        this.isLongPressDetected = false;
        this.currentTouchViewHolder = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View view = (View) parent;
            int parentWidth = Math.max(view.getMeasuredWidth(), view.getWidth());
            int parentHeight = Math.max(view.getMeasuredHeight(), view.getHeight());

            if (View.MeasureSpec.getSize(widthMeasureSpec) == 0 && parentWidth > 0) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
            }
            if (View.MeasureSpec.getSize(heightMeasureSpec) == 0 && parentHeight > 0) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new width can change the column count.
        super.onSizeChanged(w, h, oldw, oldh);
        updateSpanCount();
    }

    /**
     * 本地立即移除图标缓存中的指定项
     */
    public void removeIconLocally(String key) {
        // Removes the first cached item whose url equals the key after normalization.
        List<IconOp> ops = new ArrayList<>(1);
        ops.add(new IconOp(null, key, null, false));
        applyIconOpsToCache(ops);
    }

    public void setIsDrag(boolean isDrag) {
        // Starting an external drag cancels an active horizontal gesture, so the edge resets.
        if (isDrag && this.isHorizontalHomeGestureActive) {
            cancelHorizontalHomeGesture();
        }
        this.isDrag = isDrag;
    }

    public void setData(List<HomeItem> data) {
        // Public entry into applyHomeData; call it on the main thread.
        applyHomeData(data);
    }

    public int sp2px(float spValue) {
        // Truncates, unlike dp2px, which rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Order of checks: a DOWN resets the gesture state. If gestures are disallowed, an active
        // one is cancelled and the event claimed. MOVE updates or starts the gesture, UP and
        // CANCEL reset it, and a second pointer cancels or blocks it. Returning true on a MOVE
        // sends later events to onTouchEvent.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            beginHorizontalHomeGesture(motionEvent);
        }

        if (!canUseHorizontalHomeGesture()) {
            if (this.isHorizontalHomeGestureActive) {
                cancelHorizontalHomeGesture();
                return true;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }

        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                if (this.isHorizontalHomeGestureActive) {
                    updateHorizontalHomeGesture(motionEvent);
                    return true;
                } else if (shouldStartHorizontalHomeGesture(motionEvent)) {
                    startHorizontalHomeGesture(motionEvent);
                    return true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                resetHorizontalHomeGesture();
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                resetHorizontalHomeGesture();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                if (this.isHorizontalHomeGestureActive) {
                    cancelHorizontalHomeGesture();
                    return true;
                }
                // A second finger rules out the horizontal gesture for this touch sequence
                this.horizontalGestureMode = 99;
            }
        }

        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While the gesture is active, every event is consumed: UP finishes it, MOVE updates it,
        // and CANCEL or a second finger cancels it.
        if (!this.isHorizontalHomeGestureActive) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                finishHorizontalHomeGesture();
                return true;
            case MotionEvent.ACTION_MOVE:
                updateHorizontalHomeGesture(motionEvent);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelHorizontalHomeGesture();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onInnerGestureClaimed() {
        // An inner child claimed the gesture. The pending long-press and popup runnables are
        // removed, unless the long press or the popup has already happened.
        if (isLongPressDetected || this.isMenuShown) {
            return;
        }
        if (mMenuRunnable != null) {
            touchHandler.removeCallbacks(mMenuRunnable);
        }
        if (mLongPressRunnable != null) {
            touchHandler.removeCallbacks(mLongPressRunnable);
        }
    }

    public void reloadWeb() {
        // Reloads only when both the container and the web view are visible.
        if (pcHomeWebView != null && flPcHomeWeb != null && flPcHomeWeb.getVisibility() == View.VISIBLE) {
            View wva = pcHomeWebView.getView();
            if (wva != null && wva.getVisibility() == View.VISIBLE) {
                pcHomeWebView.reload();
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (!disallowIntercept && this.horizontalParentReserved) {
            requestParentDisallowInterceptTouchEvent(true);
        }
    }

    public void setPaddingTop(int top) {
        // Moves the grid below a top inset, and the buttons and badge with it: settings at inset +
        // 30 dp, and the PC entry 8 dp above that. Params change only when they differ.
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (recyclerParams.topMargin != top) {
                    recyclerParams.topMargin = top;
                    recyclerView.setLayoutParams(recyclerParams);
                }
            }
            if (fabSettings != null) {
                FrameLayout.LayoutParams settingsParams = (FrameLayout.LayoutParams) fabSettings.getLayoutParams();
                int targetSettingsTopMargin = settingsTopOffsetPx + top;
                if (settingsParams.topMargin != targetSettingsTopMargin) {
                    settingsParams.topMargin = targetSettingsTopMargin;
                    fabSettings.setLayoutParams(settingsParams);
                }
            }
            if (this.fabPcHome != null) {
                FrameLayout.LayoutParams pcHomeParams = (FrameLayout.LayoutParams) this.fabPcHome.getLayoutParams();
                int targetPcHomeTop = settingsTopOffsetPx + top - dp2px(8);
                if (pcHomeParams.topMargin != targetPcHomeTop) {
                    pcHomeParams.topMargin = targetPcHomeTop;
                    this.fabPcHome.setLayoutParams(pcHomeParams);
                }
            }
            applyBadgeTopMargin(top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPaddingBottom(int bottom) {
        // Changes only the grid's bottom margin.
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (recyclerParams.bottomMargin != bottom) {
                    recyclerParams.bottomMargin = bottom;
                    recyclerView.setLayoutParams(recyclerParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMPadding(int top, int bottom) {
        // Combined form of setPaddingTop and setPaddingBottom, with a single grid layout change.
        try {
            if (recyclerView != null) {
                FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                if (recyclerParams.topMargin != top || recyclerParams.bottomMargin != bottom) {
                    recyclerParams.topMargin = top;
                    recyclerParams.bottomMargin = bottom;
                    recyclerView.setLayoutParams(recyclerParams);
                }
            }
            if (fabSettings != null) {
                FrameLayout.LayoutParams settingsParams = (FrameLayout.LayoutParams) fabSettings.getLayoutParams();
                int targetSettingsTopMargin = settingsTopOffsetPx + top;
                if (settingsParams.topMargin != targetSettingsTopMargin) {
                    settingsParams.topMargin = targetSettingsTopMargin;
                    fabSettings.setLayoutParams(settingsParams);
                }
            }
            if (this.fabPcHome != null) {
                FrameLayout.LayoutParams pcHomeParams = (FrameLayout.LayoutParams) this.fabPcHome.getLayoutParams();
                int targetPcHomeTop = settingsTopOffsetPx + top - dp2px(8);
                if (pcHomeParams.topMargin != targetPcHomeTop) {
                    pcHomeParams.topMargin = targetPcHomeTop;
                    this.fabPcHome.setLayoutParams(pcHomeParams);
                }
            }
            applyBadgeTopMargin(top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInitParams(String home, String username, String ck, String devid, boolean night, String vs,
            String utag,
            String prod, String lang, boolean hulian) {
        // Stores the parameters, builds mParseListener, applies cached data synchronously, then
        // fetches fresh data on a real-time pool thread.
        this.mServiceApi = home;
        this.mUsername = username;
        this.mCk = ck;
        this.mDevid = devid;
        this.mNight = night;
        this.mVersion = vs != null ? vs : "0";
        this.mCore = utag;
        this.mProd = prod;
        this.mLang = lang != null ? lang : "zh-CN";
        this.mHulian = hulian;

        mParseListener = new RainHomeApi.HomeDataCallback() {
            @Override
            public void onSuccess(HomeData homeData) {
                RainHomeView view = RainHomeView.this;
                // Every success hides the error panel, through a post to the main thread.
                view.mainHandler.post(() -> view.llErrorPanel.setVisibility(GONE));
                if (homeData != null) {
                    try {
                        String finalBackgroundUrl = homeData.getBackgroundv2();
                        String background = homeData.getBackground();
                        byte[] codecBytes = BackgroundCodec.magic;
                        if (TextUtils.isEmpty(finalBackgroundUrl)) {
                            finalBackgroundUrl = background;
                        }
                        // The URL is set before applyBackgroundImage so that canApplyBackground
                        // accepts its result.
                        view.setBackgroundUrl(finalBackgroundUrl);
                        RainHomeView.invokeApplyBackgroundImage(view, finalBackgroundUrl);

                        if (homeData.getIconConfig() != null) {
                            IconConfig iconConfig = homeData.getIconConfig();
                            if (iconConfig.getSize() != null) {
                                try {
                                    // Parse fallbacks differ by field: a bad size keeps the
                                    // current one, a bad radius becomes 12, opacity is clamped or
                                    // falls back to 93, and inner padding is clamped to 0..24 or
                                    // falls back to 11.
                                    view.currentIconSize = Integer.parseInt(iconConfig.getSize());
                                } catch (NumberFormatException e) {
                                    // A non-numeric size keeps the current value.
                                }
                            }
                            if (iconConfig.getBorderRadius() != null) {
                                try {
                                    view.currentIconRadius = Integer.parseInt(iconConfig.getBorderRadius());
                                } catch (NumberFormatException e) {
                                    view.currentIconRadius = 12;
                                }
                            }
                            int iconSize = RainHomeView.getCurrentIconSize(view);
                            // The size is saved so init can restore it on the next launch.
                            KeyValueStore2.store.encode("ICONSIZE", iconSize);
                            if (iconConfig.getTextColor() != null) {
                                RainHomeView.setIconTextColor(view, iconConfig.getTextColor());
                            }
                            // Set background opacity (default 93%).
                            if (!TextUtils.isEmpty(iconConfig.getBackgroundOpacity())) {
                                try {
                                    int opacity = Integer.parseInt(iconConfig.getBackgroundOpacity());
                                    view.currentOuterBackgroundOpacity = RainHomeView.invokeClampPercentage(view, opacity);
                                } catch (NumberFormatException e) {
                                    view.currentOuterBackgroundOpacity = 93;
                                }
                            } else {
                                view.currentOuterBackgroundOpacity = 93;
                            }

                            if (!TextUtils.isEmpty(iconConfig.getInnerPadding())) {
                                try {
                                    int padding = Integer.parseInt(iconConfig.getInnerPadding());
                                    padding = Math.max(0, Math.min(24, padding));
                                    RainHomeView.setCurrentIconInnerPadding(view, padding);
                                } catch (NumberFormatException e) {
                                    RainHomeView.setCurrentIconInnerPadding(view,
                                            11); }
                            } else {
                                RainHomeView.setCurrentIconInnerPadding(view, 11);
                            }
                        }
                        RainHomeView.setEngineList(view, homeData.getEngine());
                        RainHomeView.setSelectedEngine(view, homeData.getSelectedengine());
                        String content = homeData.getContent();
                        // Empty content leaves the current grid as it is.
                        if (content != null && !content.isEmpty()) {
                            List<HomeItem> items = RainHomeView.invokeParseHomeItems(view, content);
                            RainHomeView.invokeApplyHomeData(view, items);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                RainHomeView view = RainHomeView.this;
                // A pending_sync message turns the error into an upload of local data.
                if (e != null && "pending_sync".equals(e.getMessage())) {
                    RainHomeView.requestUpload(view);
                    return;
                }
                view.mainHandler.post(() -> view.enterOfflineMode(e));
                // With items already shown, only the badge appears; the error panel is posted only
                // for an empty grid.
                if (RainHomeView.getDataList(view) != null &&
                        RainHomeView.getDataList(view).size() != 0) {
                    return;
                }
                view.mainHandler.post(() -> view.showLoadError(e));
            }
        };

        // Runs before the network fetch, so cached or default data can show first.
        loadDataFromCache();

        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, ThreadType.REAL_TIME_THREAD, ThreadPriority.REAL_TIME);
    }

    public void setHome(HomeFragment3 h) {
        // A non-null fragment enables the horizontal gesture checks.
        this.mHomeFragment = h;
    }
}
