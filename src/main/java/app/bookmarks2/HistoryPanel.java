/*
 * Builds a dialog layer that shows browsing history on one page and video history on a second
 * page, in either a standalone or an embedded layout, and lets the user search, select, delete,
 * deduplicate and sync those records. Listeners are wired the first time the layer is shown for a
 * given content view, and later shows reuse the same lists and adapters. Loads and searches go
 * through the history managers, and their callbacks are posted to the UI thread. A shared
 * requestSeq counter makes any result that has been overtaken by a newer request, or that arrives
 * after the layer is hidden, get dropped. Edit mode, select-all, deletion and deduplication act on
 * whichever tab webTab names. Closing through dismissAndBackup uploads unsynced history on a
 * background pool when a user is logged in and cloud sync is on.
 */
package app.bookmarks2;

import unnamed.AppSettings;
import prefs.PrefKeys;
import settings.SettingsStore;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import unnamed.HistorySyncClient;
import com.norvanex.moduleuser.R;

import unnamed.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.SyncHistoryDao;
import bookmark.HistoryItemMenu;
import app.bookmark.HistoryManager;
import app.bookmark.HistoryManager2;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.ThemeColors;
import app.web.ToastUtil;

import anim.SmoothInterpolator;

import unnamed.ExpandableAdapter;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

/**
 * One instance owns one DialogLayer for its whole life. The view fields below are filled on the
 * first show and then reused on every later show of the same content view.
 */
public class HistoryPanel {

    /**
     * Total child count across all web groups up to which fillLimitedGroups shows every group
     * unchanged.
     */
    private static final int MAX_DEFAULT_HISTORY_ITEMS = 300;
    /**
     * Group cap that fillLimitedGroups applies once the total exceeds MAX_DEFAULT_HISTORY_ITEMS.
     */
    private static final int MAX_LIMITED_GROUPS = 3;
    /**
     * Item budget for the trimmed list. It is checked before a group is added, so the last
     * accepted group can push the sum past it. For example, groups of 150 and 120 are both
     * accepted, giving 270.
     */
    private static final int MAX_LIMITED_ITEMS = 200;

    /**
     * Pending debounced search posted on panelView. It is kept so that a newer keystroke or a
     * dismiss can remove it before it fires.
     */
    private Runnable searchRunnable;
    public DialogLayer layer;
    private Activity activity;

    /**
     * Content view the listeners were attached to. onLayerShow compares it with
     * layer.getContentView() to decide between a full setup and a light refresh.
     */
    private View panelView;

    private View emptyState;
    private TextView emptyText;
    private ImageView emptyIcon;

    /**
     * Has exactly two pages: page 0 holds websiteList and page 1 holds videoList.
     */
    private ViewPager2 pager;

    private LinearLayout normalNav;
    private LinearLayout editNav;
    /**
     * Both lists are created in code rather than inflated, so they exist only after the first
     * onLayerShow has run.
     */
    private RecyclerView videoList;
    private RecyclerView websiteList;
    private View syncButton;
    private TextView syncText;
    private ImageView syncIcon;
    private VideoHistoryAdapter videoAdapter;
    private HistoryAdapter webAdapter;
    /**
     * Full result of the last web loadHistoryGroups call. Web searches filter this cached list, so
     * it stays null until the first web load has returned.
     */
    ArrayList<HistoryGroupBean> webGroups;
    /**
     * Full result of the last video load. Video searches filter it, and selectAll uses it as the
     * set of all ids even while search results are on screen.
     */
    private ArrayList<HistoryChildBean> videoItems;

    /**
     * Fixed at construction. It chooses the layout, gravity, swipe-dismiss, panel sizing, list
     * padding and several backgrounds.
     */
    private final boolean embedded;
    private boolean editMode = false;

    boolean webTab = true;//true: 网站 tab, false: 视频 tab

    /**
     * Set once the first full setup in onLayerShow has run. Together with panelView it decides
     * whether later shows skip the view wiring.
     */
    private boolean initialized = false;
    /**
     * Re-read from settings on every show. startPendingSync consumes it, resetting it to false, so
     * the sync runs at most once per show.
     */
    private boolean syncOnOpen = false;
    /**
     * Prevents startPendingSync from overlapping itself. It is cleared inside the loadHistory
     * callback, which may run off the UI thread, hence the volatile flag.
     */
    private volatile boolean syncing = false;
    /**
     * Set by syncHistory. While it is true, sync clicks and new syncs are ignored and
     * updateSyncStatus shows the syncing label ahead of every other state.
     */
    volatile boolean loading = false;
    // Incremented for every load/search so that stale async results are dropped
    private volatile int requestSeq = 0;
    /**
     * Trimmed search text, where empty means no filter. Besides search, it also decides whether
     * startPendingSync reloads or re-searches, and whether the delayed auto-sync may run.
     */
    String query = "";

    /**
     * Creates a standalone, non-embedded panel.
     */
    public HistoryPanel(Context context) {
        this(context, false);
    }

    /**
     * activity is set only when the context is an Activity and stays null otherwise. The async
     * callbacks check getActivity() for null before posting to the UI thread.
     */
    public HistoryPanel(Context context, boolean embedded) {
        this.embedded = embedded;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // The layer exists as soon as the constructor returns, but no views are looked up until it
        // is shown.
        createLayer();
    }

    /**
     * Overload taking the Activity directly, so activity is always assigned from the argument.
     */
    public HistoryPanel(Activity activy, boolean embedded) {
        this.embedded = embedded;
        this.activity = activy;
        createLayer();
    }

    /**
     * The content layout depends on embedded. The background scrim color is fixed here from the
     * current night mode, and applyTheme sets it again on each show. The visibility listener is
     * the only route into onLayerShow and onLayerDismiss.
     */
    private void createLayer() {
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
        layer = (DialogLayer) AnyLayer.dialog(activity)
                .setContentView(embedded ? R.layout.layer_history_tab : R.layout.layer_history)
                .setCompatSoftInput(false)
                .setAvoidStatusBar(true)
                .setGravity(embedded ? 17 : 119)
                .setBackgroundColorInt(isDarkMode ? ThemeColors.colorScrim : Color.parseColor("#F9FAFF"))
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer layer) {
                        onLayerShow();
                    }

