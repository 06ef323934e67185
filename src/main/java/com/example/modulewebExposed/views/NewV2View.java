package com.example.modulewebExposed.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.modulewebExposed.FullScreenAcitivity;
import com.example.modulewebExposed.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;
import java.util.HashMap;

import app.prefs.events.FullScreenController;
import app.web.ThemeColors;
import feed.FeedHost;
import unnamed.CloseClickListener;
import unnamed.NewV2ClickListener;
import unnamed.NewV2ClickListener2;
import unnamed.NewV2ViewRefresher;
import unnamed.NewV2ViewSetup;
import unnamed.PageScrollSync;
import unnamed.PreviewWebController;

/**
 * News and search sources as pages of one pager, one web page each, with a tab strip above and a
 * side web panel for links opened from a page. The view inflates itself into the given parent.
 */
public class NewV2View {

    /** Host callbacks. The list callback gets the user's edited source list. */
    public interface ViewCallback {
        void onDataLoaded(ArrayList<NewsV2Bean> data);

        void onPageChanged(int position);

        void onProgress(int progress);

        default void onAttached(NewV2View view) {
        }

        default void onDetached(NewV2View view) {
        }

        default void onClick() {
        }
    }

    public final Context context;
    public final ViewCallback callback;
    final View rootView;
    public NewsViewPager viewPager;
    public RadioGroup tabGroup;
    final HorizontalScrollView tabScroll;
    final View barView;
    final View menuView;
    final ProgressBar searchLoading;
    final View rightLayout;
    final ViewGroup rightWebContainer;
    final View coverView;
    public TextView titleView;
    public PreviewWebController webController;
    public boolean clearHistoryOnLoad;
    String pendingUrl;

    /** Sources shown as tabs, and all sources the settings dialog offers. */
    public ArrayList<NewsV2Bean> shownList = new ArrayList<>();
    public ArrayList<NewsV2Bean> allList = new ArrayList<>();
    public String keyword;
    public boolean fromAi;
    public boolean searchMode;
    public boolean compactMode;
    boolean videoMode;
    boolean attached = true;

    /** Tabs whose first load was started, and tabs the user has touched. */
    final HashMap<FullScreenController, Boolean> tabLoaded = new HashMap<>();
    final HashMap<FullScreenController, Boolean> tabFlags = new HashMap<>();
    final SparseArray<FullScreenController> tabs = new SparseArray<>();
    final SparseArray<FrameLayout> pages = new SparseArray<>();
    final JsStorage jsBridge;

