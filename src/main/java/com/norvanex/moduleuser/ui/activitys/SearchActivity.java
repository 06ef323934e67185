/*
 * Runs the search screen: a search bar, a history and suggestion list whose rows can be removed,
 * and a preview panel for links found in pasted text. onCreate colors the bars, binds the views
 * and listeners, styles them for day or night with applyNightMode2, starts background reloads and
 * the cloud load of quick search engines, and registers an EventBus subscriber for a sticky
 * starting URL. Search bar actions arrive through the SearchBarListener methods. List data comes
 * back through updateHistoryList, which refills the inherited resultList behind an adapter created
 * once. Choices leave the screen as sticky HomeActivityEvent posts, followed by finish().
 */
package com.norvanex.moduleuser.ui.activitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.SearchActivityEvent;
import com.norvanex.modulebase.views.MaxHeightScrollView;
import com.norvanex.modulebase.views.MutiLinkTextView;
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.adapter.Searchdapter;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionRunnable5;
import unnamed.ColorDrawableFactory;
import unnamed.HistoryRemovalTask;
import unnamed.NewsListCallback;
import unnamed.ScreenUtils;
import unnamed.SearchResultCallback;
import unnamed.SearchSettingsDialog;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.CloudClient;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import unnamed.ReloadTask;
import unnamed.EngineDialogCallback;
import unnamed.HeaderBackClickListener;
import unnamed.ClearPreviewClickListener;
import unnamed.SearchIconClickListener;
import unnamed.SuggestionDownCallback;
import unnamed.SuggestionTouchListener;
import unnamed.SuggestionItemClickListener;

public class SearchActivity extends SearchBaseActivity implements SearchViewBar.SearchBarListener {

    /**
     * Palette for applyNightMode2, showSuggestionLinks and onCreate; of each light and dark pair,
     * the night-mode flag picks one.
     */
    public static final int LIGHT_BG = Color.parseColor("#F8F9FA");
    public static final int BLACK = Color.parseColor("#000000");
    public static final int DARK_SURFACE = Color.parseColor("#181818");
    public static final int DARK_CARD = Color.parseColor("#1A1A1A");
    public static final int TEXT_DARK = Color.parseColor("#111827");
    public static final int TEXT_LIGHT = Color.parseColor("#F2F3F5");
    public static final int HINT_DARK = Color.parseColor("#A6A6A6");
    public static final int ICON_DARK = Color.parseColor("#555555");
    public static final int DIVIDER_LIGHT = Color.parseColor("#E5E7EB");
    public static final int DIVIDER_DARK = Color.parseColor("#2A2A2A");
    /**
     * Visible only together with the link preview; hideSuggestions and showSuggestionLinks toggle
     * both.
     */
    public ImageView clearButton;

    public SlideCutListView suggestionList;
    public SearchViewBar searchBar2;

    public Searchdapter suggestionAdapter;

    /**
     * Held as one final instance so onDestroy unregisters the same object that onCreate
     * registered.
     */
    public final SearchEventSubscriber eventSubscriber = new SearchEventSubscriber();

    @Override
    public final void reloadSearchBar() {
        if (searchBar2 != null) {
            searchBar2.initData();
        }
    }

