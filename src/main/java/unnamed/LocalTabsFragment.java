/*
 * Shows the browser's open tabs in one RecyclerView, as a grid or a list, and keeps tabImages in
 * step with the host's tab manager, with one thumbnail entry per tab. onCreateView inflates the
 * layout, wires the bottom buttons, themes the view and calls setupRecycler. setupRecycler picks
 * the layout manager and adapter from useGrid, then calls loadTabs. loadTabs chooses between a
 * full rebuild in reloadTabs and a single-slot update in updateTab, and notifyTabChanged moves the
 * highlight. The activity field must be set before onCreateView and must be an instance of both
 * BrowserBridge and BrowserView, since it is cast to each.
 */
package unnamed;

import app.browser.web.BrowserView;

import app.web.ThemeColors;
import app.browser.web.BrowserTab;

import android.animation.ObjectAnimator;
import android.app.Activity;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.ViewpageInnerRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class LocalTabsFragment extends Fragment {
    /**
     * Read by onCreateView and setupRecycler, so it must be assigned before the view is created.
     */
    public Activity activity;
    public View bottomActions;
    /**
     * Built on the first grid setup and reused afterwards. It and listAdapter both receive
     * tabImages in their constructors, and reloadTabs writes the active index into both.
     */
    public TabListAdapter gridAdapter;
    public TabListAdapter listAdapter;
    /**
     * Holds 1 (night or incognito) or 2 after loadTabs runs. loadTabs skips the comparison only
     * for -1, and the default 0 differs from both modes, so the first load always rebuilds.
     */
    public int lastMode;
    /**
     * One entry per tab position: a screenshot path, a string starting with http, the "revovery"
     * marker, or null for the active tab while its capture is pending.
     */
    public ArrayList<String> tabImages;
    public ViewpageInnerRecyclerView tabList;
    public String tabTitle;
    public boolean useGrid;
    public View rootView;
    /**
     * Created once with dragging and swiping enabled, and kept so itemTouchHelper, which is built
     * from it, keeps seeing the same object. Its adapter field is repointed to whichever adapter
     * is shown.
     */
    public TabHolderState dataHolder;
    public androidx.recyclerview.widget.k itemTouchHelper;

    public final void setupRecycler() {
        ArrayList<String> arrayList = this.tabImages;
        Activity hostActivity = this.activity;

        if (this.dataHolder == null) {
            TabHolderState disposableTabHolder = new TabHolderState();
            this.dataHolder = disposableTabHolder;
            disposableTabHolder.canDrag = true;
            disposableTabHolder.canSwipe = true;
        }
        if (this.itemTouchHelper == null) {
            this.itemTouchHelper = new androidx.recyclerview.widget.k(this.dataHolder);
        }
        this.itemTouchHelper.i(this.tabList);

        if (this.useGrid) {
            DisplayMetrics displayMetrics = hostActivity.getResources().getDisplayMetrics();
            int i = displayMetrics.widthPixels;
            TypedValue.applyDimension(1, 190.0f, displayMetrics);
            // Before the first layout the width may be zero, so calculateSpanCount falls back to
            // the parent or screen width. The posted refreshGridSpan below corrects the count
            // after measuring.
            int spanCount = calculateSpanCount(this.tabList);

            LinearLayoutManager linearLayoutManager = new WrapContentGridLayoutManager(spanCount);
            linearLayoutManager.t1(1);
            this.tabList.setLayoutManager(linearLayoutManager);

            if (this.gridAdapter == null) {
                // The callback posts a TabListRefreshRunnable rather than running it at once, and
                // does nothing if tabList is null. The current index is captured only at creation;
                // later changes go through activeIndex.
                this.gridAdapter = new TabListAdapter(arrayList, hostActivity, new ViewFinder.Callback2() {
                    @Override
                    public final void onCallback() {
                        LocalTabsFragment fragment = LocalTabsFragment.this;
                        View recyclerView2 = fragment.tabList;
                        if (recyclerView2 == null) {
                            return;
                        }
                        recyclerView2.post(new TabListRefreshRunnable(fragment));
                    }
                }, ((BrowserBridge) hostActivity).getTabManager().getCurrentIndex());
            }

            // An exception here is ignored, so setup goes on and the grid still gets its adapter.
            try {
                androidx.recyclerview.widget.c defaultItemAnimator = new androidx.recyclerview.widget.c();
                defaultItemAnimator.f = 0L;
                defaultItemAnimator.g = false;
                this.tabList.setItemAnimator(defaultItemAnimator);
            } catch (Exception e) {
            }
            this.tabList.setAdapter(this.gridAdapter);
            this.tabList.post(new Runnable() {
                @Override
                public final void run() {
                    refreshGridSpan(LocalTabsFragment.this);
                }
            });
            this.dataHolder.adapter = this.gridAdapter;
            // Emptying tabImages forces loadTabs onto the full reloadTabs path. tabTitle is passed
            // as the active tab's screenshot path.
            arrayList.clear();
            loadTabs(this.tabTitle, null);
        } else {
            // The list branch keeps tabImages, so loadTabs can use updateTab when the tab count
            // and mode are unchanged. listMode is set only when the list adapter is first created.
            LinearLayoutManager linearLayoutManager2 = new WrapContentLinearLayoutManager(1);
            linearLayoutManager2.t1(1);
            this.tabList.setLayoutManager(linearLayoutManager2);
            if (this.listAdapter == null) {
                (this.listAdapter = new TabListAdapter(arrayList, hostActivity, new ViewFinder.Callback2() {
                    @Override
                    public final void onCallback() {
                        LocalTabsFragment fragment = LocalTabsFragment.this;
                        View recyclerView2 = fragment.tabList;
                        if (recyclerView2 == null) {
                            return;
                        }
                        recyclerView2.post(new TabListRefreshRunnable(fragment));
                    }
                }, ((BrowserBridge) hostActivity).getTabManager().getCurrentIndex())).listMode = true;
            }
            TabItemAnimator animator = new TabItemAnimator();
            animator.f = 0L;
            animator.g = false;
            this.tabList.setItemAnimator(animator);
            this.tabList.setAdapter(this.listAdapter);
            this.dataHolder.adapter = this.listAdapter;
            loadTabs(null, null);
        }
    }

    /**
     * Item animator used in list mode. Its overrides cancel running view animations and reset
     * translationX before calling the superclass, so a recycled row is not drawn shifted after a
     * partial swipe. Removal slides the row out with RemoveAnimationListener attached, timed by
     * the inherited field d.
     */
    public final class TabItemAnimator extends androidx.recyclerview.widget.c {
        @Override // androidx.recyclerview.widget.c
        public final void d(RecyclerView.d0 d0Var) {
            d0Var.a.animate().cancel();
            d0Var.a.setTranslationX(0.0f);
            super.d(d0Var);
        }

        @Override // androidx.recyclerview.widget.c
        public final void e() {
            if (tabList != null) {
                for (int i = 0; i < tabList.getChildCount(); i++) {
                    View childAt = tabList.getChildAt(i);
                    if (childAt != null) {
                        childAt.animate().cancel();
                        childAt.setTranslationX(0.0f);
                    }
                }
            }
            super.e();
        }

        @Override // androidx.recyclerview.widget.c
        public final void k(RecyclerView.d0 d0Var) {
            View view = d0Var.a;
            float translationX = view.getTranslationX();
            int width = view.getWidth();
            // Starting from the current offset lets a half-swiped row continue: a 1000 px row at
            // 300 moves from 300 to 1000.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationX", translationX, width);
            ofFloat.setDuration(d);
            ofFloat.addListener(new RemoveAnimationListener(this, d0Var));
            ofFloat.start();
        }
    }

    /**
     * Fits as many 190 dp columns as the width allows, with a minimum of 2. The width sources are
     * tried in order: the view's laid-out width, then its measured width, then the parent's
     * laid-out and measured widths (each minus padding), then the screen width. At 2.625 px per dp
     * a column is 498.75 px: 1080 px gives 2, 2000 px gives 4, and 400 px gives 0, raised to 2.
     */
    public static int calculateSpanCount(View view) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();

        int availableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (availableWidth <= 0) {
            availableWidth = view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
        }
        if (availableWidth <= 0 && (view.getParent() instanceof View)) {
            View parent = (View) view.getParent();
            availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (availableWidth <= 0) {
                availableWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            }
        }
        if (availableWidth <= 0) {
            availableWidth = displayMetrics.widthPixels;
        }

        return Math.max((int) (availableWidth / TypedValue.applyDimension(1, 190.0f, displayMetrics)), 2);
    }

    /**
     * Acts only when tabList uses WrapContentGridLayoutManager. J1 and requestLayout are called
     * only when the new count differs from the manager's G field, so an unchanged width adds no
     * layout pass.
     */
    public static void refreshGridSpan(LocalTabsFragment fragment) {
        RecyclerView recyclerView = fragment.tabList;
        if (recyclerView != null) {
            RecyclerView.o layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof WrapContentGridLayoutManager) {
                GridLayoutManager gridLayoutManager = (WrapContentGridLayoutManager) layoutManager;
                int spanCount = calculateSpanCount(fragment.tabList);
                if (gridLayoutManager.G != spanCount) {
                    gridLayoutManager.J1(spanCount);
                    fragment.tabList.requestLayout();
                }
            }
        }
    }

    /**
     * Rebuilds tabImages in tab order, then refreshes the attached adapter. The active tab uses
     * screenshotPath if it is non-empty and the file exists. Otherwise each tab's saved image path
     * is kept if its file exists or it starts with http, and becomes "revovery" if not. A tab with
     * no path gets "revovery", except the active tab, whose entry stays null while a
     * BitmapCaptureTask is posted for 500 ms later.
     */
    public final void reloadTabs(int activeTabIndex, String screenshotPath, List list) {
        String str;
        ArrayList<String> imagePaths = this.tabImages;
        if (this.gridAdapter != null) {
            this.gridAdapter.activeIndex = activeTabIndex;
        }
        if (this.listAdapter != null) {
            this.listAdapter.activeIndex = activeTabIndex;
        }
        // Cleared first so each add(null) lands at index i and the set(i, ...) below hits the same
        // tab.
        imagePaths.clear();
        for (int i = 0; i < list.size(); i++) {
            BrowserTab webView = (BrowserTab) list.get(i);
            String url = webView.getUrl();
            if (activeTabIndex != i || TextUtils.isEmpty(screenshotPath) || !AllowOrDenyMapper.fileExists(screenshotPath)) {
                str = webView.getExtraTitleImagePath();
                TextUtils.isEmpty(str);
                if (!TextUtils.isEmpty(str)) {
                    if (!AllowOrDenyMapper.fileExists(str) && !str.startsWith("http")) {
                        str = "revovery";
                    }
                } else {
                    str = null;
                }
            } else {
                str = screenshotPath;
            }
            imagePaths.add(null);
            if (!TextUtils.isEmpty(str)) {
                imagePaths.set(i, str);
            } else if (i == activeTabIndex) {
                BaseApplication.getAppContext().getHandler().postDelayed(new BitmapCaptureTask(this, webView, url, i), 500L);
            } else {
                imagePaths.set(i, "revovery");
            }
        }

        // Only the adapter attached to tabList is refreshed. A TabListAdapter also re-reads its
        // tabs and clamps its active index before g is called.
        RecyclerView.f adapter = this.tabList.getAdapter();
        if (adapter != null) {
            if (adapter instanceof TabListAdapter) {
                TabListAdapter tabAdapter = (TabListAdapter) adapter;
                tabAdapter.reloadTabs(false);
                tabAdapter.clampActiveIndex();
            }
            adapter.g();
        }
    }

    /**
     * Refreshes both adapters the same way, attached or not, then reapplies the theme if the view
     * exists.
     */
    public final void refreshAdapters() {
        if (this.listAdapter != null) {
            this.listAdapter.reloadTabs(false);
            this.listAdapter.clampActiveIndex();
            this.listAdapter.g();
        }
        if (this.gridAdapter != null) {
            this.gridAdapter.reloadTabs(false);
            this.gridAdapter.clampActiveIndex();
            this.gridAdapter.g();
        }
        if (this.rootView != null) {
            applyTheme(this.rootView);
        }
    }

    /**
     * A null list means the tab manager's tabs. A full rebuild runs when the count differs from
     * tabImages, the mode changed, or tabImages is empty; otherwise only the current slot is
     * updated. For example, 4 entries with a fifth tab opened gives 5 != 4, which forces
     * reloadTabs. Exceptions are printed and swallowed.
     */
    public final void loadTabs(String screenshotPath, List list) {
        ArrayList<String> imagePaths = this.tabImages;
        try {
            List tabs = list == null ? ((BrowserView) this.activity).getTabManager().tabs : list;
            int currentIndex = ((BrowserBridge) this.activity).getTabManager().getCurrentIndex();
            int mode = (BaseApplication.getAppContext().getNightModeParent() || BaseApplication.getAppContext().isOpenIncognitog() != 0) ? 1 : 2;
            boolean isModeChanged = tabs.size() != imagePaths.size() || (this.lastMode != -1 && this.lastMode != mode);
            this.lastMode = mode;

            if (isModeChanged || imagePaths.isEmpty()) {
                reloadTabs(currentIndex, screenshotPath, tabs);
            } else {
                updateTab(currentIndex, screenshotPath);
            }

            // Cleanup starts only when at least 86400000 ms (24 hours) have passed since the
            // stored "last_tab_image_clean_time". Its default of 0 lets the first check pass. The
            // cache keys are collected here on the calling thread.
            TabListAdapter adapter = (TabListAdapter) this.tabList.getAdapter();
            if (adapter != null) {
                HashSet<String> cacheKeys = adapter.collectCacheKeys();
                long lastCleanTime = MmkvPrefs.getLong(0L, "last_tab_image_clean_time");
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastCleanTime >= 86400000) {
                    GeekThreadPools.executeWithGeekThreadPool(new ImageCleanTask(cacheKeys, currentTime));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a current tab or with a negative index. An index past the end of
     * tabImages falls back to a full reloadTabs. The tab captured is always the manager's current
     * tab; tabIndex only picks the slot.
     */
    public final void updateTab(int tabIndex, String screenshotPath) {
        ArrayList<String> imagePaths = this.tabImages;
        Activity hostActivity = this.activity;
        BrowserTab currentTab = ((BrowserBridge) hostActivity).getTabManager().getCurrentTab();

        if (currentTab != null && tabIndex >= 0) {
            String url = currentTab.getUrl();
            TabListAdapter adapter = (TabListAdapter) this.tabList.getAdapter();
            if (adapter != null && adapter.activeIndex != tabIndex) {
                notifyTabChanged(tabIndex);
            }
            if (tabIndex >= imagePaths.size()) {
                reloadTabs(tabIndex, screenshotPath, ((BrowserView) hostActivity).getTabManager().tabs);
                return;
            }
            // A given screenshot is stored and only that item is refreshed. Without one, a capture
            // is posted for 500 ms later and the slot keeps its old value meanwhile.
            if (!TextUtils.isEmpty(screenshotPath)) {
                imagePaths.set(tabIndex, screenshotPath);
                if (adapter != null) {
                    adapter.refreshItem(tabIndex);
                    return;
                }
                return;
            }
            BaseApplication.getAppContext().getHandler().postDelayed(new BitmapCaptureTask(this, currentTab, url, tabIndex), 500L);
        }
    }

    /**
     * For example, with active 2, current 0 and tabIndex 0, it refreshes item 2, sets activeIndex
     * to 0, then refreshes item 0. When they already match, only tabIndex is refreshed.
     */
    public final void notifyTabChanged(int tabIndex) {
        try {
            int currentIndex = ((BrowserBridge) this.activity).getTabManager().getCurrentIndex();
            if (this.tabList != null) {
                TabListAdapter adapter = (TabListAdapter) this.tabList.getAdapter();
                if (adapter != null) {
                    int activeIndex = adapter.activeIndex;
                    if (currentIndex != activeIndex) {
                        adapter.refreshItem(activeIndex);
                        adapter.activeIndex = currentIndex;
                    }
                    adapter.refreshItem(tabIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tabList and useGrid must be set before setupRecycler runs. Each button is wired only if the
     * layout contains it.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_tabs, container, false);
        this.rootView = view;
        this.tabList = (ViewpageInnerRecyclerView) view.findViewById(R.id.rl_webview);
        this.tabList.setHasFixedSize(false);
        this.tabList.addOnLayoutChangeListener(new TabListLayoutChangeListener(this));

        // Grid is the default unless the build is restricted or the channel is special. A stored
        // "drwpic" value overrides this.
        boolean isRestricted = PackageChecks.isRestrictedBuild(this.activity) || PackageChecks.isSpecialChannel();
        this.useGrid = MmkvPrefs.getBoolean("drwpic", !isRestricted);

        View backPad = view.findViewById(R.id.ll_backpad);
        if (backPad != null) {
            backPad.setOnClickListener(new BackPadClickListener(this));
        }

        this.bottomActions = view.findViewById(R.id.cl_bottom_actions);
        View btnClearAll = view.findViewById(R.id.btn_clear_all);
        View btnNewTab = view.findViewById(R.id.btn_new_tab);
        View btnIncognito = view.findViewById(R.id.btn_incognito);

        if (btnClearAll != null) {
            btnClearAll.setOnClickListener(new ClearAllTabsClickListener(this));
        }

        if (btnNewTab != null) {
            btnNewTab.setOnClickListener(new NewTabClickListener());
        }

        if (btnIncognito != null) {
            btnIncognito.setOnClickListener(new IncognitoClickListener(this));
        }

        applyTheme(view);
        setupRecycler();
        return view;
    }

    /**
     * Reads night and incognito state on each call. Incognito takes precedence over night for the
     * bottom panel and the new-tab button and label, and views missing from the layout are
     * skipped.
     */
    public static void applyTheme(View rootView) {
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        boolean isIncognito = BaseApplication.getAppContext().isOpenIncognitog() != 0;

        View clMutiWrapper = rootView.findViewById(R.id.cl_muti);
        if (clMutiWrapper != null) {
            clMutiWrapper.setBackgroundColor(isNight ? ThemeColors.nightBackground : 0);
        }

        View bottomActions = rootView.findViewById(R.id.cl_bottom_actions2);
        if (bottomActions != null) {
            if (isIncognito) {
                bottomActions.setBackgroundResource(R.drawable.bg_local_tabs_bottom_panel_incognito);
            } else if (isNight) {
                int bgColor = ThemeColors.panelBackground;
                int strokeColor = ThemeColors.panelStroke;
                GradientDrawable bgDrawable = ColorDrawableFactory.createColorDrawable(bgColor);
                // GradientDrawable takes corner radii as top-left, top-right, bottom-right,
                // bottom-left pairs, so only the top corners get 30 dp here.
                float radius = ScreenUtils.dpToPx(30.0f);
                bgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                bgDrawable.setStroke(ScreenUtils.dpToPx(1.0f), strokeColor);
                bottomActions.setBackground(bgDrawable);
            } else {
                bottomActions.setBackgroundResource(R.drawable.bg_local_tabs_bottom_panel);
            }
        }

        View actionBar = rootView.findViewById(R.id.layout_bottom_action_bar);
        if (actionBar != null) {
            actionBar.setBackgroundColor(0);
        }

        ImageView ivNewTab = (ImageView) rootView.findViewById(R.id.iv_new_tab);
        TextView tvNewTab = (TextView) rootView.findViewById(R.id.tv_new_tab);
        if (ivNewTab != null) {
            if (isIncognito) {
                ivNewTab.setBackgroundResource(R.drawable.bg_incognito_circle_border_6);
            } else {
                ivNewTab.setBackgroundResource(isNight ? R.drawable.bg_local_tabs_new_tab_night : R.drawable.bg_local_tabs_new_tab);
            }
        }
        if (tvNewTab != null) {
            if (isIncognito) {
                tvNewTab.setTextColor(Color.parseColor("#C084FC"));
            } else {
                tvNewTab.setTextColor(isNight ? ThemeColors.nightText : Color.parseColor("#2D2D35"));
            }
        }

        // The incognito button shares this color except in incognito, where it takes the accent
        // also used for the new-tab label.
        int iconColor = isNight || isIncognito ? ThemeColors.iconTint : Color.parseColor("#A0AAB8");
        ImageView ivClearAll = (ImageView) rootView.findViewById(R.id.iv_clear_all);
        TextView tvClearAll = (TextView) rootView.findViewById(R.id.tv_clear_all);
        if (ivClearAll != null) {
            ivClearAll.setColorFilter(iconColor);
        }
        if (tvClearAll != null) {
            tvClearAll.setTextColor(iconColor);
        }

        int incognitoColor = isIncognito ? Color.parseColor("#C084FC") : iconColor;
        ImageView ivIncognito = (ImageView) rootView.findViewById(R.id.iv_incognito);
        TextView tvIncognito = (TextView) rootView.findViewById(R.id.tv_incognito);
        if (ivIncognito != null) {
            ivIncognito.setColorFilter(incognitoColor);
        }
        if (tvIncognito != null) {
            tvIncognito.setTextColor(incognitoColor);
        }
    }
}