    public NewV2View(ViewGroup parent, Context context, ViewCallback callback) {
        this.context = context;
        this.callback = callback;
        this.compactMode = context instanceof FeedHost;
        this.jsBridge = new JsStorage(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_newv2, parent, false);
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barView = rootView.findViewById(R.id.nv2_bar);
        tabScroll = rootView.findViewById(R.id.nv2_tab_scroll);
        tabGroup = rootView.findViewById(R.id.nv2_tabs);
        viewPager = rootView.findViewById(R.id.nv2_pager);
        searchLoading = rootView.findViewById(R.id.nv2_loading);
        menuView = rootView.findViewById(R.id.nv2_menu);
        rightLayout = rootView.findViewById(R.id.nv2_right);
        rightWebContainer = rootView.findViewById(R.id.nv2_right_web);
        coverView = rootView.findViewById(R.id.nv2_cover);
        titleView = rootView.findViewById(R.id.nv2_right_title);

        // A screen of its own closes with the back arrow; an embedded view folds through its host.
        View back = rootView.findViewById(R.id.nv2_back);
        View fold = rootView.findViewById(R.id.nv2_fold);
        boolean ownScreen = context instanceof FullScreenAcitivity;
        back.setVisibility(ownScreen ? View.VISIBLE : View.GONE);
        fold.setVisibility(ownScreen ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new CloseClickListener(this));
        fold.setOnClickListener(new CallbackClickListener(this));
        menuView.setOnClickListener(new MenuClickListener(this));
        menuView.setVisibility(View.GONE);
        rootView.findViewById(R.id.nv2_right_close).setOnClickListener(new NewV2ClickListener2(this));
        rootView.findViewById(R.id.nv2_right_open).setOnClickListener(new NewV2ClickListener(this));
        viewPager.addOnPageChangeListener(new PageScrollSync(this, tabScroll));
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId >= 0 && viewPager.getCurrentItem() != checkedId) {
                viewPager.setCurrentItem(checkedId);
            }
        });
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                if (NewV2View.this.callback != null) {
                    NewV2View.this.callback.onAttached(NewV2View.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        refreshTheme();
    }

    public View getRootView() {
        return rootView;
    }

    public View getCoverView() {
        return coverView;
    }

    public boolean isAttached() {
        return attached;
    }

    public Object getJsBridge() {
        return jsBridge;
    }

    /** The search-page script from the server, run on keyword result pages only. */
    public String getSearchJs() {
        if (!searchMode) {
            return null;
        }
        return BaseApplication.getAppContext().getYujiansearchjs();
    }

    public void setData(ArrayList<NewsV2Bean> shown, ArrayList<NewsV2Bean> all) {
        shownList = shown != null ? shown : new ArrayList<>();
        allList = all != null ? all : new ArrayList<>();
        // An entry shown as a tab is marked as held in the full list.
        for (NewsV2Bean bean : allList) {
            bean.setLocalHave(false);
            for (NewsV2Bean s : shownList) {
                if (s.getUrl() != null && s.getUrl().equals(bean.getUrl())) {
                    bean.setLocalHave(true);
                    break;
                }
            }
        }
        releaseTabs();
        tabGroup.removeAllViews();
        for (int i = 0; i < shownList.size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 0, 24, 0);
            button.setText(shownList.get(i).getTitle());
            tabGroup.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.setAdapter(new PagesAdapter());
        if (!shownList.isEmpty()) {
            tabGroup.check(0);
            updateTabs(0);
            onTabSelected(0);
        }
    }

    /** Search mode: each source URL is a pattern that takes the keyword. */
    public void setDataWithKeyword(ArrayList<NewsV2Bean> shown, ArrayList<NewsV2Bean> all, String keyword) {
        this.keyword = keyword;
        this.searchMode = true;
        searchLoading.setVisibility(View.VISIBLE);
        setData(shown, all);
    }

    public void selectPage(int position) {
        if (position >= 0 && position < shownList.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setMenuEnabled(boolean enabled) {
        menuView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void enableAiAlert() {
        fromAi = true;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        refreshTheme();
    }

    public void hideBar() {
        barView.setVisibility(View.GONE);
    }

    public void hideSearchLoading() {
        searchLoading.setVisibility(View.GONE);
    }

    /** Marks the checked tab and styles the strip. */
    public void updateTabs(int position) {
        boolean dark = isDark();
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            TextView tab = (TextView) tabGroup.getChildAt(i);
            boolean checked = i == position;
            tab.setTextColor(checked ? ThemeColors.colorBlue : (dark ? ThemeColors.colorGrayText : Color.DKGRAY));
            tab.setTextSize(checked ? 16 : 14);
        }
    }

    /** Starts the selected page and keeps only it running. */
    public void onTabSelected(int position) {
        loadTab(position);
        for (int i = 0; i < tabs.size(); i++) {
            FullScreenController tab = tabs.valueAt(i);
            if (tabs.keyAt(i) == position) {
                tab.resume();
            } else {
                tab.pause();
            }
        }
    }

    /** Starts the page after the given one once the given one has finished loading. */
    public void preloadNext(int position) {
        int next = position + 1;
        if (next < shownList.size() && pages.get(next) != null) {
            loadTab(next);
        }
    }

    void loadTab(int position) {
        FrameLayout page = pages.get(position);
        if (page == null || tabs.get(position) != null || position >= shownList.size()) {
            return;
        }
        tabs.put(position, new FullScreenController(context, page, new WebViewInitListener(this, shownList.get(position), position)));
    }

    public FullScreenController getCurrentTab() {
        return tabs.get(viewPager.getCurrentItem());
    }

    public boolean isFirstPage() {
        return viewPager.getCurrentItem() == 0;
    }

    public boolean isLastPage() {
        return viewPager.getCurrentItem() >= shownList.size() - 1;
    }

    public boolean canGoBack() {
        FullScreenController tab = getCurrentTab();
        return tab != null && tab.canGoBack();
    }

    public void goBack() {
        FullScreenController tab = getCurrentTab();
        if (tab != null) {
            tab.back();
        }
    }

    /** Back first closes the side web panel. */
    public boolean consumeBackPress() {
        if (rightLayout.getVisibility() == View.VISIBLE && webController != null && webController.canGoBack()) {
            webController.goBack();
            return true;
        }
        return closeRightWeb();
    }

    /** Re-opens the current page at its first address. */
    public void reloadCurrentTab() {
        int position = viewPager.getCurrentItem();
        FullScreenController tab = tabs.get(position);
        if (tab == null || position >= shownList.size()) {
            return;
        }
        tab.clearHistory();
        tabLoaded.remove(tab);
        tabFlags.remove(tab);
        tab.destroy();
        tabs.remove(position);
        FrameLayout page = pages.get(position);
        if (page != null) {
            page.removeAllViews();
        }
        loadTab(position);
    }

    public void reloadPage() {
        FullScreenController tab = getCurrentTab();
        if (tab != null) {
            tab.reload();
        }
    }

    public void pauseAllTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.valueAt(i).pause();
        }
        if (webController != null) {
            webController.pause();
        }
    }

    public void pause() {
        pauseAllTabs();
    }

    public void resumeCurrentTab() {
        resumePage(viewPager.getCurrentItem());
    }

    public void resumePage(int position) {
        FullScreenController tab = tabs.get(position);
        if (tab != null) {
            tab.resume();
        }
        if (webController != null && rightLayout.getVisibility() == View.VISIBLE) {
            webController.resume();
        }
    }

    public void refreshTheme() {
        boolean dark = isDark();
        barView.setBackgroundColor(dark ? ThemeColors.colorDarkBg : Color.WHITE);
        rightLayout.setBackgroundColor(dark ? ThemeColors.colorDarkBg : Color.WHITE);
        coverView.setBackgroundColor(dark ? ThemeColors.colorDarkBg : Color.WHITE);
        titleView.setTextColor(dark ? ThemeColors.colorLightText : Color.BLACK);
        updateTabs(viewPager.getCurrentItem());
    }

    boolean isDark() {
        return videoMode || BaseApplication.getAppContext().getNightModeParent();
    }

    /** Opens a link from a page in the side web panel. */
    public void openUrl(String url, String referer) {
        pendingUrl = url;
        rightLayout.setVisibility(View.VISIBLE);
        titleView.setText(url);
        if (webController == null) {
            coverView.setVisibility(View.VISIBLE);
            webController = new PreviewWebController(context, rightWebContainer, controller -> {
                new NewV2ViewSetup(this).onCreated(controller);
                rootView.post(new NewV2ViewRefresher(this));
            });
        } else {
            loadPendingUrl();
        }
    }

    public void loadPendingUrl() {
        if (webController != null && pendingUrl != null) {
            webController.loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    /** Closes the side web panel; false when it was not open. */
    public boolean closeRightWeb() {
        if (rightLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        rightLayout.setVisibility(View.GONE);
        if (webController != null) {
            // The blank page ends the old one; its load event clears the back history.
            clearHistoryOnLoad = true;
            webController.loadUrl("about:blank");
            webController.pause();
        }
        return true;
    }

    public void handleClick() {
        closeRightWeb();
    }

    void releaseTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            try {
                tabs.valueAt(i).destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tabs.clear();
        pages.clear();
        tabLoaded.clear();
        tabFlags.clear();
    }

    /** Drops every web page and takes the view out of its parent. */
    public void release() {
        attached = false;
        releaseTabs();
        if (webController != null) {
            webController.destroy();
            webController = null;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    public void destroy() {
        release();
    }

    final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return shownList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = pages.get(position);
            if (page == null) {
                page = new FrameLayout(context);
                pages.put(position, page);
            }
            if (page.getParent() == null) {
                container.addView(page);
            }
            // The current page and pages marked for preloading start at once.
            if (position == viewPager.getCurrentItem() || shownList.get(position).getPreload() == 1) {
                loadTab(position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages keep their web views; they are dropped with the view.
            container.removeView((View) object);
        }
    }

    /** The "YjStorage" object pages of this view use to keep small values. */
    public static final class JsStorage {
        final SharedPreferences prefs;

        JsStorage(Context context) {
            prefs = context.getApplicationContext().getSharedPreferences("yjstorage", Context.MODE_PRIVATE);
        }

        @JavascriptInterface
        public String getItem(String key) {
            return prefs.getString(key, null);
        }

        @JavascriptInterface
        public void setItem(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        @JavascriptInterface
        public void removeItem(String key) {
            prefs.edit().remove(key).apply();
        }
    }
}