    /**
     * Restyles every themed view from the current night-mode flag, so the same call serves
     * creation and later resumes after the mode changes. Each section null-checks its view and
     * skips it when absent.
     */
    public final void applyNightMode2() {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        int pageBg = nightMode ? BLACK : LIGHT_BG;
        applyStatusBarColor(pageBg, true);
        StatusBarUtil.setNavigationBarColor2(this, nightMode ? BLACK : Color.WHITE);


        ConstraintLayout root = findViewById(R.id.cl_bg);
        if (root != null) {
            root.setBackgroundColor(pageBg);
        }

        // ==================================================
        // Suggestion list
        // ==================================================
        if (suggestionList != null) {

            // Night mode draws the card in code, with 24dp corners and a 1dp stroke in the divider
            // color; day mode uses a drawable resource.
            if (nightMode) {

                int radius = ScreenUtils.dpToPx(24);

                GradientDrawable shape = ColorDrawableFactory.createColorDrawable(DARK_SURFACE);
                shape.setCornerRadius(radius);
                shape.setStroke(ScreenUtils.dpToPx(1), DIVIDER_DARK);
                suggestionList.setBackground(shape);

            } else {
                suggestionList.setBackgroundResource(
                        R.drawable.bg_search_suggestion_card
                );
            }

            suggestionList.setDivider(
                    new ColorDrawable(
                            nightMode ? DIVIDER_DARK : DIVIDER_LIGHT
                    )
            );

            // Divider height is in pixels, so this is a one-pixel line at any screen density.
            suggestionList.setDividerHeight(1);
        }


        // ==================================================
        // Search bar
        // ==================================================
        if (searchBar2 != null) {

            if (nightMode) {

                int radius = ScreenUtils.dpToPx(32);

                GradientDrawable shape = new GradientDrawable();

                shape.setColor(DARK_CARD);

                // setCornerRadii below overrides this single radius. It takes x/y pairs clockwise
                // from the top left, so r on the first two pairs rounds only the top edge to 32dp
                // and leaves the bottom square.
                shape.setCornerRadius(0);

                shape.setStroke(ScreenUtils.dpToPx(1), DIVIDER_DARK);

                float r = radius;

                shape.setCornerRadii(new float[]{
                        r, r,   // 左上
                        r, r,   // 右上
                        0, 0,   // 右下
                        0, 0    // 左下
                });

                searchBar2.setBackground(shape);

            } else {

                searchBar2.setBackgroundResource(
                        R.drawable.bg_search_bar_wrapper
                );
            }
        }


        // ==================================================
        // EditText
        // ==================================================
        if (urlEditText != null) {

            urlEditText.setTextColor(
                    nightMode ? TEXT_LIGHT : TEXT_DARK
            );

            urlEditText.setHintTextColor(
                    nightMode ?
                            HINT_DARK :
                            Color.parseColor("#6B7280")
            );
        }


        // ==================================================
        // Title
        // ==================================================
        TextView title = findViewById(R.id.tv_title);

        if (title != null) {

            title.setTextColor(
                    nightMode ? TEXT_LIGHT : TEXT_DARK
            );
        }


        // ==================================================
        // Preview link
        // ==================================================
        MaxHeightScrollView previewLink = findViewById(R.id.ll_MutiLinkRoot);


        // ==================================================
        // Back button
        // ==================================================
        ImageView back = findViewById(R.id.header_back_btn);

        if (back != null) {

            // Night mode tints the icon and sets a 40dp dark oval behind it; day mode clears the
            // tint and restores the resource background. The search icon section follows the same
            // pattern.
            if (nightMode) {

                back.setColorFilter(ICON_DARK);

                GradientDrawable bg = new GradientDrawable();

                bg.setShape(GradientDrawable.OVAL);

                bg.setColor(DARK_SURFACE);

                bg.setSize(
                        ScreenUtils.dpToPx(40),
                        ScreenUtils.dpToPx(40)
                );

                back.setBackground(bg);

            } else {

                back.clearColorFilter();

                back.setBackgroundResource(
                        R.drawable.bg_search_header_btn_circle
                );
            }
        }


        // ==================================================
        // Search icon
        // ==================================================

        if (searchIcon != null) {

            if (nightMode) {

                searchIcon.setColorFilter(ICON_DARK);

                GradientDrawable bg = new GradientDrawable();

                bg.setShape(GradientDrawable.OVAL);

                bg.setColor(DARK_SURFACE);

                bg.setSize(
                        ScreenUtils.dpToPx(40),
                        ScreenUtils.dpToPx(40)
                );

                searchIcon.setBackground(bg);

            } else {

                searchIcon.clearColorFilter();

                searchIcon.setBackgroundResource(
                        R.drawable.bg_search_header_btn_circle
                );
            }
        }


        // ==================================================
        // Clear button
        // ==================================================

        if (clearButton == null) {
            // This return ends the method, so any section placed below it would be skipped
            // whenever the clear button is missing.
            return;
        }

        // Unlike the back and search icons, whose day-mode tint is cleared, the clear icon gets a
        // tint in both modes.
        clearButton.setColorFilter(
                nightMode ?
                        ICON_DARK :
                        Color.parseColor("#6B7280")
        );

        if (nightMode) {

            GradientDrawable bg = new GradientDrawable();

            bg.setShape(GradientDrawable.OVAL);

            bg.setColor(DARK_SURFACE);

            bg.setSize(
                    ScreenUtils.dpToPx(40),
                    ScreenUtils.dpToPx(40)
            );

            clearButton.setBackground(bg);

        } else {

            clearButton.setBackgroundResource(
                    R.drawable.bg_search_header_btn_circle
            );
        }
    }

