/*
 * Builds and shows a tab-switcher popup in an anylayer dialog, made of a two-page ViewPager: the
 * first page shows a list with an empty state, and the second page receives the browser's open
 * tabs. One shared instance comes from getInstance. The first showTabs inflates the container,
 * wires the buttons and calls showLayer. Every showTabs restyles for day or night when the mode
 * changed, shows the layer and refreshes both pages. After each dismiss the same container is
 * detached and wrapped in a fresh layer, so container, pagerAdapter, themeState and themeMode
 * persist across shows until removeTabFragments drops the instance.
 */
package unnamed;

import anim.AnimUtil;

import app.browser.web.BrowserView;

import app.browser.web.BrowserTab;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import browser.ui.activities.CompatStatusBarActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewFinder extends TextAnimHelper {
    /**
     * Set by getInstance on its first call and set back to null by removeTabFragments, after which
     * the next getInstance builds a new one with the activity passed at that time.
     */
    public static ViewFinder instance;

    /**
     * Null until the first showTabs, which uses that null to decide to inflate; showLayer replaces
     * it with a new layer on the first show and again after every dismiss.
     */
    public per.goweii.anylayer.dialog.DialogLayer layer;
    public LinearLayout bgLayout;
    public String pageTitle;
    
    
    public ImageView closeButton;
    
    
    
    /**
     * Becomes true right after the first showLayer call in showTabs; until then both theme passes
     * return without touching any view.
     */
    public boolean inflated;
    /**
     * Card most recently added by createPreviewCard; it is removed from the root before the next
     * one is added, so this field tracks a single card on the root.
     */
    public View popupView;

    /**
     * Layout toggle buttons; the highlighted one gets the primary rounded background and a white
     * tint, the other a transparent background and an inactive tint.
     */
    public View gridButton, listButton;
    
    /**
     * Last theme pass applied: 1 for light, 0 for dark, -1 after a dark pass threw. It starts at
     * 1, so after creation applyLightTheme returns at once until a dark pass has run, and the
     * layout keeps its inflated look.
     */
    public int themeState;
    
    /**
     * Shown with the current URL by the end of showTabs when isOpenIncognitog() is nonzero and
     * that URL is non-empty, otherwise hidden.
     */
    public TextView ysMessageView;
    public View buttonContainer;
    
    // 1 = 夜间, 2 = 日间, -1 = 尚未应用
    public int themeMode;

    /**
     * Synchronized, so two threads racing on the first call still create one instance. The
     * activity is stored only at creation; later calls ignore their argument and return the
     * existing instance. Starting themeMode at -1 makes the first showTabs restyle whatever the
     * current mode is.
     */
    public static synchronized ViewFinder getInstance(Activity context) {
        if (instance == null) {
            ViewFinder finder = new ViewFinder();
            finder . bookmarksByFolder = new HashMap<>();
            finder . themeState = 1;
            finder. inflated = false;
            finder.themeMode = -1;
            finder.activity = context;
            instance = finder;
        }
        return instance;
    }

    /**
     * Restyles the popup for day mode, but only when the container is inflated and the last pass
     * was not light. themeState is set before the container check, so a null container still marks
     * the light pass as done. Order: refresh the first page and its empty state, refresh the
     * second page's adapters, highlight the active layout button, then set day backgrounds on the
     * close button, button group and title group.
     */
    public void applyLightTheme() {
        if (!inflated || themeState == 1){
            return;
        }
        themeState = 1;
        if (null == container)
            return;
        View rootView = container;
        
        String colorDark2 = "#111827";
        
        String gridIconInactive = "#9CA3AF";
        ActivityHolder2 savedTabPage = pagerAdapter.firstFragment;
        if (null != savedTabPage) {
            TabListAdapter adapter = savedTabPage.adapter;
            if (null != adapter)
            {
                // The adapter is refreshed before its size is read; with zero items the page gets
                // setEmptyState(false), with one or more it gets true.
                adapter.notifyDataSetChanged();
                if (adapter.items.size() <= 0)
                {
                    savedTabPage.setEmptyState(false);
                }
                else
                {
                    savedTabPage.setEmptyState(true);
                }
            }
        }

        
        LocalTabsFragment activeTabPage = pagerAdapter.secondFragment;
        if (null != activeTabPage) {
            activeTabPage.refreshAdapters();
        }
        

        // Needs the second page and both buttons; useGrid true highlights the grid button and dims
        // the list button, false does the reverse.
        if (null != activeTabPage && null!=gridButton && null!=listButton){
            if (activeTabPage.useGrid) {
                gridButton.setBackgroundResource(R.drawable.bg_primary_rounded_14);
                ((ImageView)gridButton).setColorFilter(Color.WHITE);
                listButton.setBackgroundResource(android.R.color.transparent);
                ((ImageView)listButton).setColorFilter(Color.parseColor(gridIconInactive));
            } else {
                listButton.setBackgroundResource(R.drawable.bg_primary_rounded_14);
                ((ImageView)listButton).setColorFilter(Color.WHITE);
                gridButton.setBackgroundResource(android.R.color.transparent);
                ((ImageView)gridButton).setColorFilter(Color.parseColor(gridIconInactive));
            }
        }
        
        if(closeButton != null) {
            closeButton.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
            // Day style removes the tint that a dark pass sets on this button.
            closeButton.clearColorFilter();
        }
        
        // The group is the grid button's parent; a parent that is not a View, or no parent at all,
        // fails instanceof and yields null, which skips the background.
        View groupContainer = container.findViewById(R.id.btn_view_grid).getParent() instanceof View ?
                              (View)container.findViewById(R.id.btn_view_grid).getParent() : null;
        if (groupContainer != null) {
            groupContainer.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
        }
        
        TextView leftTab = (TextView) rootView.findViewById(R.id.tv_main_title);
        if(leftTab != null) {
            leftTab.setTextColor(Color.parseColor(colorDark2));
        }
        
        TextView rightTab = (TextView) rootView.findViewById(R.id.tv_title);
        // The title tab's parent gets the day rounded background, with the same instanceof-to-null
        // handling as the button group.
        View tabGroup = rightTab.getParent() instanceof View ? (View)rightTab.getParent() : null;
        if (tabGroup != null) {
            tabGroup.setBackgroundResource(R.drawable.bg_white_rounded_20);
        }
    }
    
    // 深色模式主题
    public void applyDarkTheme() {
        // Mirrors applyLightTheme with night resources. If a pass throws, themeState is cleared
        // so that the next light or dark call styles the view again.
        if (!inflated || themeState == 0){
            return;
        }
        themeState = 0;
        try {
            View rootView = container;
            if(rootView == null) {
                return;
            }
            
            String colorLight = "#F3F4F6";
            
            String gridIconInactive2 = "#6B7280";

            
            
            ActivityHolder2 savedTabPage = pagerAdapter.firstFragment;
            if (null != savedTabPage) {
                TabListAdapter adapter = savedTabPage.adapter;
                if (null != adapter)
                {
                    adapter.notifyDataSetChanged();
                    if (adapter.items.size() <= 0)
                    {
                        savedTabPage.setEmptyState(false);
                    }
                    else
                    {
                        savedTabPage.setEmptyState(true);
                    }
                }
            }
            
            LocalTabsFragment activeTabPage = pagerAdapter.secondFragment;
            if (null != activeTabPage) {
                activeTabPage.refreshAdapters();
            }
            
            // Same highlighting rule as the light pass, with night drawables and a different
            // inactive tint.
            if (null != activeTabPage && null!=gridButton && null!=listButton){
                if (activeTabPage.useGrid) {
                    gridButton.setBackgroundResource(R.drawable.bg_primary_rounded_14_night);
                    ((ImageView)gridButton).setColorFilter(Color.WHITE);
                    listButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView)listButton).setColorFilter(Color.parseColor(gridIconInactive2));
                } else {
                    listButton.setBackgroundResource(R.drawable.bg_primary_rounded_14_night);
                    ((ImageView)listButton).setColorFilter(Color.WHITE);
                    gridButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView)gridButton).setColorFilter(Color.parseColor(gridIconInactive2));
                }
            }
            
            if(closeButton != null) {
                closeButton.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow_night);
                // Unlike the light pass, which clears the filter, dark mode tints the close
                // button.
                closeButton.setColorFilter(Color.parseColor("#E5E7EB"));
            }
            
            View groupContainer = container.findViewById(R.id.btn_view_grid).getParent() instanceof View ?
                                  (View)container.findViewById(R.id.btn_view_grid).getParent() : null;
            if (groupContainer != null) {
                groupContainer.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow_night);
            }
            
            TextView leftTab2 = (TextView) rootView.findViewById(R.id.tv_main_title);
            if(leftTab2 != null) {
                leftTab2.setTextColor(Color.parseColor(colorLight));
            }
            
            TextView rightTab2 = (TextView) rootView.findViewById(R.id.tv_title);
            View tabGroup = rightTab2.getParent() instanceof View ? (View)rightTab2.getParent() : null;
            if (tabGroup != null) {
                tabGroup.setBackgroundResource(R.drawable.bg_white_rounded_20_night);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            themeState = -1;
        }
    }

    
    /**
     * Tears the popup down: dismisses a shown layer, then hands each existing page fragment to j()
     * on a new transaction bound to the activity's support fragment manager. c() is called only
     * when at least one fragment was passed. Because instance is cleared after the try, it becomes
     * null even when any of these steps throws, and the next getInstance starts over with empty
     * state.
     */
    public static void removeTabFragments(CompatStatusBarActivity activity){
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            // ✅ 使用androidx兼容的FragmentTransaction
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fm);
            if (instance != null) {
                instance.dismiss();
                PresenterHolder2 pagerAdapter = instance.pagerAdapter;
                if (null != pagerAdapter){
                    boolean needCommit = false;
                    if(null != pagerAdapter.secondFragment) {
                        transaction.j(pagerAdapter.secondFragment);
                        needCommit = true;
                    }
                    if(null != pagerAdapter.firstFragment) {
                        transaction.j(pagerAdapter.firstFragment);
                        needCommit = true;
                    }
                    if(needCommit) {
                        transaction.c();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        instance = null;
    }


    /**
     * Opens the popup with the given title. The title is stored only on the call that builds the
     * layer; later calls pass it just to the second page's loadTabs. Most steps after the build
     * sit in their own try blocks, so a failing step is logged and the following ones still run.
     */
    public void showTabs(String pageTitle) {
        try {
            // 宿主必须是BrowserBridge
            ((BrowserBridge) activity).getClass();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // True only on the call that builds the layer; it decides below whether the second page
        // reloads the tab list.
        boolean needOpen = false;
        
        if (layer == null) {
            needOpen = true;
            //记录传过来的标题
            this.pageTitle = pageTitle;
            
            LayoutInflater inflater = LayoutInflater.from(activity);
            boolean isPad2 = AppPrefs.isPadMode();
            int newTabStyle = MmkvPrefs.getInt(0, "TABSTYLEv2");
            // Pad mode with TABSTYLEv2 equal to 0 picks the pad layout, the same test showLayer
            // uses to choose the anchored dialog.
            if (isPad2 && newTabStyle==0){
                container = inflater.inflate(R.layout.muti_layout_normal_pad, null);
            }else{
                container = inflater.inflate(R.layout.muti_layout_normal, null);
            }
            //初始化两个fragment相关信息

            pager = (ViewPager) container.findViewById(R.id.viewPager);
            pagerAdapter = new PresenterHolder2(((AppCompatActivity) activity).getSupportFragmentManager(),
                    activity, this.pageTitle);
            pager.setAdapter(pagerAdapter);

            // Keeps up to five pages on each side of the current one attached, so both pages and
            // their fragments stay alive while switching.
            pager.setOffscreenPageLimit(5);
            pager.addOnPageChangeListener(new TabPageChangeListener(this));

            ysMessageView = container. findViewById(R.id.tv_ysmsg);
            
            bgLayout = container.findViewById(R.id.ll_bg);
            // anchorView就是cl_muti
            anchorView = container.findViewById(R.id.cl_muti);
            title = (TextView) container.findViewById(R.id.tv_title);
            other = (TextView) container.findViewById(R.id.tv_other);

            title.setOnClickListener(new TitleTabClickListener(this));
            other.setOnClickListener(new OtherTabClickListener(this));
            
            gridButton = container.findViewById(R.id.btn_view_grid);
            listButton = container.findViewById(R.id.btn_view_list);
            buttonContainer = container.findViewById(R.id.ll_btn);
            
            
            
            // ✅ 获取保存的视图模式
            boolean savedUseGrid = MmkvPrefs.getBoolean("drwpic", !PackageChecks.prefersListLayout(activity) && !PackageChecks.isSpecialChannel());
            boolean isDark = isNightModeEnabled(activity);

            
            String gridIconInactive3 = "#9CA3AF";
            String gridIconInactive4 = "#6B7280";

            
            
            // The initial highlight is set here directly, with night or day resources chosen from
            // isDark, because the theme passes later in this call may return early.
            if (null!=gridButton && null!=listButton){
                if (savedUseGrid) {
                    gridButton.setBackgroundResource(isDark ? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                    ((ImageView)gridButton).setColorFilter(Color.WHITE);
                    listButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView)listButton).setColorFilter(isDark ? Color.parseColor(gridIconInactive4) : Color.parseColor(gridIconInactive3));
                } else {
                    listButton.setBackgroundResource(isDark ? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14);
                    ((ImageView)listButton).setColorFilter(Color.WHITE);
                    gridButton.setBackgroundResource(android.R.color.transparent);
                    ((ImageView)gridButton).setColorFilter(isDark ? Color.parseColor(gridIconInactive4) : Color.parseColor(gridIconInactive3));
                }
            }
            

            
            if(gridButton != null) {
                gridButton.setOnClickListener(new GuideShowClickListener(this));
            }
            
            if(listButton != null) {
                listButton.setOnClickListener(new GuideClickListener(this));
            }
            
            closeButton = container.findViewById(R.id.iv_close);
            boolean isPad = AppPrefs.isPadMode();
            
            
            // Pad mode shows a close icon, other modes a back icon.
            if (isPad){  // pad模式
                closeButton.setImageResource(R.drawable.ic_close_24);
            }else{
                closeButton.setImageResource(R.drawable.ic_tabs_back);
            }
            
            if(closeButton != null) {
                closeButton.setOnClickListener(new CloseClickListener(this));
            }
            // showLayer makes container the layer's content, so it runs after container is set up;
            // inflated is set only afterwards, so the theme pass below is the first that can
            // restyle. On non-pad devices DelayedShowTask is posted to the app handler 20 ms
            // later.
            showLayer();
            inflated = true;
            if (!BaseApplication.getAppContext().isPad()) {
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new DelayedShowTask(
                        this), 20);
            }
        }
        
        
        try {
            boolean isNight = isNightModeEnabled(activity);
            // Night maps to 1 and day to 2, and the block runs only when that differs from
            // themeMode. For example, the first show in day mode compares 2 with -1 and restyles;
            // a second show still in day mode finds 2 again and skips the block.
            int currentMode = isNight ? 1 : 2;
            
            
            if (currentMode != themeMode) {
                
                themeMode = currentMode;
                
                 
                
                
                // In pad mode the backdrop is the ll_bg drawable; otherwise the layer's background
                // color is set, from the night color in GsonProvider or the mutigray resource.
                if (AppPrefs.isPadMode()) {
                    bgLayout.setBackgroundResource(isNight ? com.norvanex.modulecommon.R.drawable.ignore_night : com.norvanex.modulecommon.R.drawable.ignore);
                } else {
                    layer.setBackgroundColorInt(isNight ? GsonProvider.getInstance().nightColors.backgroundColor :  BaseApplication.getAppContext().getResources().getColor(R.color.mutigray));
                }
                
                TextView[] otherArr = new TextView[]{(TextView) container.findViewById(R.id.tv_other)};
                TextView[] titleArr = new TextView[]{(TextView) container.findViewById(R.id.tv_title)};
                
                try {
                    // Page 0 highlights the title tab and any other page highlights the other tab,
                    // in the night or day styling.
                    if(pager.getCurrentItem() == 0) {
                        titleArr[0].setBackgroundResource(isNight ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                        titleArr[0]. setTextColor(Color.WHITE);
                        otherArr[0].setBackgroundColor(Color.TRANSPARENT);
                        otherArr[0].setTextColor(Color.parseColor(isNight ? "#6B7280" : "#9CA3AF"));
                    } else {
                        otherArr[0].setBackgroundResource(isNight ? R.drawable.bg_primary_rounded_16_night : R.drawable.bg_primary_rounded_16);
                        otherArr[0].setTextColor(Color.WHITE);
                        titleArr[0].setBackgroundColor(Color.TRANSPARENT);
                        titleArr[0].setTextColor(Color. parseColor(isNight ? "#6B7280" : "#9CA3AF"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Dispatches to the full pass; each pass checks themeState, so a pass already
                // applied is skipped.
                if (isNight) {
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown on every call, whether or not the layer was just built.
        layer.show();
        
        
        // Only on reopen does the second page get the tab manager's current tab list with this
        // call's title; a failed cast or load is logged.
        if (!needOpen) {
            try {
                ArrayList urls = ((BrowserView) activity).getTabManager().tabs;

                if (null != pagerAdapter.secondFragment) {
                    LocalTabsFragment secondFragment = (LocalTabsFragment) pagerAdapter.secondFragment;
                    secondFragment.loadTabs(pageTitle, urls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       

        try {
            // Both tasks are submitted to the shared thread pool on every call, not only on the
            // first.
            GeekThreadPools.executeWithGeekThreadPool(new PreloadTask(this));

            GeekThreadPools.executeWithGeekThreadPool(new WarmupTask(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != pagerAdapter.secondFragment) {
                LocalTabsFragment secondFragment = (LocalTabsFragment) pagerAdapter.secondFragment;
                try {
                    // The tab manager's current position goes to tabList.h0, then both adapters
                    // are told the theme changed. applyTheme and the DelayedRunnable submission
                    // each have their own try, so either can fail without stopping the other; a
                    // failure reading the position or in h0 skips the rest of this block.
                    int pos = ((BrowserView) activity).getTabManager().getCurrentPosition();
                    secondFragment.tabList.h0(pos);
                    
                    if(secondFragment.gridAdapter != null) {
                        secondFragment.gridAdapter.onThemeChanged();
                    }
                    if(secondFragment.listAdapter != null) {
                        secondFragment.listAdapter.onThemeChanged();
                    }
                    
                    try {
                        LocalTabsFragment.applyTheme(secondFragment.rootView);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    
                    try {
                        GeekThreadPools.executeWithGeekThreadPool(new DelayedRunnable(secondFragment));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        

        
        try {
            if (null != pagerAdapter.firstFragment) {
                ActivityHolder2 savedTabPage = pagerAdapter.firstFragment;
                try {
                    TabListAdapter adapter = savedTabPage.adapter;
                    if (null != adapter) {
                        // Same empty-state rule as the theme passes, except that a missing adapter
                        // also counts as empty and gets false.
                        if (adapter.items.size() <= 0) {
                            savedTabPage.setEmptyState(false);
                        } else {
                            savedTabPage.setEmptyState(true);
                        }
                    } else {
                        savedTabPage.setEmptyState(false);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                
                try {
                    // Scheduled even when setting the empty state threw, because that step has its
                    // own try.
                    GeekThreadPools.executeWithGeekThreadPool(new RefreshFragmentTask(savedTabPage));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        
        try {
            BrowserHostView activity2 = (BrowserHostView) activity;
            String urlIncognitog = activity2.getCurrentUrl();
            // With isOpenIncognitog() returning 0 the message is hidden even for a non-empty URL;
            // with a nonzero value and an empty URL it is hidden too.
            if (BaseApplication.getAppContext().isOpenIncognitog()!=0 &&
                    !TextUtils.isEmpty(urlIncognitog)){
                ysMessageView.setVisibility(View.VISIBLE);
                ysMessageView.setText(urlIncognitog);
            }else{
                ysMessageView.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        

    }

    
    /**
     * Adds a card for a tab over the given anchor on the container, which is cast to
     * AbsoluteLayout, and returns it after removing the previous card. The layout is picked by the
     * same "drwpic" expression as showTabs. For the built-in homepage the image is the saved home
     * bitmap when its file exists, else a bundled picture; for other tabs it is the given path,
     * then the tab's extra title image path, else cleared.
     */
    public View createPreviewCard(View anchor, BrowserTab tab, String path, String title) {
        AbsoluteLayout rootLayout = (AbsoluteLayout)container;
        if (popupView != null) rootLayout.removeView(popupView);

        popupView = LayoutInflater.from(activity).inflate(
                MmkvPrefs.getBoolean("drwpic", !PackageChecks.prefersListLayout(activity) && !PackageChecks.isSpecialChannel()) ? R.layout.yj_search_web_list_normal :
                R.layout.popwindow_addnewpage_card, null) ;

        View r = popupView.findViewById(R.id.ml_root);
        if(r != null){
            r.setBackgroundResource(R.drawable.bg_white_rounded_24_shadow);
            r.setPadding(0, 0, 0, 0);
        }
        
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_full);
        TextView textView = (TextView) popupView.findViewById(R.id.tv_title);
        TextView addressText = (TextView) popupView.findViewById(R.id.pageurl);
        ImageView iconView = popupView.findViewById(R.id.iv_icon);

        
        if (textView != null) {
            textView.setText(title);
        }
        
        
        // isDark here comes from the application's isNightMode and picks the homepage fallback
        // picture and the inner container background.
        boolean isDark = BaseApplication.getAppContext().isNightMode();
        
        if(TextUtils.equals(tab.getUrl(), "file:///android_asset/pages/homepage.html")) {
            String url = app.web.BitmapSaver.getTabDir() + "/" + BaseApplication.getAppContext().getHomeBitmapPath(activity);
            if(AllowOrDenyMapper.pathExists(url)) {
                if(imageView != null) {
                    ImageLoader2.loadImage(imageView.getContext(), url, imageView, 0);
                }
            } else {
                if(imageView != null) {
                    imageView.setImageResource(isDark ? R.drawable.flat_home_night : R.drawable.flat_home);
                }
            }
        } else {
            if(imageView != null) {
                imageView.setBackgroundColor(activity.getResources().getColor(
                        BaseApplication.getAppContext().isNightMode() ? R.color.black : R.color.daygray));
                String extraImagePath = tab.getExtraTitleImagePath();
                // The path wins over the tab's own image path; the exact value revovery in either
                // loads the bundled muti_recovery drawable instead of a file, and when both are
                // empty the image resource is set to 0.
                if(!TextUtils.isEmpty(path)) {
                    if(!TextUtils.equals("revovery", path)) {
                        ImageLoader2.loadImage(imageView.getContext(), path, imageView, 0);
                    } else {
                        ImageLoader2.loadResource(imageView.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, imageView, 0);
                    }
                } else if(!TextUtils.isEmpty(extraImagePath)) {
                    if(!TextUtils.equals("revovery", extraImagePath)) {
                        ImageLoader2.loadImage(imageView.getContext(), extraImagePath, imageView, 0);
                    } else {
                        ImageLoader2.loadResource(imageView.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, imageView, 0);
                    }
                } else {
                    imageView.setImageResource(0);
                }
            }
        }

        if(null != popupView. findViewById(R.id.ll_inner_container)) {
            popupView.findViewById(R.id.ll_inner_container).setBackgroundResource(isDark ? R.drawable.bg_white_rounded_24_night : R.drawable.bg_white_rounded_24);
        }
        
        // The card copies the anchor's measured size, so an anchor not yet measured gives a 0 by 0
        // card. Its top is the anchor's screen y minus the status bar height: an anchor at screen
        // y 300 with a 60-pixel status bar puts the card at y 240 on the root, with x unchanged.
        final int width = anchor.getMeasuredWidth();
        final int height = anchor.getMeasuredHeight();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        
        final int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        final int offsetY = location[1] - statusBarHeight;
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, location[0], offsetY);
        rootLayout.addView(popupView, params);
        popupView.setVisibility(View.VISIBLE);
        return popupView;
    }

	

    /**
     * Only acts when a layer exists and layer.isShown() is true, so calling it before showTabs does
     * nothing.
     */
    public void dismiss() {
        if(layer != null && layer.isShown()) {
            layer.dismiss(true);
        }
    }

    /**
     * Creates a new layer around container on the first show and again after every dismiss, so a
     * layer is ready for the next showTabs. Pad mode with TABSTYLEv2 equal to 0 and a non-null
     * content container uses an AnchorDialog on that view with LayerAnimator and background color
     * 0. Every other case uses a centered DialogLayer over the activity with a night or
     * tipTextColor2 background; the rest of the setup is shared.
     */
    public void showLayer() {

        final boolean isPad = AppPrefs.isPadMode();
        int newTabStyle = MmkvPrefs.getInt(0, "TABSTYLEv2");
        if (isPad && newTabStyle==0){
            View decoreview = (( BrowserBridge) activity).getContentContainer();
            if (decoreview!=null) {
                //获取contentview
                layer = new AnchorDialog(decoreview);
                layer.setContentAnimator(new LayerAnimator());
                layer.setBackgroundColorInt(0);
            }else {
                boolean isBlack = TextAnimHelper.isNightModeEnabled(activity);
                layer = new per.goweii.anylayer.dialog.DialogLayer(activity);
                layer.setGravity(Gravity.CENTER);
                layer.setBackgroundColorInt(isBlack ? GsonProvider.getInstance().nightColors.backgroundColor : BaseApplication
                        . getAppContext().getResources().getColor(R.color.tipTextColor2));
            }
        }else{
            boolean isBlack = TextAnimHelper.isNightModeEnabled(activity);
            layer = new per.goweii.anylayer.dialog.DialogLayer(activity);
            layer.setGravity(Gravity.CENTER);
            layer.setBackgroundColorInt(isBlack ? GsonProvider.getInstance().nightColors.backgroundColor : BaseApplication
                    . getAppContext().getResources().getColor(R.color.tipTextColor2));
        }
        layer.setCompatSoftInput(false);

        layer.setContentView(container);
        layer.setAvoidStatusBar(true);
        // The creator is built once per layer, but it reads isPad as captured here and "drwpic"
        // each time an animation is created, so a layout change made after showLayer affects the
        // next animation. Non-pad entry takes 200 ms; exit takes 300 ms for grid and 200 ms for
        // list.
        layer.getConfig().d = new per.goweii.anylayer.Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View target) {
                if (isPad){
                    return AnimUtil.createPadInAnimator(target);
                }else{
                    return MmkvPrefs.getBoolean("drwpic", !PackageChecks.prefersListLayout(activity) && !PackageChecks.isSpecialChannel()) ? AnimUtil.createGridInAnimator(target).setDuration(200) :
                            AnimUtil.createListInAnimator(target).setDuration(200);
                }

                
            }

            @Override
            public Animator createOutAnimator(View target) {
                if (isPad){
                    return AnimUtil.createPadOutAnimator(target);
                }else {
                    return MmkvPrefs.getBoolean("drwpic", !PackageChecks.prefersListLayout(activity) && !PackageChecks.isSpecialChannel()) ? AnimUtil.createGridOutAnimator(target).setDuration(300) :
                            AnimUtil.createListOutAnimator(target).setDuration(200);
                }
            }
        };
        
        // The back key and touches outside the content can both cancel the layer.
        layer.setCancelableOnClickKeyBack(true);
        layer.setCancelableOnTouchOutside(true);

        // In the b() callback, after the out-animation, the container is reset and detached from
        // its parent before showLayer builds a new layer around the same view. Without the detach,
        // adding it to a new parent would fail.
        layer.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer builder) {
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer dialog) {
                // 重置视图状态，复用同一个view
                container.setTranslationY(0);
                container.setAlpha(1.0f);
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                // Reset to -1 so the next showTabs sees a mode mismatch and restyles.
                themeMode = -1;
                        // A new layer is built at once around the detached container, so the next
                        // showTabs finds layer non-null and skips inflation.
                        showLayer();
                // Only a non-pad host that is a BrowserBridge receives onTabsShown after a
                // dismiss.
                if (activity instanceof BrowserBridge &&
                        !AppPrefs.isPadMode()){
                    BrowserBridge browserActivity = (BrowserBridge) activity;
                    browserActivity.onTabsShown();
                }
            }
        });
    }

    public static interface Callback2 {
        void onCallback();
    }

}
