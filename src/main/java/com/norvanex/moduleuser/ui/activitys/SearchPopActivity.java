/*
 * Shows search as a popup: a bubble holding the search bar and a suggestion list slides down over
 * a dimmed background. onCreate wires the views, focuses the url box and opens the keyboard, loads
 * suggestions for an empty query, requests quick-search engines, plays the entry animation and
 * hands the intent's "url" extra to applyInitialUrl. Search bar callbacks save history, post
 * events or open the engine settings dialog. Back, finish and system back all leave through
 * dismissWithAnimation. Night-mode colors are applied again on each resume.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

import unnamed.ClickDispatcher5;
import unnamed.CloudClient;
import unnamed.EventDispatcher;
import unnamed.NewsListCallback;
import unnamed.PopupRemovalTask;
import unnamed.SearchPopCallback;
import unnamed.SearchPopClickListener;
import unnamed.EngineDialogCallback;
import unnamed.SearchSettingsDialog;
import unnamed.SearchHistoryAdapter;

public class SearchPopActivity extends SearchBaseActivity implements SearchViewBar.SearchBarListener {

    public static final int MODE_POP = 0;

    public View rootContainer;
    public View bubbleContainer;
    public RecyclerView suggestionList;
    public View emptyStateView;
    public ImageView emptyStateIcon;
    public TextView emptyStateTitle;
    public SearchHistoryAdapter suggestionAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpopactivity);

        rootContainer = findViewById(R.id.root_container);
        // Taps on the outer container and on the bubble get separate listeners, so the two areas
        // can act differently.
        rootContainer.setOnClickListener(new ClickDispatcher5(this, 3));

        bubbleContainer = findViewById(R.id.bubble_container);
        bubbleContainer.setOnClickListener(new SearchPopClickListener());

        applyStatusBarColor(Color.TRANSPARENT, true);

        // searchBar is set here, and the base onResume posts ReloadTask only when it is non-null.
        searchBar = findViewById(R.id.search_bar_view);
        searchBar.setListener(this);
        searchBar.showBack(true);
        urlEditText = searchBar.getUrlEditText();

        suggestionList = findViewById(R.id.rv_suggestions);
        emptyStateView = findViewById(R.id.ll_empty_state);
        emptyStateIcon = findViewById(R.id.iv_empty_state_icon);
        emptyStateTitle = findViewById(R.id.tv_empty_state_title);

        suggestionList.setLayoutManager(new LinearLayoutManager(this));

        // 设置搜索框初始状态
        urlEditText.setFocusable(true);
        urlEditText.setFocusableInTouchMode(true);
        urlEditText.requestFocus();

        // Posted on the box 200 ms after requestFocus, so showSoftInput targets a focused view.
        urlEditText.postDelayed(this::showSoftInput, 200);

        applyNightTheme();
        // "" becomes a null query in loadSuggestions and is posted with no delay, so the list
        // fills at once.
        updateSuggestions("");

        if (!destroyed) {
            // 加载快搜引擎
            CloudClient.getInstance().loadQuickSearchEngines(new NewsListCallback(this));
        }

        // 入场动画
        bubbleContainer.setTranslationY(-300);
        // Starts 300 px up and transparent, then slides to rest fully opaque in 300 ms.
        // dismissWithAnimation reverses this in 200 ms.
        bubbleContainer.setAlpha(0f);
        bubbleContainer.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(300)
                .start();


        try {
            // A missing extra gives null, which applyInitialUrl treats like an empty url.
            var searchUrl = getIntent().getStringExtra("url");
            applyInitialUrl(searchUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void setContentBackground(int color) {
        // Ignores the requested color and always passes 0xA0000000, which is black at alpha 160 of
        // 255.
        super.setContentBackground(0xA0000000);
    }

    public final void applyNightTheme() {
        // Night mode is read once, and every view below follows that value. Each view is
        // null-checked, so a view not yet found is simply skipped.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        if(rootContainer != null){
            rootContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        if (searchBar != null) {
            searchBar.setBackgroundResource(isNight
                    ? R.drawable.bg_search_suggestion_card_night
                    : R.drawable.bg_search_suggestion_card);
            searchBar.applyNightMode();
        }
        if (suggestionList != null) {
            suggestionList.setBackgroundResource(isNight
                    ? R.drawable.bg_search_suggestion_card_night : R.drawable.bg_search_suggestion_card);
        }
        if (emptyStateIcon != null) {
            if (isNight) {
                emptyStateIcon.setColorFilter(Color.parseColor("#94A3B8"));
            } else {
                emptyStateIcon.clearColorFilter();
            }
            // The 0.3 alpha applies in both modes.
            emptyStateIcon.setAlpha(0.3f);
        }
        if (emptyStateTitle != null) {
            emptyStateTitle.setTextColor(isNight
                    ? Color.parseColor("#94A3B8")
                    : Color.parseColor("#9CA3AF"));
        }
        // 非深色模式下状态栏图标设为深色
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so passing 0 in night mode also
        // clears any other system UI flags.
        decorView.setSystemUiVisibility(isNight
                ? 0
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public final void onEngineSwitch() {
        // Passes the current newsList and pendingNews references. searchMode and updateTexts are
        // applied after show().
        SearchSettingsDialog analysisDialog = new SearchSettingsDialog(activity, newsList, pendingNews,
                new EngineDialogCallback(this));
        analysisDialog.show();
        analysisDialog.searchMode = true;
        analysisDialog.updateTexts();
    }

    @Override
    public final void onSearch(String query) {
        saveSearchHistory(query);
    }

    @Override
    public final void onQueryRecorded(String query) {
        postUrlTip(query);
    }

    @Override
    public final void onDeleteRequested() {
        // Posts a QRCODE HomeActivityEvent; nothing is deleted here.
        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }

    @Override
    public final void onUrlPasted(String pasteData) {
    }

    @Override
    public final void onBack() {
        dismissWithAnimation();
    }

    @Override
    public final void onFinish() {
        dismissWithAnimation();
    }

    public final void dismissWithAnimation() {
        bubbleContainer.animate()
                .translationY(-300)
                .alpha(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                        // overridePendingTransition(0, 0) stops a window transition from playing
                        // after the slide-out.
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        applyNightTheme();
    }

    @Override
    public final synchronized void reloadSearchBar() {
        if (searchBar == null)
            return;
        searchBar.initData();
    }

    @Override
    public final void updateSuggestions(String query) {
        // Each call makes a new SearchPopCallback holding this query.
        loadSuggestions(query, new SearchPopCallback(SearchPopActivity.this, query));
    }

    @Override
    public final void removeItem(int position) {
        // Removal runs on a pool thread through PopupRemovalTask with the given position.
        GeekThreadPools.executeWithGeekThreadPool(new PopupRemovalTask(this, position));
    }


    @Override
    public final void onBackPressed() {
        dismissWithAnimation();
    }

    /** Posted once the search box has focus: opens the keyboard on it. */
    private void showSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(urlEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