                    @Override
                    public void onDismiss(Layer layer) {
                        onLayerDismiss();
                    }
                })
                .setInterceptKeyEvent(true);
        // Swipe-to-dismiss is enabled only for the standalone layout. The embedded panel closes
        // through its close button.
        if (!embedded) {
            layer.setSwipeDismiss(4);
        }
    }

    /**
     * The color is resolved on each call, so a night-mode change is picked up the next time tabs
     * are recolored or animated.
     */
    private int getActiveTextColor() {
        return BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorLightText : Color.WHITE;
    }

    /**
     * Inactive tab text color for the current mode, resolved the same way as the active color.
     */
    private int getInactiveTextColor() {
        return BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorGrayText : Color.parseColor("#991C1F4A");
    }

    /**
     * Runs every time the layer becomes visible. On the first show for a content view it builds
     * the two lists and wires every listener. On later shows it only refreshes size, theme, edit
     * mode, pending sync and data.
     */
    protected void onLayerShow() {
        final View view = layer.getContentView();
        // Nothing can be wired without a content view, so the show is ignored.
        if (view == null) {
            return;
        }
        syncOnOpen = SettingsStore.getBoolean(PrefKeys.SYNC_HISTORY_ON_OPEN, false);

        // 只初始化一次：同一个 layer 内缓存 RecyclerView/Adapter
        if (initialized && panelView == view) {
            // Reopening the same content view: listeners from the first show are still attached.
            // Only state that can change between shows is redone.
            applyPanelSize(view);
            applyTheme(view);
            // normalNav and editNav come from findViewById and may be null. setEditMode
            // dereferences both without checking, so it is only called when both were found.
            if (normalNav != null && editNav != null) {
                setEditMode(false);
            }
            startPendingSync();
            // Passing true lets an initial web load schedule the delayed auto-sync in
            // scheduleEmptyCheck.
            loadData(true);
            return;
        }

        // Cached before the wiring below, so a later show can recognise this content view and take
        // the short path.
        panelView = view;
        initialized = true;

        applyPanelSize(view);

        pager = view.findViewById(R.id.vp_history);
        // Pages change only through the tab clicks, which keeps the current page and webTab in
        // step.
        pager.setUserInputEnabled(false);
        websiteList = new RecyclerView(getActivity());
        websiteList.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        websiteList.setClipToPadding(false);
        // Padding is smaller for the embedded panel. The large bottom padding on the standalone
        // lists, combined with setClipToPadding(false), lets the last rows scroll up clear of the
        // bottom navigation.
        int sidePadding = DensityUtil.dp(embedded ? 16 : 24);
        int bottomPadding = DensityUtil.dp(embedded ? 24 : 112);
        websiteList.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        websiteList.setHasFixedSize(true);
        // With no item animator, full refreshes from notifyDataSetChanged and notifyDataChanged
        // redraw at once without change animations.
        websiteList.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        websiteList.setLayoutManager(layoutManager);

        videoList = new RecyclerView(getActivity());
        videoList.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        videoList.setClipToPadding(false);
        videoList.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        videoList.setHasFixedSize(true);
        videoList.setItemAnimator(null);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(videoLayoutManager);

        // ViewPager2 Adapter
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type makes onCreateViewHolder receive 0 or 1, so
                // it can hand back the matching prebuilt list.
                return position;
            }

            @Override
            public int getItemCount() {
                return 2;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == 0
                        ? new RecyclerView.ViewHolder(websiteList) {
                }
                        : new RecyclerView.ViewHolder(videoList) {
                };
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps webTab in line with the page if the page changes by some route other than
                // a tab click. A tab click sets webTab before calling setCurrentItem, so when this
                // callback runs the values already match and no second click is triggered.
                final boolean selectWeb = position == 0;
                if (webTab != selectWeb) {
                    if (selectWeb) {
                        view.findViewById(R.id.tv_tab_websites).performClick();
                    } else {
                        view.findViewById(R.id.tv_tab_videos).performClick();
                    }
                }
                // The empty message is refreshed for the newly visible page, even when no data has
                // changed.
                updateEmptyState();
            }
        });

        // 初始化 Listeners - 按钮
        view.findViewById(R.id.iv_back).setOnClickListener(v -> dismissAndBackup());

        // 搜索
        EditText etSearch = view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit goes through onQueryChanged, which applies the 250 ms debounce.
                onQueryChanged(s.toString());
            }
        });

        // 设置 (齿轮)
        view.findViewById(R.id.iv_settings).setOnClickListener(v -> {
            ActivityLauncher.startBookmarkSettleActivity(activity);
        });

        // 导航栏切换
        normalNav = view.findViewById(R.id.ll_nav_normal);
        editNav = view.findViewById(R.id.ll_nav_edit);

        // 缓存控件
        syncButton = view.findViewById(R.id.ll_sync);
        // The sync icon is taken only when the sync button is a LinearLayout whose first child is
        // an ImageView. Otherwise syncIcon stays null and every icon tint step skips it.
        if (syncButton instanceof LinearLayout) {
            View first = ((LinearLayout) syncButton).getChildAt(0);
            if (first instanceof ImageView) {
                syncIcon = (ImageView) first;
            }
        }
        syncText = view.findViewById(R.id.tv_sync_status);
        emptyState = view.findViewById(R.id.ll_empty_state);
        emptyText = view.findViewById(R.id.tv_empty_msg);
        emptyIcon = view.findViewById(R.id.iv_empty_icon);

        if (syncButton != null) {
            syncButton.setOnClickListener(v -> onSyncClick());
        }
        view.findViewById(R.id.ll_btn_clear).setOnClickListener(v -> {
            AppUtils.showConfirmDialog(activity, R.mipmap.icon_app, R.string.ClearHistory, R.string.NoUndoMessage, new ClearHistoryClickListener(HistoryPanel.this));
        });
        // Edit mode swaps in the edit navigation bar and turns on row selection in both adapters.
        view.findViewById(R.id.ll_btn_edit).setOnClickListener(v -> setEditMode(true));
        view.findViewById(R.id.ll_btn_dedup).setOnClickListener(v -> applyDeduplication());
        // Acts as a toggle: it clears the selection if everything is already selected, and selects
        // everything otherwise.
        view.findViewById(R.id.ll_btn_select_all).setOnClickListener(v -> selectAll());
        view.findViewById(R.id.ll_btn_delete).setOnClickListener(v -> deleteSelected());
        view.findViewById(R.id.ll_btn_done).setOnClickListener(v -> setEditMode(false));

        // Tabs
        TextView tabWebsites = view.findViewById(R.id.tv_tab_websites);
        TextView tabVideos = view.findViewById(R.id.tv_tab_videos);
        View indicator = view.findViewById(R.id.v_tab_indicator);

        // Initial tab text colors come straight from webTab, before any tab has been clicked.
        updateTabColors(tabWebsites, tabVideos);

        // Ignored when the websites tab is already active. webTab is flipped before setCurrentItem
        // so that onPageSelected sees matching values. The colors cross-fade over 250 ms, any
        // selection is dropped, and loadData reads the new webTab to fetch website data without
        // the empty-list fallback.
        tabWebsites.setOnClickListener(v -> {
            if (webTab) return;
            webTab = true;
            int active = getActiveTextColor();
            int inactive = getInactiveTextColor();
            pager.setCurrentItem(0, true);
            indicator.animate().translationX(0).setDuration(250).setInterpolator(new SmoothInterpolator()).start();
            ValueAnimator activeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), inactive, active);
            activeAnimator.setDuration(250);
            activeAnimator.addUpdateListener(animation -> tabWebsites.setTextColor((int) animation.getAnimatedValue()));
            activeAnimator.start();
            ValueAnimator inactiveAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), active, inactive);
            inactiveAnimator.setDuration(250);
            inactiveAnimator.addUpdateListener(animation -> tabVideos.setTextColor((int) animation.getAnimatedValue()));
            inactiveAnimator.start();
            setEditMode(false);
            loadData(false);
        });
        tabVideos.setOnClickListener(v -> {
            if (!webTab) return;
            webTab = false;
            int active = getActiveTextColor();
            int inactive = getInactiveTextColor();
            pager.setCurrentItem(1, true);
            // The indicator slides right by its own width, so the videos tab position is one
            // indicator width from the websites tab position at translation 0.
            indicator.animate().translationX(indicator.getWidth()).setDuration(250).setInterpolator(new SmoothInterpolator()).start();
            ValueAnimator activeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), inactive, active);
            activeAnimator.setDuration(250);
            activeAnimator.addUpdateListener(animation -> tabVideos.setTextColor((int) animation.getAnimatedValue()));
            activeAnimator.start();
            ValueAnimator inactiveAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), active, inactive);
            inactiveAnimator.setDuration(250);
            inactiveAnimator.addUpdateListener(animation -> tabWebsites.setTextColor((int) animation.getAnimatedValue()));
            inactiveAnimator.start();
            setEditMode(false);
            // Reloads the video list unfiltered, because loadData does not read query.
            loadData(false);
        });

        // Theme is applied after every view field has been cached, so the sync button, empty state
        // and tabs all receive their colors.
        applyTheme(view);
        updateSyncStatus();
        // Runs before loadData so that an enabled sync-on-open starts as soon as the panel
        // appears.
        startPendingSync();
        loadData(true);
    }

    /**
     * Sizes the embedded panel to the screen, leaving a 16 dp margin on every side. With a density
     * of 1 and a 800x1280 screen: maxWidth is 768, which is above 560, so the width is max(420,
     * 384) = 420. maxHeight is 1248, so the height is max(600, 1023) = 1023, clamped down to 760.
     */
    private void applyPanelSize(View root) {
        if (!embedded || getActivity() == null || root == null) {
            return;
        }
        View panel = root.findViewById(R.id.ll_history_panel);
        if (panel == null) {
            return;
        }
        Point screenSize = DensityUtil.getScreenSize(getActivity());
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        // A screen size that is not yet known, reported as zero, leaves the layout as inflated.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        int horizontalMargin = DensityUtil.dp(16);
        int verticalMargin = DensityUtil.dp(16);
        int maxWidth = Math.max(0, screenWidth - horizontalMargin * 2);
        int maxHeight = Math.max(0, screenHeight - verticalMargin * 2);
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }

        int minPanelWidth = Math.min(maxWidth, DensityUtil.dp(320));
        int maxPanelWidth = Math.min(maxWidth, DensityUtil.dp(560));
        // On a 360-wide screen, maxWidth is 328, giving 314.88, which truncates to 314. clampSize
        // then raises it to the minimum, min(328, 320) = 320.
        int preferredWidth = maxWidth <= DensityUtil.dp(560)
                ? (int) (maxWidth * 0.96f)
                : Math.max(DensityUtil.dp(420), (int) (maxWidth * 0.50f));
        preferredWidth = clampSize(preferredWidth, minPanelWidth, maxPanelWidth);

        int minPanelHeight = Math.min(maxHeight, DensityUtil.dp(420));
        int maxPanelHeight = Math.min(maxHeight, DensityUtil.dp(760));
        // On a 640-high screen, maxHeight is 608, which is above 600, so max(600, 498) = 600. The
        // range [420, 608] keeps it at 600.
        int preferredHeight = maxHeight <= DensityUtil.dp(600)
                ? (int) (maxHeight * 0.96f)
                : Math.max(DensityUtil.dp(600), (int) (maxHeight * 0.82f));
        preferredHeight = clampSize(preferredHeight, minPanelHeight, maxPanelHeight);

        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // Non-margin params are copied into a MarginLayoutParams so that the margins can be set.
        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);

        // When nothing has changed, setLayoutParams is skipped, which avoids an extra layout pass
        // on every show.
        if (marginParams.width == preferredWidth
                && marginParams.height == preferredHeight
                && marginParams.leftMargin == horizontalMargin
                && marginParams.topMargin == verticalMargin
                && marginParams.rightMargin == horizontalMargin
                && marginParams.bottomMargin == verticalMargin) {
            return;
        }

        marginParams.width = preferredWidth;
        marginParams.height = preferredHeight;
        marginParams.leftMargin = horizontalMargin;
        marginParams.topMargin = verticalMargin;
        marginParams.rightMargin = horizontalMargin;
        marginParams.bottomMargin = verticalMargin;
        panel.setLayoutParams(marginParams);
    }

    /**
     * Restricts value to [min, max], returning max when the range is inverted. For example,
     * clampSize(700, 320, 560) gives 560.
     */
    private int clampSize(int value, int min, int max) {
        if (max < min) {
            return max;
        }
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Runs on every show, so a night-mode change made while the panel was closed is applied on
     * reopening. Views are looked up by id each time, and most steps skip ids the layout does not
     * contain.
     */
    private void applyTheme(View view) {
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();

        if (layer != null) {
            layer.setBackgroundColorInt(isDarkMode ? ThemeColors.colorScrim : Color.parseColor("#F9FAFF"));
        }

        // 1. Root background
        if (embedded) {
            view.setBackgroundColor(Color.TRANSPARENT);
            View panel = view.findViewById(R.id.ll_history_panel);
            View contentPanel = view.findViewById(R.id.fl_history_panel_content);
            // In the embedded layout, the inner content panel takes the background when present,
            // and the outer panel is used otherwise.
            if (contentPanel != null) {
                panel = contentPanel;
            }
            if (panel != null) {
                panel.setBackgroundResource(isDarkMode ? R.drawable.bg_collect_bottom_sheet_night_pad
                        : R.drawable.bg_collect_bottom_sheet_pad);
            }
        } else {
            view.setBackgroundColor(isDarkMode ? ThemeColors.colorBlack : Color.TRANSPARENT);
            // For the light standalone layout, the resource background replaces the transparent
            // color set on the line before.
            if (!isDarkMode) view.setBackgroundResource(R.drawable.bg_history_layer);
        }

        // 2. List background
        int listBg = embedded || !isDarkMode ? Color.TRANSPARENT : ThemeColors.colorBlack;
        if (websiteList != null) {
            websiteList.setBackgroundColor(listBg);
        }
        if (videoList != null) {
            videoList.setBackgroundColor(listBg);
        }
        if (pager != null) {
            pager.setBackgroundColor(listBg);
        }

        // 3. Bottom nav
        View bottomNav = view.findViewById(R.id.fl_bottom_nav);
        if (bottomNav != null) {
            bottomNav.setBackgroundResource(isDarkMode ? R.drawable.shape_bottom_nav_dark : R.drawable.shape_bottom_nav);
        }

        // 4. Background circles
        View circle1 = view.findViewById(R.id.iv_bg_circle1);
        if (circle1 != null) circle1.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        View circle2 = view.findViewById(R.id.iv_bg_circle2);
        if (circle2 != null) circle2.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);

        // 5. Title text
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#1C1F4A"));

        // 6. Search bar
        View searchBar = view.findViewById(R.id.ll_search_bar);
        if (searchBar != null) {
            if (isDarkMode) {
                searchBar.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkPanel, 24));
            } else if (embedded) {
                searchBar.setBackgroundResource(R.drawable.shape_search_bar);
            } else {
                searchBar.setBackgroundResource(R.drawable.bg_history_search);
            }
        }
        EditText etSearch = view.findViewById(R.id.et_search);
        if (etSearch != null) {
            etSearch.setTextColor(isDarkMode ? ThemeColors.colorLightText : Color.parseColor("#1C1F4A"));
            etSearch.setHintTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        }
        ImageView ivSearchIcon = view.findViewById(R.id.iv_search_icon);
        if (ivSearchIcon != null) {
            ivSearchIcon.setColorFilter(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        }

        ImageView ivBack = view.findViewById(R.id.iv_back);
        // styleCloseButton returns early for null, but setImageResource on the next lines runs on
        // ivBack directly.
        styleCloseButton(ivBack, isDarkMode);
        if (embedded) {
            ivBack.setImageResource(R.drawable.ic_ext_close);
        } else {
            ivBack.setImageResource(R.drawable.ic_history_back);
        }
        styleCloseButton(view.findViewById(R.id.iv_settings), isDarkMode);

        // 8. Tabs container
        View tabsBar = view.findViewById(R.id.cl_tabs);
        if (tabsBar != null) {
            if (isDarkMode) {
                tabsBar.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 16));
            } else {
                tabsBar.setBackgroundResource(R.drawable.bg_history_tabs);
            }
        }

        // 9. Tab indicator
        View indicator = view.findViewById(R.id.v_tab_indicator);
        if (indicator != null) {
            if (isDarkMode) {
                indicator.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkSurface, 12));
            } else {
                indicator.setBackgroundResource(R.drawable.bg_history_tab_indicator);
            }
        }

        // 10. Tab text colors
        TextView tabWebsites = view.findViewById(R.id.tv_tab_websites);
        TextView tabVideos = view.findViewById(R.id.tv_tab_videos);
        if (tabWebsites != null && tabVideos != null) {
            updateTabColors(tabWebsites, tabVideos);
        }

        // 11. Sync button
        View syncBtn = view.findViewById(R.id.ll_sync);
        if (syncBtn != null) {
            if (isDarkMode) {
                if (embedded) {
                    syncBtn.setBackgroundResource(R.drawable.bg_history_tab_action_night);
                } else {
                    syncBtn.setBackground(ThemeColors.createBorderedDrawable(
                            ThemeColors.colorDarkGray, 16, 1, ThemeColors.colorSurface));
                }
            } else if (embedded) {
                syncBtn.setBackgroundResource(R.drawable.shape_rounded_xl_white);
            } else {
                syncBtn.setBackgroundResource(R.drawable.bg_history_sync);
            }
        }
        if (syncText != null) syncText.setTextColor(isDarkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9"));

        // 12. Edit button (normal nav)
        View editBtn = view.findViewById(R.id.ll_btn_edit);
        if (editBtn != null) {
            if (isDarkMode) {
                editBtn.setBackground(createStrokedBackground(ThemeColors.colorBlue, 4, ThemeColors.colorDarkSurface));
            } else {
                editBtn.setBackgroundResource(R.drawable.bg_history_edit_btn);
            }
            // In light mode useDefault is true, so the color filter is cleared and the
            // Color.TRANSPARENT argument is not used.
            tintFirstIcon(editBtn, isDarkMode ? Color.WHITE : Color.TRANSPARENT, !isDarkMode);
        }
        TextView tvEditLabel = view.findViewById(R.id.tv_btn_edit_label);
        if (tvEditLabel != null) tvEditLabel.setTextColor(isDarkMode ? ThemeColors.colorBlue : Color.parseColor("#3148D9"));

        // 13. Action buttons (clear, dedup)
        tintChildren(view.findViewById(R.id.ll_btn_clear), isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
        tintChildren(view.findViewById(R.id.ll_btn_dedup), isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));

        // 14. Edit mode buttons
        tintChildren(view.findViewById(R.id.ll_btn_select_all), isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        tintChildren(view.findViewById(R.id.ll_btn_done), isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        View deleteBtn = view.findViewById(R.id.ll_btn_delete);
        if (deleteBtn != null) {
            if (isDarkMode) {
                deleteBtn.setBackground(createStrokedBackground(ThemeColors.colorRed, 4, ThemeColors.colorDarkSurface));
            } else {
                deleteBtn.setBackgroundResource(R.drawable.bg_history_delete_btn);
            }
            tintFirstIcon(deleteBtn, isDarkMode ? Color.WHITE : Color.TRANSPARENT, !isDarkMode);
        }
        TextView tvDeleteLabel = view.findViewById(R.id.tv_btn_delete_label);
        if (tvDeleteLabel != null) tvDeleteLabel.setTextColor(isDarkMode ? ThemeColors.colorRed : Color.parseColor("#EF4444"));
        if (emptyText != null) {
            emptyText.setTextColor(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        }
        if (emptyIcon != null) {
            emptyIcon.setColorFilter(isDarkMode ? ThemeColors.colorGrayText : Color.parseColor("#801C1F4A"));
        }

        // 16. Refresh adapter colors
        if (webAdapter != null) {
            // Both adapters rebind their rows, so rows that are already on screen are drawn again
            // under the current mode.
            webAdapter.refresh();
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        // 17. Update sync button visual state
        updateSyncStatus();
    }

    /**
     * Sets both tab colors directly, without animation, according to webTab.
     */
    private void updateTabColors(TextView tabWebsites, TextView tabVideos) {
        if (tabWebsites == null || tabVideos == null) {
            return;
        }
        int active = getActiveTextColor();
        int inactive = getInactiveTextColor();
        tabWebsites.setTextColor(webTab ? active : inactive);
        tabVideos.setTextColor(webTab ? inactive : active);
    }

    /**
     * Tints only the first child, and only when it is an ImageView. useDefault clears any filter
     * so the icon keeps its own colors.
     */
    private void tintFirstIcon(View parent, int color, boolean useDefault) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        View first = ((ViewGroup) parent).getChildAt(0);
        if (!(first instanceof ImageView)) {
            return;
        }
        if (useDefault) {
            ((ImageView) first).clearColorFilter();
        } else {
            ((ImageView) first).setColorFilter(color);
        }
    }

    /**
     * Walks only direct children. ImageViews get a color filter, TextViews get a text color, and
     * nested groups are left alone.
     */
    private void tintChildren(View parent, int color) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * In dark mode the button is flat on a rounded dark background. In light mode it uses a
     * drawable resource, with 4 dp elevation only in the standalone layout.
     */
    private void styleCloseButton(ImageView button, boolean isDarkMode) {
        if (button == null) {
            return;
        }
        if (isDarkMode) {
            button.setColorFilter(ThemeColors.colorLightText);
            button.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 20));
            button.setElevation(0f);
            return;
        }
        button.clearColorFilter();
        button.setBackgroundResource(embedded ? R.drawable.shape_circle_gray_100 : R.drawable.bg_history_icon_btn);
        button.setElevation(embedded ? 0f : DensityUtil.dp(4));
    }

    /**
     * Builds an oval filled with focusColor. alphaPercent is converted through DensityUtil.dp and
     * used as the stroke width, and backgroundColor is the stroke color.
     */
    private GradientDrawable createStrokedBackground(int focusColor, int alphaPercent, int backgroundColor) {
        GradientDrawable drawable = ThemeColors.createOvalDrawable(focusColor);
        drawable.setStroke(DensityUtil.dp(alphaPercent), backgroundColor);
        return drawable;
    }

    /**
     * Swaps the normal and edit navigation bars and the edit/delete containers, then switches
     * selection mode on both adapters. Must be called after onLayerShow has found normalNav and
     * editNav.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            normalNav.setVisibility(View.GONE);
            editNav.setVisibility(View.VISIBLE);
            View editBtn = layer.getContentView().findViewById(R.id.ll_btn_edit_container);
            View delBtn = layer.getContentView().findViewById(R.id.ll_btn_delete_container);
            if (editBtn != null) editBtn.setVisibility(View.GONE);
            if (delBtn != null) delBtn.setVisibility(View.VISIBLE);
        } else {
            normalNav.setVisibility(View.VISIBLE);
            editNav.setVisibility(View.GONE);
            View editBtn = layer.getContentView().findViewById(R.id.ll_btn_edit_container);
            View delBtn = layer.getContentView().findViewById(R.id.ll_btn_delete_container);
            if (editBtn != null) editBtn.setVisibility(View.VISIBLE);
            if (delBtn != null) delBtn.setVisibility(View.GONE);
        }

        if (webAdapter != null) {
            webAdapter.setSelectionMode(editMode);
            if (!editMode) {
                // Leaving edit mode empties the selection sets, so the next edit session starts
                // with nothing selected.
                webAdapter.getSelectedIds().clear();
                webAdapter.getSelectedUrls().clear();
            }
        }
        if (videoAdapter != null) {
            videoAdapter.setSelectionMode(editMode);
            if (!editMode) {
                videoAdapter.getSelectedIds().clear();
            }
        }
    }

    /**
     * Both paths take a completion callback. It posts to the UI thread to show the success toast
     * and reload the current tab.
     */
    private void applyDeduplication() {
        if (webTab) {
            HistoryManager2.loadHistory(() -> getActivity().runOnUiThread(() -> {
                ToastUtil.show(getActivity().getString(R.string.dedup_success));
                reload();
            }));
        } else {
            HistoryManager.removeDuplicateHistory(() -> getActivity().runOnUiThread(() -> {
                ToastUtil.show(getActivity().getString(R.string.dedup_success));
                reload();
            }));
        }
    }

    /**
     * Toggles the selection for the current tab. Web example: two groups of 3 children with 5 ids
     * selected means not all are selected, so every child id is added, and each group name goes
     * into the selected URL set.
     */
    private void selectAll() {
        if (webTab) {
            if (webAdapter == null) {
                return;
            }
            boolean allSelected = true;
            for (HistoryGroupBean group : webAdapter.getGroups()) {
                for (HistoryChildBean child : group.getList()) {
                    if (!webAdapter.getSelectedIds().contains(child.getId())) {
                        allSelected = false;
                        // This break leaves only the inner loop. The outer loop keeps going, but
                        // allSelected stays false once it has been cleared.
                        break;
                    }
                }
            }
            // With no groups or no children, allSelected stays true, so the branch only clears the
            // already empty sets.
            if (allSelected) {
                webAdapter.getSelectedIds().clear();
                webAdapter.getSelectedUrls().clear();
            } else {
                for (HistoryGroupBean group : webAdapter.getGroups()) {
                    webAdapter.getSelectedUrls().add(group.getName());
                    for (HistoryChildBean child : group.getList()) {
                        webAdapter.getSelectedIds().add(child.getId());
                    }
                }
            }
            webAdapter.notifyDataChanged();
        } else {
            if (videoAdapter == null || videoItems == null) {
                return;
            }
            // Compares the count of selected ids with the size of the last full video load. Equal
            // sizes are treated as everything being selected.
            if (videoAdapter.getSelectedIds().size() == videoItems.size()) {
                videoAdapter.getSelectedIds().clear();
            } else {
                for (HistoryChildBean item : videoItems) {
                    videoAdapter.getSelectedIds().add(item.getId());
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the selected ids on the current tab. With nothing selected it does nothing.
     */
    private void deleteSelected() {
        HashSet<Long> ids = webTab
                ? (webAdapter != null ? webAdapter.getSelectedIds() : new HashSet<>())
                : (videoAdapter != null ? videoAdapter.getSelectedIds() : new HashSet<>());
        if (ids.isEmpty()) {
            return;
        }

        // The adapter's own id set is passed to the delete. setEditMode(false) in this callback
        // clears that set, so it is emptied only after the delete has reported back.
        Runnable onResult = () -> getActivity().runOnUiThread(() -> {
            setEditMode(false);
            ToastUtil.show(getActivity().getString(R.string.delete_success));
            reload();
        });

        if (webTab) {
            HistoryManager2.deleteHistory(ids, onResult);
        } else {
            HistoryManager.deleteHistory(ids, onResult);
        }
    }

    /**
     * Removes the pending search and the delayed auto-sync, so neither fires against a hidden
     * panel.
     */
    protected void onLayerDismiss() {
        if (panelView != null) {
            if (searchRunnable != null) {
                panelView.removeCallbacks(searchRunnable);
            }
            panelView.removeCallbacks(delayedEmptyCheck);
        }
    }

    /**
     * The first matching state sets the label: a running sync first, then no logged-in user, then
     * sync not opened, then the synced-history flag off. For example, a logged-out user still sees
     * the syncing label while a sync runs.
     */
    final void updateSyncStatus() {
        if (syncText == null || syncButton == null) return;
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();

        if (loading) {
            updateSyncButton(true, isDarkMode);
            syncText.setText(R.string.history_syncing);
            return;
        }
        if (UserSession.getCurrentUser() == null) {
            updateSyncButton(false, isDarkMode);
            syncText.setText(R.string.nologin);
            return;
        }
        if (!isSyncOpen()) {
            updateSyncButton(false, isDarkMode);
            syncText.setText(R.string.unopne);
            return;
        }
        if (!SettingsStore.isHistoryYunSynced()) {
            updateSyncButton(false, isDarkMode);
            syncText.setText(R.string.bookmark_sync_closed);
            return;
        }

        updateSyncButton(true, isDarkMode);
        // Stored time of the last history sync. 0 means no sync has been recorded, which selects
        // the second label.
        long historyTime = SettingsStore.getLong("SYNCHISTORYTIMEv2", 0);
        syncText.setText(historyTime > 0 ? R.string.history_synced : R.string.history_yun);
    }

    /**
     * enabled controls only alpha, background and colors. The button always stays clickable, so
     * onSyncClick can send a logged-out user or a user with sync off to the right settings screen.
     */
    private void updateSyncButton(boolean enabled, boolean isDarkMode) {
        syncButton.setAlpha(enabled ? 1.0f : 0.5f);
        syncButton.setEnabled(true);
        syncButton.setClickable(true);

        if (isDarkMode) {
            if (enabled) {
                if (embedded) {
                    syncButton.setBackgroundResource(R.drawable.bg_history_tab_action_night);
                } else {
                    syncButton.setBackground(ThemeColors.createBorderedDrawable(
                            ThemeColors.colorDarkGray, 16, 1, ThemeColors.colorSurface));
                }
                if (syncText != null) {
                    syncText.setTextColor(ThemeColors.colorBlue);
                }
                if (syncIcon != null) syncIcon.setColorFilter(ThemeColors.colorBlue);
            } else {
                if (embedded) {
                    syncButton.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16));
                } else {
                    syncButton.setBackground(ThemeColors.createBorderedDrawable(
                            ThemeColors.colorDarkGray, 16, 1, ThemeColors.colorSurface));
                }
                if (syncText != null) {
                    syncText.setTextColor(ThemeColors.colorGrayText);
                }
                if (syncIcon != null) syncIcon.setColorFilter(ThemeColors.colorGrayText);
            }
        } else {
            syncButton.setBackgroundResource(embedded ? R.drawable.shape_rounded_xl_white : R.drawable.bg_history_sync);
            if (syncText != null) {
                syncText.setTextColor(enabled ? Color.parseColor("#3148D9") : Color.parseColor("#9CA3AF"));
            }
            if (syncIcon != null) {
                if (enabled) {
                    syncIcon.clearColorFilter();
                } else {
                    syncIcon.setColorFilter(Color.parseColor("#9CA3AF"));
                }
            }
        }
    }

    /**
     * Each call takes a new request id. The id is checked once in the callback, so a stale result
     * never overwrites the cached list. It is checked again on the UI thread, because a newer load
     * or search may start in between. For example, a web load with id 5 is dropped if a tab switch
     * has already started load 6.
     */
    final void loadData(boolean includeEmptyFallback) {
        int requestId = ++requestSeq;
        if (webTab) {
            HistoryManager2.loadHistoryGroups(groups -> {
                if (requestId != requestSeq) return;
                webGroups = groups;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (requestId != requestSeq || !isShowing()) return;
                        showWebList(webGroups);
                        // Only a web load can schedule the delayed auto-sync, and only when the
                        // caller asks for the fallback.
                        if (includeEmptyFallback) {
                            scheduleEmptyCheck();
                        }
                    });
                }
            });
        } else {
            HistoryManager.loadHistoryItems(getActivity(), items -> {
                if (requestId != requestSeq) return;
                videoItems = items;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (requestId != requestSeq || !isShowing()) return;
                        showVideoList(videoItems);
                    });
                }
            });
        }
    }

    /**
     * Refreshes the current tab without scheduling the delayed auto-sync.
     */
    final void reload() {
        loadData(false);
    }

    /**
     * Creates the web adapter and its listener on first use. Every call then refills the adapter
     * through fillLimitedGroups, so both loads and searches are subject to the same size caps.
     */
    private void showWebList(ArrayList<HistoryGroupBean> groups) {
        if (webAdapter == null) {
            webAdapter = new HistoryAdapter(new ArrayList<>());
            webAdapter.setListener(new ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean>() {

                @Override
                public void onChildClick(HistoryGroupBean group, HistoryChildBean child) {
                    // In selection mode a tap toggles the child's id. Otherwise it opens the item
                    // and closes the panel.
                    if (webAdapter.isSelectionMode()) {
                        if (webAdapter.getSelectedIds().contains(child.getId())) {
                            webAdapter.getSelectedIds().remove(child.getId());
                        } else {
                            webAdapter.getSelectedIds().add(child.getId());
                        }
                        webAdapter.notifyDataChanged();
                    } else {
                        if (webTab) {
                            String url = child.getUrl();
                            // The HISTORYOPENTYPE setting defaults to true, which opens the URL in
                            // a new tab. When false, the URL opens in the current tab.
                            if (SettingsStore.getBoolean("HISTORYOPENTYPE", true)) {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                            } else {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
                            }
                        } else {
                            ActivityLauncher.startVideoActivity(activity, child.getUrl(), child.getTitle());
                        }
                        dismissAndBackup();
                    }
                }

                @Override
                public boolean onChildLongClick(HistoryGroupBean group, HistoryChildBean child) {
                    // The long-press menu can open the URL or delete the entry. A delete reloads
                    // the current tab.
                    HistoryItemMenu.show(layer.getContentView(), activity, child, new HistoryItemMenu.ActionListener() {
                        @Override
                        public void onOpen(String url, boolean openInNewTab) {
                            if (openInNewTab) {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                            } else {
                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
                            }
                            dismissAndBackup();
                        }

                        @Override
                        public void onDeleted() {
                            reload();
                        }
                    });
                    return true;
                }

                @Override
                public boolean onGroupSelectChanged(HistoryGroupBean group, boolean selected) {
                    return false;
                }

                @Override
                public void onGroupExpandChanged(HistoryGroupBean group, boolean expanded) {
                }

                @Override
                public boolean onGroupLongClick(HistoryGroupBean group) {
                    // A long press on a group header asks for confirmation before the whole group
                    // is cleared.
                    confirmClearDay(group);
                    return true;
                }
            });
            websiteList.setAdapter(webAdapter);
        } else {
            webAdapter.setGroups(new ArrayList<>());
        }
        // Re-attaches the adapter if the list has lost it.
        if (websiteList != null && websiteList.getAdapter() != webAdapter) {
            websiteList.setAdapter(webAdapter);
        }
        fillLimitedGroups(groups);
        webAdapter.notifyDataChanged();
        updateEmptyState();
    }

    /**
     * Only a group with a non-empty name and a known activity gets the confirmation dialog.
     */
    private void confirmClearDay(HistoryGroupBean group) {
        if (group == null || TextUtils.isEmpty(group.getName()) || activity == null) {
            return;
        }
        AppUtils.showConfirmDialog(activity, R.mipmap.icon_app, R.string.tip,
                R.string.clear_today, new DeleteGroupClickListener(HistoryPanel.this, group));
    }

    // Small histories are shown whole; large ones only show the first few groups
    private void fillLimitedGroups(ArrayList<HistoryGroupBean> sourceGroups) {
        // The list is cleared before any early return, so a null or empty source leaves the
        // adapter with no groups.
        if (webAdapter == null) return;
        webAdapter.getGroups().clear();
        if (sourceGroups == null || sourceGroups.isEmpty()) return;

        int total = 0;
        for (HistoryGroupBean group : sourceGroups) {
            if (group == null) continue;
            total += group.getChildCount();
        }
        // A small history is copied whole, including any null entries, whereas the trimmed path
        // below skips nulls.
        if (total <= MAX_DEFAULT_HISTORY_ITEMS) {
            webAdapter.getGroups().addAll(sourceGroups);
            return;
        }

        int acceptedItems = 0;
        int acceptedGroups = 0;
        // Example: groups of 50, 80, 60, 70 and 90 total 350. The loop takes 50, 80 and 60 (190
        // items), then stops at the three-group cap. With groups of 250, 100 and 40, only the 250
        // group is taken, because the item budget is then used up.
        for (HistoryGroupBean group : sourceGroups) {
            if (group == null || group.getChildCount() <= 0) continue;
            // If the first non-empty group alone has more than 300 items, only that group is added.
            // Null and empty groups are skipped and count toward neither limit.
            if (acceptedGroups == 0 && group.getChildCount() > MAX_DEFAULT_HISTORY_ITEMS) {
                webAdapter.getGroups().add(group);
                break;
            }
            if (acceptedGroups >= MAX_LIMITED_GROUPS || acceptedItems >= MAX_LIMITED_ITEMS) {
                break;
            }
            webAdapter.getGroups().add(group);
            acceptedGroups++;
            acceptedItems += group.getChildCount();
        }
    }

    /**
     * Null and surrounding whitespace become a trimmed query. A cleared query reloads the current
     * tab at once. Otherwise the search runs 250 ms after the last keystroke, or immediately if no
     * panel view exists yet.
     */
    private void onQueryChanged(String q) {
        query = q == null ? "" : q.trim();
        if (panelView != null && searchRunnable != null) {
            panelView.removeCallbacks(searchRunnable);
        }
        if (TextUtils.isEmpty(query)) {
            loadData(false);
            return;
        }
        // The runnable reads the query field when it fires, which by then holds the latest text.
        searchRunnable = () -> search(query);
        if (panelView != null) {
            panelView.postDelayed(searchRunnable, 250);
        } else {
            searchRunnable.run();
        }
    }

    /**
     * Taking a new request id cancels any load that is still in flight. The search filters the
     * cached webGroups or videoItems instead of fetching again, and results are dropped on the UI
     * thread if a newer request has started.
     */
    private void search(String q) {
        int requestId = ++requestSeq;
        if (webTab) {
            HistoryManager2.searchHistory(webGroups, q, results -> {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (requestId != requestSeq || !isShowing()) return;
                        showWebList(results);
                    });
                }
            });
        } else {
            HistoryManager.searchHistory(videoItems, q, results -> {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (requestId != requestSeq || !isShowing()) return;
                        showVideoList(results);
                    });
                }
            });
        }
    }

    /**
     * The first call builds the video adapter around the given list. Later calls replace the
     * adapter's items with setItems.
     */
    private void showVideoList(ArrayList<HistoryChildBean> items) {
        if (videoAdapter == null) {
            videoAdapter = new VideoHistoryAdapter(items);
            videoAdapter.setListener(item -> {
                // Same tap handling as the web list: toggle the selection in edit mode, otherwise
                // play the video and close the panel.
                if (videoAdapter.isSelectionMode()) {
                    if (videoAdapter.getSelectedIds().contains(item.getId())) {
                        videoAdapter.getSelectedIds().remove(item.getId());
                    } else {
                        videoAdapter.getSelectedIds().add(item.getId());
                    }
                    videoAdapter.notifyDataSetChanged();
                } else {
                    ActivityLauncher.startVideoActivity(activity, item.getUrl(), item.getTitle());
                    dismissAndBackup();
                }
            });
            videoList.setAdapter(videoAdapter);
        } else {
            videoAdapter.setItems(items);
        }
        if (videoList != null && videoList.getAdapter() != videoAdapter) {
            videoList.setAdapter(videoAdapter);
        }
        updateEmptyState();
    }

    private boolean isSyncOpen() {
        return SettingsStore.isHistoryYunSynced();
    }

    /**
     * Routes a sync tap. It is ignored while syncing. Logged-out users go to the bookmark settings
     * screen. When sync is not open, a dialog offers the cloud settings screen. Otherwise a toast
     * is shown and the sync starts.
     */
    private void onSyncClick() {
        if (loading || getActivity() == null) {
            return;
        }
        if (UserSession.getCurrentUser() == null) {
            ActivityLauncher.startBookmarkSettleActivity(activity);
            return;
        }
        if (!isSyncOpen()) {
            AppUtils.showConfirmDialog(activity, -1, R.string.tip, R.string.please_open_hulian, new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ActivityLauncher.startYunSettleActivity(HistoryPanel.this.activity);
                    return false;
                }
            });
            return;
        }
        if (!SettingsStore.isHistoryYunSynced()) {
            ActivityLauncher.startBookmarkSettleActivity(activity);
            return;
        }
        ToastUtil.show(getActivity().getString(R.string.history_syncing_records));
        syncNow();
    }

    private void syncNow() {
        syncHistory(true);
    }

    /**
     * Refreshes the status instead of syncing when sync is off. loading is set before the status
     * update is posted, so the button shows the syncing label before the task starts on the thread
     * pool.
     */
    private void syncHistory(boolean reloadCurrentView) {
        if (loading) {
            return;
        }
        if (!isSyncOpen()) {
            updateSyncStatus();
            return;
        }
        loading = true;

        if (getActivity() != null) {
            getActivity().runOnUiThread(this::updateSyncStatus);
        }

        GeekThreadPools.executeWithGeekThreadPool(new SyncHistoryTask(this, reloadCurrentView));
    }

    /**
     * Runs the sync-on-open once per show. After the history load completes, and only if the panel
     * is still visible on the web tab, it refreshes the list, re-applying the current search if
     * there is one.
     */
    private void startPendingSync() {
        if (!syncOnOpen || syncing) {
            return;
        }
        syncOnOpen = false;
        syncing = true;
        HistoryManager2.loadHistory(() -> {
            syncing = false;
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (!isShowing()) {
                    return;
                }
                if (webTab) {
                    if (TextUtils.isEmpty(query)) {
                        loadData(false);
                    } else {
                        search(query);
                    }
                }
            });
        });
    }

    /**
     * Emptiness is judged from what the adapters hold, not from the raw data. A search with no
     * matches therefore also shows the empty message. The message text is set for the current tab
     * whether or not it is visible.
     */
    private void updateEmptyState() {
        if (emptyState == null || emptyText == null) {
            return;
        }
        boolean empty = webTab
                ? webAdapter == null || webAdapter.getGroups() == null || webAdapter.getGroups().isEmpty()
                : videoAdapter == null || videoAdapter.getItems() == null || videoAdapter.getItems().isEmpty();
        emptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyText.setText(webTab ? getActivity().getString(R.string.history_empty_web)
                : getActivity().getString(R.string.history_empty_video));
    }

    /**
     * Despite its name, it does not check whether the list is empty. It starts syncHistory(true)
     * whenever the web tab is active with no query.
     */
    private final Runnable delayedEmptyCheck = new Runnable() {
        @Override
        public void run() {
            if (webTab && TextUtils.isEmpty(query)) {
                syncHistory(true);
            }
        }
    };

    /**
     * Re-arming removes the earlier post, so several loads within 800 ms lead to a single delayed
     * run.
     */
    private void scheduleEmptyCheck() {
        if (panelView == null || !webTab || !TextUtils.isEmpty(query)) {
            return;
        }
        panelView.removeCallbacks(delayedEmptyCheck);
        panelView.postDelayed(delayedEmptyCheck, 800);
    }

    /**
     * Used by every UI-thread callback to drop results once the layer is hidden.
     */
    public boolean isShowing() {
        return layer != null && layer.isShown();
    }

    public void show() {
        if (layer != null) {
            layer.show();
        }
    }

    /**
     * Dismisses first, then uploads on the thread pool. The upload only happens when a user is
     * logged in and history sync is on, and any exception is printed rather than passed on. The
     * unsynced list is copied into a new ArrayList before upload.
     */
    public void dismissAndBackup() {
        if (layer != null) {
            layer.dismiss();
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    UserMsgBean currentUser = UserSession.getCurrentUser();
                    if (currentUser != null && SettingsStore.isHistoryYunSynced() && isSyncOpen()) {
                        HistorySyncClient historySyncClient = new HistorySyncClient(getActivity());
                        List<HistoryChildBean> list = SyncHistoryDao.getUnsyncedHistory();
                        historySyncClient.uploadHistory(new java.util.ArrayList<>(list), unnamed.AppPrefs.getDeviceId(), currentUser.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * May return null when the panel was built from a non-Activity context.
     */
    public Activity getActivity() {
        return activity;
    }
}