    @Override
    public final void updateSuggestions(String query) {
        // Delegates to the inherited loadSuggestions; the callback is built with both this
        // activity and the query text.
        loadSuggestions(query, new SearchResultCallback(this, query));
    }

    public final class SearchEventSubscriber {
        /**
         * Sticky delivery hands over an event posted before registration, at register time, on the
         * main thread; its URL goes to applyInitialUrl.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onSearchActivityEvent(SearchActivityEvent event) {
            applyInitialUrl(event.getUrl());
        }
    }


    /**
     * Empties and hides the link preview container and hides the clear button; the suggestion list
     * itself is left as it is.
     */
    public final void hideSuggestions() {
        MaxHeightScrollView linkContainer = findViewById(R.id.ll_MutiLinkRoot);
        if (linkContainer != null) {
            linkContainer.removeAllViews();
            linkContainer.setVisibility(View.GONE);
        }

        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever the preview holds with a single MutiLinkTextView for the text, colored for
     * the current mode and padded by 12dp, then shows the preview and the clear button. Nothing
     * changes if the layout has no preview container.
     */
    public final void showSuggestionLinks(String url) {

        MaxHeightScrollView linkRoot = findViewById(R.id.ll_MutiLinkRoot);
        if (linkRoot == null) {
            return;
        }

        MutiLinkTextView linkView = new MutiLinkTextView(activity);
        linkView.setTextWithLinks(url);

        linkView.setTextColor(
                BaseApplication.getAppContext().getNightModeParent()
                        ? TEXT_LIGHT
                        : TEXT_DARK
        );

        // The simple strategy lays lines out greedily and adds no automatic hyphens.
        linkView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);

        int padding = ScreenUtils.dpToPx(12);
        linkView.setPadding(padding, padding, padding, padding);

        linkRoot.removeAllViews();

        // MATCH_PARENT width makes the text wrap at the container's width, and WRAP_CONTENT lets
        // its height follow the text.
        linkRoot.addView(
                linkView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        linkRoot.setVisibility(View.VISIBLE);

        if (clearButton != null) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDeleteRequested() {
        // Posts a sticky HomeActivityEvent of type QRCODE, which stays available for a subscriber
        // that registers later; this screen stays open.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
    }

    @Override
    public final void onUrlPasted(String url) {
        // Decides whether pasted text holds a link. A plain URL is previewed as is, text
        // containing the marker character is cleaned and checked again, and anything else hides
        // the preview. Any exception is printed and leaves the preview as it was.
        try {
            MaxHeightScrollView preLink = findViewById(R.id.ll_MutiLinkRoot);

            if (preLink == null) {
                return;
            }

            String text = url;

            if (StringUtils.isUrl(text)) {
                showSuggestionLinks(text);
                return;
            }
            if (text.contains("删")) {
                // The cleaning steps run in order. First, ideographs in the basic CJK range and
                // any "other symbol" characters such as emoji are stripped. The rest is then put
                // into the filtered_chinese_prefix format string, and every bracketed segment is
                // removed, including any that the format added. The bracket pattern is non-greedy,
                // so "[tag]a[b]c" becomes "ac", not "c".
                Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]|\\p{So}");
                Matcher matcher = chinesePattern.matcher(text);
                text = matcher.replaceAll("");
                text = getString(R.string.filtered_chinese_prefix, text);
                Pattern pattern = Pattern.compile("\\[.*?\\]");
                matcher = pattern.matcher(text);
                text = matcher.replaceAll("");
                if (StringUtils.isUrl(text)) {
                    showSuggestionLinks(text);
                    return;
                }
            }

            hideSuggestions();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void removeItem(int position) {
        try {
            // Removal runs on the pool; if submitting the task throws, the error is printed and
            // not rethrown.
            GeekThreadPools.executeWithGeekThreadPool(
                    new HistoryRemovalTask(this, position)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It reads and changes list views, so it must run on the main thread. Holding the activity's
     * lock keeps two calls of this method from interleaving their clear and refill of resultList.
     * The scroll position is captured before the data changes, so it can be restored afterwards.
     */
    public final void updateHistoryList(ArrayList<HomeHistoryBean> data, boolean isAttention) {
        int index = 0;
        int top = 0;
        synchronized (this) {
            index = suggestionList.getFirstVisiblePosition();
            final View v = suggestionList.getChildAt(0);
            // Top edge of the first visible row, negative when it is partly scrolled off, and 0
            // when the list has no children. Example: row 5 first visible and scrolled up 20px
            // gives index 5 and top -20, and setSelectionFromTop(5, -20) restores that exact view.
            top = (v == null) ? 0 : v.getTop();

            int size = data.size();
            // Either branch leaves resultList holding exactly the new data, which is empty when
            // data is empty; the branches differ only in the refill.
            if (size > 0) {
                resultList.clear();
                resultList.addAll(data);
                // The adapter is created once around resultList itself, so later calls only change
                // that list in place and notify. Assigning a new list object to resultList would
                // detach it from the adapter.
                if (suggestionAdapter == null) {
                    suggestionAdapter = new Searchdapter(this,
                            resultList,
                            new Searchdapter.SearchCallback() {
                                @Override
                                public void onTabsClick(String data) {
                                    // Returns the chosen text as a sticky FINDTAB event and closes
                                    // this screen.
                                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.FINDTAB, data));
                                    finish();
                                }

                                @Override
                                public void onDelete(int position) {
                                    removeItem(position);
                                }

                                @Override
                                public void onFill(String data) {
                                    // Ignores null or empty text; otherwise it fills the input and
                                    // puts the cursor after the last character.
                                    if (!TextUtils.isEmpty(data)) {
                                        urlEditText.setText(data);
                                        urlEditText.setSelection(data.length());
                                    }
                                };
                            });
                    suggestionList.setAdapter(suggestionAdapter);
                } else {
                    suggestionAdapter.notifyDataSetChanged();
                }
            } else {
                resultList.clear();
                if (suggestionAdapter == null) {
                    suggestionAdapter = new Searchdapter(this, resultList,
                            new Searchdapter.SearchCallback() {
                                @Override
                                public void onTabsClick(String data) {
                                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.FINDTAB, data));
                                    finish();
                                }

                                @Override
                                public void onDelete(int position) {
                                    removeItem(position);
                                }

                                @Override
                                public void onFill(String data) {
                                    if (!TextUtils.isEmpty(data)) {
                                        urlEditText.setText(data);
                                        urlEditText.setSelection(data.length());
                                    }
                                };
                            });
                    suggestionList.setAdapter(suggestionAdapter);
                } else {
                    suggestionAdapter.notifyDataSetChanged();
                }
            }

            // Only with isAttention set: transcript mode is turned off so the data change cannot
            // scroll the list to the bottom, and the saved position is reapplied. ActionRunnable5
            // is then queued on the list's message queue to run after this call returns.
            if (isAttention) {
                suggestionList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                suggestionList.setSelectionFromTop(index, top);
                suggestionList.post(new ActionRunnable5(this, 3));
            }
        }
    }

    @Override
    public final void onSearch(String query) {
        saveSearchHistory(query);
    }

    @Override
    public final void onFinish() {
        finish();
    }

    @Override
    public final void onQueryRecorded(String query) {
        postUrlTip(query);
    }

    @Override
    public final void onEngineSwitch() {
        // The dialog gets the inherited newsList and pendingNews and reports through
        // EngineDialogCallback. searchMode is set after show() and before updateTexts, so the
        // refreshed texts see it as true.
        SearchSettingsDialog upDialog = new SearchSettingsDialog(activity, newsList, pendingNews, new EngineDialogCallback(SearchActivity.this));
        upDialog.show();
        upDialog.searchMode = true;
        upDialog.updateTexts();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // The bars are colored from the same night flag that applyNightMode2 reads, before the
        // content view is set.
        applyStatusBarColor(
                nightMode ? BLACK : LIGHT_BG,
                true
        );
        StatusBarUtil.setNavigationBarColor2(this, nightMode ? BLACK :Color.WHITE);
        setContentView(R.layout.searchactivity);

        searchBar2 = findViewById(R.id.search_bar_view);
        searchBar2.setListener(this);
        // urlEditText must come from the search bar before applyNightMode2 runs, because that
        // method skips a null field.
        urlEditText = searchBar2.getUrlEditText();
        TextView goButton = findViewById(R.id.GoBtn);

        ImageView headerBackButton = findViewById(R.id.header_back_btn);
        if (headerBackButton != null) {
            headerBackButton.setOnClickListener(new HeaderBackClickListener(this));
        }

        clearButton = findViewById(R.id.iv_clear);
        // Called without a null check, so the layout must contain iv_clear.
        clearButton.setOnClickListener(new ClearPreviewClickListener(this, 2));
        searchIcon = findViewById(R.id.delectid);

        if (searchIcon != null) {
            searchIcon.setOnClickListener(new SearchIconClickListener(this, 1));
        }
        suggestionList = findViewById(R.id.lv_like);
        suggestionList.setDownCb(new SuggestionDownCallback(this));
        // Runs after all themed fields are assigned; a view still null at this point would stay
        // unstyled until the next resume.
        applyNightMode2();
        // An empty query loads the initial list before anything is typed.
        updateSuggestions("");
        suggestionList.setRemoveListener(this);
        GeekThreadPools.executeWithGeekThreadPool(new ReloadTask(this, 1));

        suggestionList.setOnTouchListener(new SuggestionTouchListener(this));
        suggestionList.setOnItemClickListener(new SuggestionItemClickListener(this));

        // Focus plus select-all means the first keystroke replaces any text already in the field.
        urlEditText.setFocusable(true);
        urlEditText.setFocusableInTouchMode(true);
        urlEditText.requestFocus();
        urlEditText.selectAll();

        // Registered only after the views are bound, because a pending sticky SearchActivityEvent
        // is delivered during register() and its handler runs right away.
        EventBus.getDefault().register(eventSubscriber);

        // The cloud request is skipped when the inherited destroyed flag is already set.
        if (!destroyed)
            CloudClient.getInstance().loadQuickSearchEngines(new NewsListCallback(this));

        GeekThreadPools.executeWithGeekThreadPool(new ReloadTask(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isRegistered check pairs this unregister with the register in onCreate.
        if (EventBus.getDefault().isRegistered(eventSubscriber)) {
            EventBus.getDefault().unregister(eventSubscriber);
        }
    }


    @Override
    public final void onResume() {
        try {
            // The theme is reapplied before super.onResume so a night-mode change made elsewhere
            // shows on return; errors while styling are swallowed so the resume still completes.
            applyNightMode2();
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // finish() runs before the default back handling in super.onBackPressed().
        finish();

        super.onBackPressed();
    }

}
