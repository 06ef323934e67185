/*
 * Shows the browser's tab switcher as a popup layer over the current activity, which must be an
 * AppCompatActivity that implements BrowserView. The popup holds a pager: page 0 shows the open
 * tabs as a grid or a list, and other pages show a list page. One shared instance is created by
 * getInstance and discarded by dismissAndReset, which also removes the pager's fragments. The
 * first updateAndShow builds the views and the layer through initAndShow; later calls reuse them,
 * reload the tabs, recolor only when the theme changed, and show the layer. Each dismissal
 * detaches the root view and builds a fresh layer for the next show.
 */
package com.norvanex.modulefunc.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.adapters.TabPagerAdapter;

import java.io.File;
import java.util.List;

import anim.AnimUtil;
import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.TabManager;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import unnamed.StatusBarUtil;
import unnamed.AppSettings;
import settings.SettingsStore;
import unnamed.AnchorDialog;
import per.goweii.anylayer.AnyLayer;
import unnamed.ImageLoader2;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import tabs.ListTabsFragment;
import app.tabs.LocalTabsFragment;

public class TabSwitcherPopup extends BaseTabSwitcher {

    /**
     * Shared instance handed out by getInstance; it stays bound to the activity it was created
     * with until dismissAndReset sets it back to null.
     */
    private static TabSwitcherPopup instance;
    /**
     * Dialog layer hosting rootView. It is null until the first updateAndShow, which is how
     * updateAndShow tells a first show from a repeat. After each dismissal it is replaced by a
     * fresh layer from buildDialog.
     */
    public DialogLayer layer;
    private LinearLayout bgLayout;
    private ImageView closeView;
    private View gridButton;
    private View listButton;
    private View buttonBar;
    boolean shownFlag = false;
    /**
     * Theme last applied by updateAndShow: 1 is dark, 2 is light, and -1 forces the next show to
     * recolor. The dismiss listener resets it to -1.
     */
    int lastThemeState = -1;

