/*
 * Shows the browser's open tabs in a RecyclerView, either as a grid of thumbnails or as a list of
 * cards, chosen by the stored "drwpic" setting. Both adapters are constructed with the same
 * tabTitles list, so the fragment edits that list and then notifies whichever adapter is attached.
 * loadTabs picks between a full rebuild in refreshTabs and an update of only the active tab in
 * updateCurrentTab. Missing thumbnails are captured after a delay, saved on a pool thread and
 * written back on the UI thread. The hosting context is cast to both Activity and BrowserView
 * throughout, and the buttons post HomeActivityEvent messages on the default EventBus.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppSettings;
import settings.SettingsStore;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

import app.web.BitmapSaver;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.HashUtils;
import app.web.ThemeColors;
import app.web.TimeUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import unnamed.TabListAdapter;
import com.norvanex.modulefunc.utils.TabImageCleaner;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;
import com.norvanex.modulefunc.views.ViewpageInnerRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on the shared tab manager reached through the BrowserView context for the tab list and
 * the selected index.
 */
public class LocalTabsFragment extends Fragment {

    /**
     * Holds one entry per tab, in tab order: a thumbnail path, a title, the marker "revovery", or
     * null while the active tab's capture is still pending.
     */
    ArrayList<String> tabTitles = new ArrayList<>();
    private boolean thumbnailMode;
    public ViewpageInnerRecyclerView recyclerView;
    private TabListAdapter gridAdapter;
    private TabListAdapter listAdapter;
    private View rootView;
    private String title;
    private Bitmap snapshot;
    public View bottomActions;

    /**
     * Stores the last theme seen by isModeChanged: 1 for night or incognito, 2 otherwise, and -1
     * before the first check.
     */
    int lastMode = -1;

    Context context;

    // 触摸回调和ItemTouchHelper
    private TabTouchCallback touchCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * The activity must also implement BrowserView and BrowserView, since later code casts the
     * context to both.
     */
    public LocalTabsFragment(Activity mainActivity, String title, Bitmap snapshot) {
        // onAttach fills context only when it is still null, so an activity passed here takes
        // precedence over the attached context.
        context = mainActivity;
        this.title = title;
        this.snapshot = snapshot;
    }

    public LocalTabsFragment() {
    }