    public TabSwitcherPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the popup, removes the local-tabs and list-tabs fragments from the activity's
     * fragment manager, and drops the shared instance so the next getInstance builds everything
     * anew. The transaction is committed only when at least one fragment was found, and it allows
     * state loss so it can run after the activity saved its state. A context that is not an
     * AppCompatActivity throws inside the try; the error is printed and the instance is still
     * cleared.
     */
    public static void dismissAndReset(Context context) {
        try {
            var transaction = ((AppCompatActivity) context)
                    .getSupportFragmentManager()
                    .beginTransaction();

            if (instance != null) {
                instance.dismissDialog();
                if (instance.adapter != null) {
                    boolean needCommit = false;
                    LocalTabsFragment localTabsRef = instance.adapter.getLocalTabs();
                    if (localTabsRef != null) {
                        transaction.remove(localTabsRef);
                        needCommit = true;
                    }
                    ListTabsFragment listTabsRef = instance.adapter.getListTabs();
                    if (listTabsRef != null) {
                        transaction.remove(listTabsRef);
                        needCommit = true;
                    }
                    if (needCommit) {
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure above, so the next getInstance always creates a new popup.
        instance = null;
    }


    /**
     * Synchronized so concurrent first calls create only one instance; once it exists, the
     * activity argument is ignored.
     */
    public static synchronized TabSwitcherPopup getInstance(Activity activity) {
        if (instance == null) {
            instance = new TabSwitcherPopup(activity);
        }
        return instance;
    }


    /**
     * This assumes the activity implements BrowserView; any other activity fails with a
     * ClassCastException here.
     */
    private TabManager getTabManager() {
        return ((BrowserView) activity).getTabManager();
    }

    /**
     * Theme the popup's chrome currently shows: 1 is light, 0 is dark. Because it starts at 1,
     * applyLightTheme does nothing until applyDarkTheme has switched it to 0.
     */
    private int pageMode = 1;
    /**
     * Set by initAndShow; both theme methods return early until then, since they touch views
     * created in initViews.
     */
    private boolean initialized = false;

    private boolean isPadMode() {
        return BaseApplication.getAppContext().isPad();
    }

    /**
     * Inflates the pad or phone layout and wires the pager to a TabPagerAdapter seeded with the
     * pending title and bitmap. It then sets up the page tabs, the grid/list buttons and the close
     * button. It must run before buildDialog, which installs rootView as the layer's content.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (isPadMode()) {
            rootView = inflater.inflate(R.layout.muti_layout_normal_pad, null);
        } else {
            rootView = inflater.inflate(R.layout.muti_layout_normal, null);
        }
        viewPager = rootView.findViewById(R.id.viewPager);
        adapter = new TabPagerAdapter(((AppCompatActivity) activity)
                .getSupportFragmentManager(), activity, pendingTitle, pendingBitmap);
        viewPager.setAdapter(adapter);
        // Retains up to five pages on each side of the current one instead of destroying them, so
        // the adapter's fragments stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 is the open-tabs page: it highlights titleTab and slides the grid/list
                // button bar in. Any other page highlights otherTab and slides the bar out.
                if (position == 0) {
                    boolean isDark = isDarkMode(activity);
                    titleTab.setBackgroundResource(isDark ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                    titleTab.setTextColor(Color.WHITE);
                    otherTab.setBackgroundColor(Color.TRANSPARENT);
                    otherTab.setTextColor(isDark ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));

                    if (buttonBar != null) {
                        buttonBar.setVisibility(View.VISIBLE);
                        Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
                        buttonBar.startAnimation(slideIn);
                    }
                } else {
                    boolean isDark = isDarkMode(activity);
                    otherTab.setBackgroundResource(isDark ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                    otherTab.setTextColor(Color.WHITE);
                    titleTab.setBackgroundColor(Color.TRANSPARENT);
                    titleTab.setTextColor(isDark ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));

                    if (buttonBar != null) {
                        buttonBar.setVisibility(View.GONE);
                        Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                        buttonBar.startAnimation(slideOut);
                    }
                    // The list page is refreshed 300 ms later through the application's handler
                    // rather than during the page change; failures are only printed.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                refreshListPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                }
            }
        });
        incognitoText = rootView.findViewById(R.id.tv_ysmsg);
        bgLayout = rootView.findViewById(R.id.ll_bg);
        setupTabs();

        gridButton = rootView.findViewById(R.id.btn_view_grid);
        listButton = rootView.findViewById(R.id.btn_view_list);
        buttonBar = rootView.findViewById(R.id.ll_btn);
        // drwpic decides whether grid (thumbnail) mode is highlighted at first. When the setting
        // was never stored, it defaults to true unless the device or system is reported as
        // low-end. The same lookup picks the show and hide animations and the card layout in
        // addCardView.
        boolean drwpic = SettingsStore.getBoolean("drwpic", !FeatureFlags.isLowEndDevice(activity) && !FeatureFlags.isLowEndSystem());
        boolean isDark = isDarkMode(activity);
        if (gridButton != null && listButton != null) {
            if (drwpic) {
                gridButton.setBackgroundResource(isDark? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                ((ImageView) gridButton).setColorFilter(Color.WHITE);
                listButton.setBackgroundResource(android.R.color.transparent);
                ((ImageView) listButton).setColorFilter(isDark ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));
            } else {
                listButton.setBackgroundResource(isDark? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                ((ImageView) listButton).setColorFilter(Color.WHITE);
                gridButton.setBackgroundResource(android.R.color.transparent);
                ((ImageView) gridButton).setColorFilter(isDark ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));
            }

        }

        if (gridButton != null) {
            // Selecting grid clears the MUTIGUIDESHOW flag and highlights this button. It toggles
            // the local-tabs fragment only when the fragment is not already in thumbnail mode, so
            // repeated taps leave the mode unchanged.
            gridButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不显示引导
                    SettingsStore.putBoolean("MUTIGUIDESHOW", false);
                    boolean isDark = isDarkMode(activity);
                    gridButton.setBackgroundResource(isDark? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                    ((ImageView) gridButton).setColorFilter(Color.WHITE);
                    listButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView) listButton).setColorFilter(Color.parseColor(isDark ? "#6B7280" : "#9CA3AF"));
                    LocalTabsFragment local = adapter.getLocalTabs();
                    if (local != null && !local.isThumbnailMode()) {
                        local.toggleThumbnailMode();
                    }
                }
            });
        }
        if (listButton != null) {
            // Mirror of the grid handler: it toggles only when the fragment is currently in
            // thumbnail mode.
            listButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsStore.putBoolean("MUTIGUIDESHOW", false);
                    boolean isDark = isDarkMode(activity);
                    listButton.setBackgroundResource(isDark ? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                    ((ImageView) listButton).setColorFilter(Color.WHITE);
                    gridButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView) gridButton).setColorFilter(Color.parseColor(isDark ? "#6B7280" : "#9CA3AF"));
                    LocalTabsFragment local = adapter.getLocalTabs();
                    if (local != null && local.isThumbnailMode()) {
                        local.toggleThumbnailMode();
                    }
                }
            });
        }
        // Pad layouts show a close icon and phones a back icon; either way, a tap only dismisses
        // the layer.
        closeView = rootView.findViewById(R.id.iv_close);
        if (isPadMode())
            closeView.setImageResource(R.drawable.ic_close_24);
        else
            closeView.setImageResource(R.drawable.ic_tabs_back);

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Creates a new layer around rootView. On a pad that has a footer view, it is an AnchorDialog
     * anchored to that footer with a transparent backdrop. Otherwise it is a centered dialog whose
     * backdrop color follows dark mode. Both then share the content, status-bar avoidance,
     * animations and the cancel-on-outside-touch and back-key behavior set below.
     */
    public void buildDialog() {
        boolean padMode = isPadMode();
        View footerView;
        if (padMode && (footerView = ((BrowserView) activity).getFooterView()) != null) {
            layer = new AnchorDialog(footerView).
                    setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View content) {
                            return AnimUtil.createPadInAnimator(content);
                        }

                        @Override
                        public Animator createOutAnimator(View content) {
                            return AnimUtil.createPadOutAnimator(content);
                        }
                    }).
                    setBackgroundColorInt(Color.TRANSPARENT)
            ;
        } else {
            boolean isDarkStatus = isDarkMode(activity);
            layer = AnyLayer.dialog(activity).setGravity(Gravity.CENTER)
                    .setBackgroundColorInt(isDarkStatus ?
                            GlobalConfig.getInstance().getColor() :
                            BaseApplication.getAppContext().getResources().getColor(R.color.tipTextColor2));
        }
        layer
                .setCompatSoftInput(false)
                .setContentView(rootView)
                .setAvoidStatusBar(true)

                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View content) {
                        // padMode is captured when the layer is built, so a pad-built layer keeps
                        // the pad animations. On phones, drwpic is reread at each animation, so a
                        // changed setting applies on the next show or hide. Grid enters in 200 ms
                        // and leaves in 300 ms; list uses 200 ms both ways.
                        if (padMode)
                            return AnimUtil.createPadInAnimator(content);
                        boolean drwpic = SettingsStore.getBoolean("drwpic", !FeatureFlags.isLowEndDevice(activity) && !FeatureFlags.isLowEndSystem());
                        if (drwpic)
                            return AnimUtil.createGridInAnimator(content).setDuration(200);
                        else
                            return AnimUtil.createListInAnimator(content).setDuration(200);
                    }

                    @Override
                    public Animator createOutAnimator(View content) {
                        if (padMode)
                            return AnimUtil.createPadOutAnimator(content);
                        boolean drwpic = SettingsStore.getBoolean("drwpic", !FeatureFlags.isLowEndDevice(activity) && !FeatureFlags.isLowEndSystem());
                        if (drwpic)
                            return AnimUtil.createGridOutAnimator(content).setDuration(300);
                        else
                            return AnimUtil.createListOutAnimator(content).setDuration(200);
                    }
                }).setCancelableOnTouchOutside(true).setCancelableOnClickKeyBack(true);


        // The dismiss listener is what makes each dismissal prepare the next show; buildDialog
        // re-adds it to every new layer.
        layer.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer dialogLayer) {
                // The root view's translation and alpha are reset and it is detached from its
                // parent so the next layer can adopt it. lastThemeState is cleared so the next
                // show recolors. buildDialog then replaces layer, which stays non-null, so later
                // shows never rerun initViews.
                rootView.setTranslationY(0);
                rootView.setAlpha(1.0f);
                if (rootView.getParent() != null)
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                lastThemeState = -1;
                buildDialog();
            }

            @Override
            public void onPostDismiss(Layer dialogLayer) {
                // Once the layer is gone, phone layouts ask the browser activity to refresh its
                // navigation; pads skip this.
                if (activity instanceof BrowserView) {
                    if (!isPadMode()) {
                        ((BrowserView) activity).updateNavigation();
                    }
                }
            }
        });
    }

    /**
     * Shows the activity's title only in incognito mode; it is set at the end of updateAndShow.
     */
    TextView incognitoText;
    /**
     * Title and bitmap given to the first updateAndShow, passed once into the adapter constructor
     * in initViews.
     */
    String pendingTitle;
    Bitmap pendingBitmap;

    /**
     * On the first call, layer is null, so the view is built with tabTitle and tabBitmap as the pending
     * title and bitmap. In that case firstShow is set to 1, and loadTabs is skipped because the adapter
     * already received those values.
     */
    public void updateAndShow(String tabTitle, Bitmap tabBitmap) {
        // Finishes the browser's host activity, if it reports one, before the popup is shown;
        // failures are printed and ignored.
        try {
            if (((BrowserView) activity).getHostActivity() != null) {
                ((BrowserView) activity).getHostActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int firstShow = 0;
        if (layer == null) {
            firstShow = 1;
            pendingTitle = tabTitle;
            pendingBitmap = tabBitmap;
            initAndShow();
            // On phones, scrolling the tabs page to the selected tab index is posted 20 ms later
            // rather than run right after the views are built.
            if (!BaseApplication.getAppContext().isPad()) {
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LocalTabsFragment local = adapter.getLocalTabs();
                        if (local != null) {
                            local.scrollToTab(getTabManager().getSelectedIndex());
                        }
                    }
                }, 20);
            }
        }
        try {
            boolean isDarkStatus = isDarkMode(activity);
            // Maps dark to 1 and light to 2, so comparing with lastThemeState recolors only on a
            // change. For example, two light shows in a row recolor once, and a later switch to
            // dark recolors again.
            int themeState = isDarkStatus ? 1 : 2;
            if (themeState != lastThemeState) {
                lastThemeState = themeState;
                // Pads color the background layout with a drawable; phones set the layer's
                // backdrop color.
                if (isPadMode())
                    bgLayout.setBackgroundResource(isDarkStatus ? com.norvanex.modulecommon.R.drawable.ignore_night : com.norvanex.modulecommon.R.drawable.ignore);
                else
                    layer.setBackgroundColorInt(isDarkStatus ?
                            GlobalConfig.getInstance().getColor() :
                            BaseApplication.getAppContext().getResources().getColor(R.color.mutigray));
                TextView tvOther = rootView.findViewById(R.id.tv_other);
                TextView tvTitle = rootView.findViewById(R.id.tv_title);
                try {
                    // The highlighted page label follows the pager's current page, matching what
                    // onPageSelected sets for page 0 versus other pages.
                    int currentTab = viewPager.getCurrentItem();
                    if (currentTab == 0) {
                        tvTitle.setBackgroundResource(isDarkStatus ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                        tvTitle.setTextColor(Color.WHITE);
                        tvOther.setBackgroundColor(Color.TRANSPARENT);
                        tvOther.setTextColor(isDarkStatus ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));
                    } else {
                        tvOther.setBackgroundResource(isDarkStatus ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                        tvOther.setTextColor(Color.WHITE);
                        tvTitle.setBackgroundColor(Color.TRANSPARENT);
                        tvTitle.setTextColor(isDarkStatus ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each theme method acts only after initialization and only when pageMode differs,
                // so its restyling runs once per switch.
                if (isDarkStatus) {
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layer is shown before the tabs are reloaded, so on repeat shows the panel appears
        // with its previous contents and is then updated.
        layer.show();
        // Repeat shows push the full tab list, plus the newest title and bitmap, into the tabs
        // fragment.
        if (firstShow == 0) {
            try {
                List<BrowserTab> tabs = ((BrowserView) activity).getTabManager().getAllTabs();
                LocalTabsFragment local = adapter.getLocalTabs();
                if (local != null) {
                    local.loadTabs(tabs, tabTitle, tabBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            refreshAll();
            updateSpanCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selects the current tab, then on a pool thread waits 200 ms before telling the fragment
        // the panel is shown.
        try {
            LocalTabsFragment local = adapter.getLocalTabs();
            if (local != null) {
                local.selectTab(getTabManager().getSelectedIndex());
                try {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                local.onPanelShown();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The list page is prepared on the calling thread, then filled on a pool thread after
            // a 200 ms pause.
            ListTabsFragment list = adapter.getListTabs();
            if (list != null) {
                try {
                    list.prepareList();
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                list.loadList();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The incognito label appears only when incognito mode reports a nonzero value and the
            // activity title is non-empty; otherwise it is hidden.
            String title = ((BrowserView) activity).getTitleText();
            if (BaseApplication.getAppContext().isOpenIncognitog() != 0
                    && !TextUtils.isEmpty(title)) {
                incognitoText.setVisibility(View.VISIBLE);
                incognitoText.setText(title);
            } else {
                incognitoText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to page 1 with smooth scrolling, which leads onPageSelected into its list-page
     * branch.
     */
    @Override
    public void showListPage() {
        viewPager.setCurrentItem(1, true);
    }

    // 切换到浅色主题
    public void applyLightTheme() {
        // Does nothing before initAndShow or when the light theme is already applied. pageMode is
        // updated before the rootView check, so a missing rootView still records the switch.
        if (!initialized || pageMode == 1) return;
        pageMode = 1;
        if (rootView == null) return;
        // Clears the list page and refreshes the tabs page. It then highlights grid or list
        // according to the fragment's actual thumbnail mode rather than the stored drwpic setting.
        ListTabsFragment list = adapter.getListTabs();
        if (list != null) {
            list.clearList();
        }
        LocalTabsFragment local = adapter.getLocalTabs();
        if (local != null) {
            local.refreshAll();
            if (gridButton != null && listButton != null) {
                if (local.isThumbnailMode()) {
                    gridButton.setBackgroundResource(R.drawable.bg_primary_rounded_14);
                    ((ImageView) gridButton).setColorFilter(Color.WHITE);
                    listButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView) listButton).setColorFilter(Color.parseColor("#9CA3AF"));
                } else {
                    listButton.setBackgroundResource(R.drawable.bg_primary_rounded_14);
                    ((ImageView) listButton).setColorFilter(Color.WHITE);
                    gridButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView) gridButton).setColorFilter(Color.parseColor("#9CA3AF"));
                }
            }
        }

        if (closeView != null) {
            closeView.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
            closeView.clearColorFilter();
        }

        // The title bar is the parent of the grid button, and the page selector is the parent of
        // tv_title; both are looked up on each call rather than stored.
        View titleBar = (rootView.findViewById(R.id.btn_view_grid).getParent() instanceof View)
                ? (View) rootView.findViewById(R.id.btn_view_grid).getParent() : null;
        if (titleBar != null) {
            titleBar.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
        }

        TextView mainTitle = rootView.findViewById(R.id.tv_main_title);
        if (mainTitle != null) {
            mainTitle.setTextColor(Color.parseColor("#111827"));
        }

        View pageSelector = (rootView.findViewById(R.id.tv_title).getParent() instanceof View)
                ? (View) rootView.findViewById(R.id.tv_title).getParent() : null;
        if (pageSelector != null) {
            pageSelector.setBackgroundResource(R.drawable.bg_white_rounded_20);
        }
    }

    // 切换到深色主题
    public void applyDarkTheme() {
        // Dark counterpart of applyLightTheme with the same early return and steps. Everything
        // after pageMode is set to 0 sits in a try whose exceptions are dropped without printing.
        if (!initialized || pageMode == 0) return;
        pageMode = 0;
        try {
            if (rootView == null || adapter == null) return;
            ListTabsFragment list = adapter.getListTabs();
            if (list != null) {
                list.clearList();
            }
            LocalTabsFragment local = adapter.getLocalTabs();
            if (local != null) {
                local.refreshAll();
                if (gridButton != null && listButton != null) {
                    if (local.isThumbnailMode()) {
                        gridButton.setBackgroundResource(R.drawable.bg_primary_rounded_14_night);
                        ((ImageView) gridButton).setColorFilter(Color.WHITE);
                        listButton.setBackgroundResource(android.R.color.transparent);
                        ((ImageView) listButton).setColorFilter(Color.parseColor("#6B7280"));
                    } else {
                        listButton.setBackgroundResource(R.drawable.bg_primary_rounded_14_night);
                        ((ImageView) listButton).setColorFilter(Color.WHITE);
                        gridButton.setBackgroundResource(android.R.color.transparent);
                        ((ImageView) gridButton).setColorFilter(Color.parseColor("#6B7280"));
                    }
                }
            }

            // In the dark theme the close icon is tinted; the light theme clears the tint.
            if (closeView != null) {
                closeView.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow_night);
                closeView.setColorFilter(Color.parseColor("#E5E7EB"));
            }

            View titleBar = (rootView.findViewById(R.id.btn_view_grid).getParent() instanceof View)
                    ? (View) rootView.findViewById(R.id.btn_view_grid).getParent() : null;
            if (titleBar != null) {
                titleBar.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow_night);
            }

            TextView mainTitle = rootView.findViewById(R.id.tv_main_title);
            if (mainTitle != null) {
                mainTitle.setTextColor(Color.parseColor("#F3F4F6"));
            }

            View pageSelector = (rootView.findViewById(R.id.tv_title).getParent() instanceof View)
                    ? (View) rootView.findViewById(R.id.tv_title).getParent() : null;
            if (pageSelector != null) {
                pageSelector.setBackgroundResource(R.drawable.bg_white_rounded_20_night);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Card overlay that addCardView has added to rootView; each call replaces the previous one, so
     * at most one is attached.
     */
    private View cardView;

    /**
     * Builds a card for tab and places it over rootView at the same screen position and size as
     * view. rootView must be an AbsoluteLayout, and view must already be measured and laid out for
     * its size and position to be meaningful.
     */
    public View addCardView(View view, BrowserTab tab, String url, String title, Bitmap bitmap) {
        AbsoluteLayout rootLayout = (AbsoluteLayout) rootView;
        if (cardView != null) {
            rootLayout.removeView(cardView);
        }
        boolean drwpic = SettingsStore.getBoolean("drwpic", !FeatureFlags.isLowEndDevice(activity) && !FeatureFlags.isLowEndSystem());
        // drwpic picks the card layout; any of the child views looked up below may be missing from
        // the chosen layout, hence the null checks.
        cardView = LayoutInflater.from(activity).inflate(drwpic ? R.layout.yj_search_web_list_normal : R.layout.popwindow_addnewpage_card, null);
        View ml_root = cardView.findViewById(R.id.ml_root);
        if (ml_root != null) {
            ml_root.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
            ml_root.setPadding(0, 0, 0, 0);
        }
        ImageView ivCardImage = cardView.findViewById(R.id.iv_full);
        TextView tvCardTitle = cardView.findViewById(R.id.tv_title);
        TextView tvCardUrl = cardView.findViewById(R.id.pageurl);
        ImageView ivCardIcon = cardView.findViewById(R.id.iv_icon);

        if (tvCardTitle != null) {
            tvCardTitle.setText(title);
        }
        boolean night = BaseApplication.getAppContext().isNightMode();
        // The built-in homepage uses its saved snapshot file when that file exists; otherwise it
        // uses a flat homepage drawable chosen by night mode.
        if (TextUtils.equals(tab.getUrl(), "file:///android_asset/pages/homepage.html")) {
            String path = app.web.BitmapSaver.getTabDir() + "/" + BaseApplication.getAppContext().getHomeBitmapPath(activity);
            if (new File(path).exists()) {
                if (ivCardImage != null) {
                    ImageLoader2.load(ivCardImage.getContext(), path, ivCardImage, 0);
                }
            } else {
                if (ivCardImage != null) {
                    ivCardImage.setImageResource(night ? R.drawable.flat_home_night : R.drawable.flat_home);
                }
            }
        } else {
            if (ivCardImage != null) {
                ivCardImage.setBackgroundColor(activity.getResources().getColor(BaseApplication.getAppContext().isNightMode() ? R.color.black : R.color.daygray));
                String cachePath = tab.getExtraTitleImagePath();
                // Image sources are tried in this order: the url argument, then the tab's cached
                // title-image path; if neither is set, the image is cleared. The literal
                // "revovery" in either one selects the recovery drawable. When url is used, a
                // non-null bitmap is loaded instead of the url.
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.equals("revovery", url))
                        if (bitmap == null)
                            ImageLoader2.load(ivCardImage.getContext(), url, ivCardImage, 0);
                        else
                            ImageLoader2.load(ivCardImage.getContext(), bitmap, ivCardImage, 0);
                    else
                        ImageLoader2.load(ivCardImage.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, ivCardImage, 0);
                } else if (!TextUtils.isEmpty(cachePath)) {
                    if (!TextUtils.equals("revovery", cachePath))
                        ImageLoader2.load(ivCardImage.getContext(), cachePath, ivCardImage, 0);
                    else
                        ImageLoader2.load(ivCardImage.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, ivCardImage, 0);
                } else {
                    ivCardImage.setImageResource(0);
                }
            }
        }
        View v = cardView.findViewById(R.id.ll_inner_container);
        if (v != null) {
            cardView.findViewById(R.id.ll_inner_container).setBackgroundResource(night ? R.drawable.bg_white_rounded_24_night : R.drawable.bg_white_rounded_24);
        }
        // The card copies view's measured size and its screen position, shifted up by the status
        // bar height since the layer avoids the status bar. For example, a view at screen (40,
        // 300) with a 24 px status bar lands at (40, 276).
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                width, height, location[0], location[1] - statusBarHeight
        );
        rootLayout.addView(cardView, lp);
        cardView.setVisibility(View.VISIBLE);
        return cardView;
    }

    /**
     * Dismisses only a layer that is currently shown; the dismiss listener then builds the
     * replacement layer.
     */
    public void dismissDialog() {
        if (layer != null && layer.isShown()) {
            layer.dismiss();
        }
    }

    /**
     * Builds the views, then the layer, in that order because buildDialog uses rootView, and
     * enables the theme methods. The layer itself is shown by updateAndShow.
     */
    public void initAndShow() {
        initViews();
        buildDialog();
        initialized = true;
    }

    /**
     * True only while a layer exists and is shown.
     */
    public boolean isShowing() {
        return layer != null && layer.isShown();
    }

    /**
     * Callback that receives a single int result.
     */
    public interface IntCallback {
        void onResult(int value);
    }
}