    @Override
    public void onAttach(Context attached) {
        super.onAttach(attached);
        // The no-argument constructor leaves context null, so the attached context is used
        // instead.
        if (context == null) {
            context = attached;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_local_tabs, container, false);
        // initViews must run first, because setupRecycler needs recyclerView and the thumbnailMode
        // value read there.
        initViews(rootView);
        setupLayout();
        return rootView;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rl_webview);
        recyclerView.setHasFixedSize(false);
        // Any layout change, such as a resize, recomputes the grid columns, but only while
        // thumbnail mode is on.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (thumbnailMode) {
                    updateSpanCount();
                }
            }
        });
        // Defaults to thumbnail mode unless the device is in tablet mode or compact mode is on,
        // and an explicit stored value overrides that default.
        thumbnailMode = SettingsStore.getBoolean("drwpic", !FeatureFlags.isTabletMode(context) && !FeatureFlags.isCompactMode());

        View llBackpad = view.findViewById(R.id.ll_backpad);

        // Each control is optional in the inflated layout, so every listener is set only when its
        // view is found.
        if (llBackpad != null) {
            llBackpad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        bottomActions = view.findViewById(R.id.cl_bottom_actions);
        View btnClearAll = view.findViewById(R.id.btn_clear_all);
        View btnNewTab = view.findViewById(R.id.btn_new_tab);
        View btnIncognito = view.findViewById(R.id.btn_incognito);

        if (btnClearAll != null) {
            btnClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup first and then asks the host to clear all tabs.
                    dismiss();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CLEARTAB, ""));
                }
            });
        }

        if (btnNewTab != null) {
            btnNewTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.ADDTAB, ""));
                }
            });
        }

        if (btnIncognito != null) {
            btnIncognito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    postIncognitoEvent();
                }
            });
        }

        applyTheme(view);
    }

    private void postIncognitoEvent() {
        // Posted as a sticky event so that a subscriber registering after the popup closes still
        // receives it.
        org.greenrobot.eventbus.EventBus.getDefault().
                postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DOINCOGIN, ""));
    }

    private void setupLayout() {
        setupRecycler();
    }

    private void setupRecycler() {
        // The callback and helper are created once and kept across mode switches, and only the
        // callback's listener is pointed at the current adapter.
        if (touchCallback == null) {
            touchCallback = new TabTouchCallback();
            touchCallback.setSwipeEnabled(true);
            touchCallback.setLongPressDragEnabled(true);
        }
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(touchCallback);
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);
        if (thumbnailMode) {
            int spanCount = calculateSpanCount(context, 190);
            // On the first build the view may not be measured yet, in which case calculateColumns
            // falls back to the screen width, and the updateSpanCount posted below corrects the
            // count after layout.
            int columns = calculateColumns(recyclerView, 190);
            WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(context, columns);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            if (gridAdapter == null) {
                // Each mode's adapter is built once and reused when the user switches back, and it
                // starts with the tab manager's selected index as its active item.
                gridAdapter = new TabListAdapter(tabTitles, (Activity) context, new TabSwitcherPopup.IntCallback() {
                    @Override
                    public void onResult(int index) {
                        // 重新排列 RecyclerView 以适配屏幕
                        relayoutRecycler();
                    }
                }, ((BrowserView) context).getTabManager().getSelectedIndex());
            }
            try {
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setChangeDuration(0);
                animator.setSupportsChangeAnimations(false);
                recyclerView.setItemAnimator(animator);
            } catch (Exception ignored) {
            }
            recyclerView.setAdapter(gridAdapter);
            recyclerView.post(this::updateSpanCount);
            touchCallback.setListener(gridAdapter);
            // Emptying the list makes loadTabs take the full refreshTabs path, which also passes
            // the constructor's title and snapshot.
            tabTitles.clear();
            // 更新标签（item数量不变时会走刷新逻辑）
            loadTabs(null, title, snapshot);
        } else {
            LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            if (listAdapter == null) {
                listAdapter = new TabListAdapter(tabTitles, (Activity) context, new TabSwitcherPopup.IntCallback() {
                    @Override
                    public void onResult(int index) {
                        // 重新排列 RecyclerView 以适配屏幕
                        relayoutRecycler();
                    }
                }, ((BrowserView) context).getTabManager().getSelectedIndex());
                // Marks the list adapter for the card layout, and this flag is set only on the
                // list adapter.
                listAdapter.useCardLayout = true;

            }
            // Removed cards slide out to the right through the custom animator below, and change
            // animations are turned off as in grid mode.
            TabRemoveAnimator animator = new TabRemoveAnimator();
            animator.setChangeDuration(0);
            animator.setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(animator);
            recyclerView.setAdapter(listAdapter);
            touchCallback.setListener(listAdapter);
            // Here tabTitles is not cleared, so the rows are rebuilt only when the tab count or
            // the theme has changed or the list is empty.
            loadTabs(null, null, null);
        }
    }

    /**
     * Uses the full screen width. For example, a 1080 px screen at density 3 gives 190 dp = 570
     * px, and 1080 / 570 truncates to 1, which is raised to 2.
     */
    public static int calculateSpanCount(Context context, int itemWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float itemWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemWidthDp, displayMetrics);

        int screenWidth = displayMetrics.widthPixels; // 横竖屏均使用宽度
        int spanCount = (int) (screenWidth / itemWidthPx);
        return spanCount < 2 ? 2 : spanCount; // 至少2列
    }

    /**
     * 计算列数（带容错处理）
     */
    private int calculateColumns(View anchorView, int itemWidthDp) {
        DisplayMetrics metrics = anchorView.getResources().getDisplayMetrics();
        int parentWidthPx = anchorView.getWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight();

        // 如果宽度获取失败，尝试其他方式
        if (parentWidthPx <= 0) {
            parentWidthPx = anchorView.getMeasuredWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight();
        }
        if (parentWidthPx <= 0 && anchorView.getParent() instanceof View) {
            View parent = (View) anchorView.getParent();
            parentWidthPx = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (parentWidthPx <= 0) {
                parentWidthPx = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            }
        }
        // 最终容错：使用屏幕宽度
        if (parentWidthPx <= 0) {
            parentWidthPx = metrics.widthPixels;
        }
        float itemWidthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, itemWidthDp, metrics);

        return Math.max(
                (int) (parentWidthPx / itemWidthPx),
                2 // 至少2列
        );
    }

    /**
     * Posted so the redraw happens after the current layout pass, once the adapter has applied its
     * change. Any exception is only printed.
     */
    private void relayoutRecycler() {

        if (recyclerView == null) return;

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    recyclerView.invalidateItemDecorations();

                    // 强制重新布局（排列子项）
                    recyclerView.requestLayout();

                    // 父容器也重新布局
                    View parent = (View) recyclerView.getParent();
                    if (parent != null) {
                        parent.requestLayout();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isThumbnailMode() {
        return thumbnailMode;
    }

    /**
     * Persists the new mode before rebuilding, so the next instance reads it in initViews.
     * setupRecycler then swaps the layout manager, adapter and animator.
     */
    public void toggleThumbnailMode() {
        thumbnailMode = !thumbnailMode;
        SettingsStore.putBoolean("drwpic", thumbnailMode);
        if (AppSettings.isNewUi()) {
            setupRecycler();
        } else {
            setupRecycler();
        }
    }

    /**
     * Refreshes both adapters, including the one not currently attached, so that switching modes
     * later shows current data. It then reapplies the theme colors.
     */
    public void refreshAll() {
        if (listAdapter != null) {
            listAdapter.refreshData();
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.refreshData();
            gridAdapter.notifyDataSetChanged();
        }
        if (rootView != null) {
            applyTheme(rootView);
        }
    }

    public void onPanelShown() {

    }

    /**
     * Scrolls first and then lets both adapters restyle their rows.
     */
    public void scrollToTab(int tabIndex) {
        recyclerView.scrollToPosition(tabIndex);
        if (gridAdapter != null) {
            gridAdapter.onThemeChanged();
        }
        if (listAdapter != null) {
            listAdapter.onThemeChanged();
        }
    }

    // tab更新
    public void updateTabView(int index) {
        recyclerView.scrollToPosition(index);
        try {

            if (gridAdapter != null) {
                gridAdapter.onThemeChanged();
                View itemView = gridAdapter.activeItemView;
                String path = tabTitles.get(index);
                BrowserTab tab = ((BrowserView) context).getTabManager().getAllTabs().get(index);
                TextView textView = itemView.findViewById(R.id.tv_title);
                Bitmap placeholder = gridAdapter.getPlaceholder();
                gridAdapter.bindItem(itemView, tab, path, textView.getText().toString(), placeholder);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyTheme(View root) {
        // Incognito means isOpenIncognitog returns a nonzero value. Incognito styling takes
        // precedence over night styling for the bottom panel and the new-tab button.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        boolean isIncognito = BaseApplication.getAppContext().isOpenIncognitog() != 0;

        View rl = root.findViewById(R.id.cl_muti);
        if (rl != null) {
            rl.setBackgroundColor(isNight ? ThemeColors.colorBlack : 0);
        }

        View bottomActions2 = root.findViewById(R.id.cl_bottom_actions2);
        if (bottomActions2 != null) {
            if (isIncognito) {
                bottomActions2.setBackgroundResource(R.drawable.bg_local_tabs_bottom_panel_incognito);
            } else if (isNight) {
                // In night mode the panel gets a 30 dp radius on its top corners only, with a 1 dp
                // outline.
                GradientDrawable gdd = createRoundedBackground(ThemeColors.colorDarkBg, 30, 1, ThemeColors.colorSurface);
                bottomActions2.setBackground(gdd);
            } else {
                bottomActions2.setBackgroundResource(R.drawable.bg_local_tabs_bottom_panel);
            }
        }

        View bottomActionBar = root.findViewById(R.id.layout_bottom_action_bar);
        if (bottomActionBar != null) {
            bottomActionBar.setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView ivNewTab = root.findViewById(R.id.iv_new_tab);
        TextView tvNewTab = root.findViewById(R.id.tv_new_tab);
        if (ivNewTab != null) {
            if (isIncognito) {
                ivNewTab.setBackgroundResource(R.drawable.bg_incognito_circle_border_6);
            } else {
                ivNewTab.setBackgroundResource(isNight ? R.drawable.bg_local_tabs_new_tab_night : R.drawable.bg_local_tabs_new_tab);
            }
        }
        if (tvNewTab != null) {
            if (isIncognito) {
                tvNewTab.setTextColor(android.graphics.Color.parseColor("#C084FC"));
            } else {
                tvNewTab.setTextColor(isNight ? ThemeColors.colorLightText : android.graphics.Color.parseColor("#2D2D35"));
            }
        }

        // Clear-all and incognito share this muted color, except that in incognito the incognito
        // control uses its accent color instead.
        int textColor = isNight || isIncognito ? ThemeColors.colorGrayText : android.graphics.Color.parseColor("#A0AAB8");

        ImageView ivClearAll = root.findViewById(R.id.iv_clear_all);
        TextView tvClearAll = root.findViewById(R.id.tv_clear_all);
        if (ivClearAll != null) ivClearAll.setColorFilter(textColor);
        if (tvClearAll != null) tvClearAll.setTextColor(textColor);

        ImageView ivIncognito = root.findViewById(R.id.iv_incognito);
        TextView tvIncognito = root.findViewById(R.id.tv_incognito);
        int color = isIncognito ? android.graphics.Color.parseColor("#C084FC") : textColor;
        if (ivIncognito != null) ivIncognito.setColorFilter(color);
        if (tvIncognito != null) tvIncognito.setTextColor(color);
    }

    /**
     * A null tabs argument means the full list is read from the tab manager. After either update
     * path, the image cache is pruned to the keys the attached adapter still reports.
     */
    public void loadTabs(List<BrowserTab> tabs, String title, Bitmap bitmap) {
        try {
            if (tabs == null) {
                tabs = ((BrowserView) context).getTabManager().getAllTabs();
            }
            int currentIndex = ((BrowserView) context).getTabManager().getSelectedIndex();

            // isModeChanged is evaluated first on every call, so lastMode stays current even when
            // the list is empty.
            if (isModeChanged(tabs) || tabTitles.isEmpty()) {
                refreshTabs(tabs, currentIndex, title, bitmap);
            } else {
                updateCurrentTab(currentIndex, title, bitmap);
            }

            // 清理无用的缓存图片引用
            TabListAdapter adapter = (TabListAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                TabImageCleaner.clearOldTabImages(adapter.collectCacheKeys());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the active index on both adapters and installs the placeholder before filling the list,
     * so the rows bound afterwards see the new state.
     */
    private void refreshTabs(List<BrowserTab> tabs, int currentIndex, String title, Bitmap bitmap) {
        // 全量重建
        setAdaptersPosition(currentIndex);
        tabTitles.clear();
        setAdapterPlaceholder(bitmap);
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = tabs.get(i);
            String url = tab.getUrl();
            String path = resolveThumbnail(tab, url, currentIndex, i, title);

            // A slot is added first so that set(i, ...) is valid. The active tab's slot stays null
            // until its capture finishes, and other tabs without an image get "revovery".
            tabTitles.add(null);

            if (!TextUtils.isEmpty(path)) {
                tabTitles.set(i, path);
            } else {
                if (i == currentIndex) {
                    captureThumbnailAsync(tab, url, i);
                } else {
                    tabTitles.set(i, "revovery");
                }

            }
        }
        refreshAdapter();
    }

    /**
     * Fast path used when the tab count and theme are unchanged. It moves the highlight if needed,
     * drops the old placeholder, and then either stores a non-empty title for the active tab or
     * schedules a fresh capture.
     */
    private void updateCurrentTab(int currentIndex, String title, Bitmap bitmap) {
        BrowserTab tab = ((BrowserView) context).getTabManager().getActiveTab();
        if (tab == null || currentIndex < 0) {
            return;
        }
        String url = tab.getUrl();
        TabListAdapter adapter = (TabListAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            if(adapter .activeIndex != currentIndex) {
                selectTab(currentIndex);
            }
            clearCurrentBitmap(adapter);
        }
        // A selected index past the end of the list, as after a tab is added, falls back to a full
        // rebuild from the tab manager.
        if (currentIndex >= tabTitles.size()) {
            refreshTabs(((BrowserView) context).getTabManager().getAllTabs(), currentIndex, title, bitmap);
            return;
        }

        // 更新 placeholder 和 title
        if (bitmap != null && adapter != null) {
            // Runs after clearCurrentBitmap, so a newly supplied bitmap replaces the placeholder
            // that was just cleared.
            adapter.setPlaceholder(bitmap);
        }
        if (!TextUtils.isEmpty(title)) {
            tabTitles.set(currentIndex, title);
            if (adapter != null) {
                adapter.refreshItem(currentIndex);
            }
        } else {
            captureThumbnailAsync(tab, url, currentIndex);
            if (adapter != null && bitmap != null) {
                adapter.refreshItem(currentIndex);
            }
        }
    }

    /**
     * Waits 500 ms on the application handler, then asks the tab for a bitmap and ignores null or
     * recycled results. The bitmap is saved at quality 100 on a pool thread under hash(url) +
     * timestamp, and the tab's stored image path is set to the result.
     */
    private void captureThumbnailAsync(BrowserTab tab, String url, int finalI) {
        BaseApplication.getAppContext().getHandler().postDelayed(() -> {
            try {
                tab.captureBitmap((bmp, err) -> {
                    if (bmp == null || bmp.isRecycled()) return;
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        try {
                            String thumbnailPath = BitmapSaver.save(HashUtils.hash(url) + TimeUtils.timestamp(), bmp, 100);
                            tab.setExtra_title_imagePath(thumbnailPath);
                            rootView.post(() -> {
                                try {
                                    // Looks up the tab's position again, because tabs may have
                                    // moved or closed since the capture was scheduled. A tab that
                                    // is gone or outside the list is skipped.
                                    int tabIndex = ((BrowserView) context).getTabManager().getAllTabs().indexOf(tab);
                                    if (tabIndex >= 0 && tabIndex < tabTitles.size()) {
                                        tabTitles.set(tabIndex, thumbnailPath);
                                        selectTab(tabIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } catch (Exception saveEx) {
                            saveEx.printStackTrace();
                        }
                    });
                }, finalI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * Does nothing when no placeholder is set. Otherwise it clears the placeholder and redraws the
     * row reported by findPendingIndex, unless that value is -1.
     */
    private void clearCurrentBitmap(TabListAdapter adapter) {
        try {
            if (adapter.getPlaceholder() != null) {
                adapter.setPlaceholder(null);
                int index = adapter.findPendingIndex();
                if (index != -1)
                    adapter.notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies only the adapter that is attached. The other adapter catches up when setupRecycler
     * or refreshAll runs.
     */
    private void refreshAdapter() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof TabListAdapter) {
                ((TabListAdapter) adapter).refreshData();
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setAdapterPlaceholder(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                TabListAdapter tabAdapter = (TabListAdapter) recyclerView.getAdapter();
                if (tabAdapter != null) {
                    tabAdapter.setPlaceholder(bitmap);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void setAdaptersPosition(int currentIndex) {
        if (gridAdapter != null)
            gridAdapter.activeIndex = currentIndex;
        if (listAdapter != null) {
            listAdapter.activeIndex = currentIndex;
        }
    }

    /**
     * Reports a change when the tab count differs or the theme differs from the last call. On the
     * first call lastMode is -1, so only the count matters. For example, lastMode 2 with night
     * mode now on gives mode 1, which counts as a change even with the same number of tabs.
     */
    private boolean isModeChanged(List<BrowserTab> tabs) {
        int mode = BaseApplication.getAppContext().getNightModeParent() ||
                BaseApplication.getAppContext().isOpenIncognitog() != 0 ? 1 : 2;
        boolean changed = tabs.size() != tabTitles.size() || (lastMode != -1 && lastMode != mode);
        lastMode = mode;
        return changed;
    }

    /**
     * The active tab first tries title as a file path. Otherwise it uses the tab's stored image
     * path. If that is empty and the extra-title feature is on, a non-active tab with views gets a
     * derived path in the tab cache directory named by hash(url).
     */
    private String resolveThumbnail(BrowserTab tab, String url, int currentIndex, int i, String title) {
        // 只有当是当前 tab 且 title 有值时，才尝试使用 title 作为路径
        if (currentIndex == i) {
            if (!TextUtils.isEmpty(title)) {
                File file = new File(title);
                if (file.exists()) {
                    return title;
                }
            }
        }
        String imagePath = tab.getExtraTitleImagePath();
        if (TextUtils.isEmpty(imagePath) && FeatureFlags.isExtraTitleEnabled() && currentIndex != i && !tab.getViewList().isEmpty()) {
            String hashUrl = HashUtils.hash(url);
            imagePath = FileUtils.getCacheTabDir() + "/" + hashUrl;
        }
        // An existing file or an http URL is returned as is. A non-empty path with no file yields
        // "revovery", and no path at all yields null.
        if (!TextUtils.isEmpty(imagePath)) {
            File f = new File(imagePath);
            if (f.exists() || imagePath.startsWith("http")) {
                return imagePath;
            }
            return "revovery";
        }
        return null;
    }

    /**
     * When the tab manager's selection differs from the adapter's active index, the old row is
     * redrawn and the index is updated. Row i is always redrawn afterwards.
     */
    public void selectTab(int i) {
        try {
            int currentIndex = ((BrowserView) context).getTabManager().getSelectedIndex();

            if (recyclerView != null) {
                TabListAdapter adapter = (TabListAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    int pastPosition = adapter.activeIndex;
                    if (currentIndex != pastPosition) {
                        adapter.refreshItem(pastPosition);
                        adapter.activeIndex = currentIndex;
                    }
                    // 使用 refreshItem 强制刷新显示
                    adapter.refreshItem(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only in grid mode, and resets the span count only when it differs, so a layout it
     * triggers does not loop back into another change.
     */
    public void updateSpanCount() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof WrapContentGridLayoutManager) {
                WrapContentGridLayoutManager grid = (WrapContentGridLayoutManager) lm;
                int newColumns = calculateColumns(recyclerView, 190);
                if (grid.getSpanCount() != newColumns) {
                    grid.setSpanCount(newColumns);
                    recyclerView.requestLayout();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void dismiss() {
        TabSwitcherPopup.getInstance((Activity) context).dismissDialog();
    }

    /**
     * 移除条目时向右滑出的动画器
     */
    public class TabRemoveAnimator extends DefaultItemAnimator {

        /**
         * Tracks each running slide so endAnimation can cancel it by holder.
         */
        private final Map<RecyclerView.ViewHolder, ObjectAnimator> removeAnimators = new HashMap<>();

        /**
         * Starts the slide immediately from the current offset to the item's full width, to the
         * right. The end listener resets translationX so a reused holder is not left off screen.
         */
        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            // 获取即将移除的视图
            View itemView = holder.itemView;
            dispatchRemoveStarting(holder);
            // 创建向右滑动的动画
            ObjectAnimator translationRight = ObjectAnimator.ofFloat(itemView, "translationX",
                    itemView.getTranslationX(), itemView.getWidth());

            translationRight.setDuration(getRemoveDuration());
            translationRight.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is detached first so that its reset and dispatchRemoveFinished
                    // run once for this holder.
                    animation.removeListener(this);
                    removeAnimators.remove(holder);
                    // 动画结束后恢复原状
                    holder.itemView.setTranslationX(0);
                    dispatchRemoveFinished(holder);
                }
            });

            removeAnimators.put(holder, translationRight);
            translationRight.start();
            return true;
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder item) {
            // The holder is removed from the map before cancelling, so the end listener's own
            // removal finds nothing left. The offset is then reset before the base class finishes
            // its pending work.
            ObjectAnimator running = removeAnimators.remove(item);
            if (running != null) {
                running.cancel();
            }
            item.itemView.animate().cancel();
            item.itemView.setTranslationX(0);
            super.endAnimation(item);
        }

        @Override
        public void endAnimations() {
            // Clears offsets on every visible child, including ones that are not in
            // removeAnimators.
            if (recyclerView != null) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != null) {
                        child.animate().cancel();
                        child.setTranslationX(0);
                    }
                }
            }
            super.endAnimations();
        }
    }

    /**
     * The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left, so
     * only the top corners are rounded. A stroke width of 0 or less draws no outline.
     */
    private GradientDrawable createRoundedBackground(int color, int radiusDp, int strokeDp, int strokeColor) {
        GradientDrawable gdd = new GradientDrawable();
        gdd.setColor(color);
        int radius = DensityUtil.toPx(radiusDp);
        gdd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        if (strokeDp > 0) {
            gdd.setStroke(DensityUtil.toPx(strokeDp), strokeColor);
        }
        return gdd;
    }
}
