/*
 * Search entry screen that turns typed text into either an address to open or an AI search, then
 * closes. Each edit starts background loaders: refreshSuggestions runs SearchSuggestionLoader, and
 * the text watcher runs LoadHistoryTask for blank input or SuggestionLoadTask otherwise. A tapped
 * row is looked up by position in the history list. Enter, the go button, the search icon and a
 * row tap all pass the text to openUrlOrSearch, which posts a HomeActivityEvent; the screen then
 * calls finish. The search type and mode picked from the intent extras in onCreate are kept in
 * selectedType and selectedMode and read when the AI query is built. Theme colors are applied at
 * the end of onCreate and again on every onResume.
 */
package com.norvanex.moduleuser.ui.activitys;

import unnamed.UrlUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.views.MaxHeightScrollView;
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.adapter.Searchdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.AppSettings;
import unnamed.ClickTracker;
import unnamed.ClipboardUtil;
import unnamed.SearchAiCallback;
import unnamed.GsonProvider;
import unnamed.HistorySearchManager;
import unnamed.ShortcutAdapter;
import unnamed.LoadHistoryTask;
import unnamed.SuggestionLoadTask;
import unnamed.RemoveItemTask;
import unnamed.ActivityLauncher2;
import unnamed.MultiChoiceDialog;
import unnamed.MmkvPrefs;
import unnamed.UrlSuffixes;
import unnamed.UrlUtils;
import unnamed.SearchHistoryDao;
import unnamed.SearchEngineManager;
import unnamed.StatusBarUtil;
import unnamed.SyncHistoryDao;
import unnamed.EventDispatcher;
import unnamed.CloudClient;

/**
 * Implements SlideCutListView.RemoveListener, so a swipe-removal in suggestionList calls
 * removeItem with the row's position.
 */
public class SearchAiActivity extends BaseActivity implements

        SlideCutListView.RemoveListener {
    /**
     * The delete button beside the input. updateClearButton sets its icon and visibility. Its
     * click either clears the typed text or, when the text is already empty, opens the
     * history-clearing dialog.
     */
    public ImageView clearButton;
    public EditText urlEditText;
    /**
     * Its label also holds state. The text watcher sets it to go, the clear button sets it to
     * cancel, and its click handler compares the label to decide between closing and submitting.
     */
    public TextView goButton;
    public SlideCutListView suggestionList;
    public Searchdapter adapter;
    /**
     * Set to this before super.onCreate, so the anonymous listeners and pool tasks can reach the
     * activity through it.
     */
    public SearchAiActivity context;
    /**
     * Raw list of HomeHistoryBean rows. The item click indexes it by the tapped position, so it
     * must hold the same entries in the same order as the list's adapter.
     */
    public final ArrayList history = new ArrayList();
    public static final int defaultIndex = 0;
    public ImageView leftImageView;

    //最新新闻
    public ArrayList<NewsV2Bean> newsItems;
    public ArrayList<NewsV2Bean> newsItemsBackup;

    public RecyclerView bottomRecyclerView;
    public ShortcutAdapter listAdapter;
    public RecyclerView searchRangeRecyclerView;
    public ArrayList<SearchBaseActivity.SearchEntry> rangeItems;

    /**
     * Index in typeItems of the type named by the intent's type extra. It stays 0, the default
     * entry, when the extra is missing or matches no key.
     */
    public int selectedTypeIndex = 0;

    /**
     * Set to true in onDestroy. onCreate checks it before requesting the quick search engines.
     */
    public boolean destroy = false;

    /**
     * Key/label pairs for search mode and search type, filled on a pool thread in onCreate. The
     * keys are the values openUrlOrSearch sends; the labels come from string resources.
     */
    public final ArrayList<TwoStringBean> modeItems = new ArrayList<>();
    public final ArrayList<TwoStringBean> typeItems = new ArrayList<>();

    /**
     * Sent as the et parameter of the AI query. The value default adds no parameter.
     */
    public String selectedType = "default";

    /**
     * Sent as the mdl parameter. It is left out while the value is default.
     */
    public String selectedMode = "default";

    public ImageView clearIcon;

    /**
     * Reads the current input text and hands it to SearchSuggestionLoader on the shared pool. The
     * lock on the activity covers only reading the text and submitting the task, so concurrent
     * callers queue here but the loads can still overlap.
     */
    public static void refreshSuggestions(SearchAiActivity activity) {
        synchronized (activity) {
            String text = activity.urlEditText.getText().toString();
            GeekThreadPools.executeWithGeekThreadPool(new SearchSuggestionLoader(activity, text));
        }
    }

    /**
     * Stores a submitted keyword only while isOpenIncognitog() returns 0. HistorySearchManager's
     * history is emptied before the write, and the keyword is saved trimmed, so "  cat " is stored
     * as "cat". Errors are printed and swallowed, so a failed save never stops the search that
     * follows.
     */
    public static void saveHistory(SearchAiActivity activity, String keyword) {
        try {
            // nothing is recorded in incognito mode
            if (BaseApplication.getAppContext().isOpenIncognitog() == 0) {
                HistorySearchManager.getInstance().clearHistory();
                SearchHistoryDao.saveSearch(keyword.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the input directly when it looks like an address, otherwise runs it as an AI search.
     */
    public static void openUrlOrSearch(SearchAiActivity activity, String s) {
        // Trimming runs only on non-empty input. A null s passes through untouched.
        try {
            if (!TextUtils.isEmpty(s)) {
                s = s.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every break out of this block lands on the TOURLDECTIP event, which carries s as an
        // address. Only the AI-search path inside returns before it. Input that isUrl already
        // accepts, and null or empty input, skip the block entirely.
        openAsUrl:
        {
            if (!app.web.UrlUtils.isUrl(s)) {
                // parts starts as the one-element array {"0"}, so input without a colon has "0"
                // tested as its prefix.
                String[] parts = new String[1];
                parts[0] = "0";
                if (s != null && s.length() > 0) {
                    if (s.contains(":")) {
                        // Splitting on colons puts the text before the first colon in parts[0].
                        // Input made only of colons splits into an empty array, which the length
                        // check below lets through.
                        parts = s.split(":");
                    }
                    // If the part before the first colon is a known prefix in UrlSuffixes, the
                    // input goes straight to the address event without further checks.
                    if (parts.length <= 0 || !UrlSuffixes.isKnownPrefix(parts[0])) {
                        String withScheme = "http://".concat(s);
                        try {
                            // If guessUrl returns the http-prefixed text unchanged, the input is
                            // taken as an address.
                            if (TextUtils.equals(URLUtil.guessUrl(withScheme), withScheme)) {
                                break openAsUrl;
                            }
                        } catch (Exception ignored) {
                        }
                        // Any space, tab, newline, carriage return or listed symbol makes the
                        // input count as text. That skips the suffix scan, so suffix stays null.
                        boolean hasSymbols = Pattern.compile("[ `~!@$^*()|{}';',\\[\\]<>~\uff01@\uffe5\u2026\u2026*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]|\n|\r|\t")
                                .matcher(s).find();
                        // the known suffix found last (longest on a tie) in the input
                        String suffix = null;
                        if (!hasSymbols) {
                            int suffixIndex = -1;
                            // Walks the first 1595 entries of SUFFIXES, looking for entries the
                            // input contains but does not equal. A later position beats an earlier
                            // one, and at the same position a longer entry beats a shorter one.
                            // For example, a match at index 5 replaces one at index 3, and at
                            // equal index 3 a four-character entry replaces a three-character one.
                            for (int index = 0; index < 1595; index++) {
                                String[] suffixes = UrlSuffixes.SUFFIXES;
                                if (s.contains(suffixes[index]) && !s.equals(suffixes[index])) {
                                    if (suffix == null) {
                                        suffix = suffixes[index];
                                        suffixIndex = s.lastIndexOf(suffix);
                                    } else if (s.lastIndexOf(suffixes[index]) > suffixIndex
                                            || s.lastIndexOf(suffixes[index]) == suffixIndex && suffixes[index].length() > suffix.length()) {
                                        suffix = suffixes[index];
                                        suffixIndex = s.lastIndexOf(suffix);
                                    }
                                    // The scan stops as soon as the kept suffix is the end of the
                                    // input, even if later entries would also match.
                                    if (s.endsWith(suffix)) {
                                        break;
                                    }
                                }
                            }
                        }
                        // A found suffix counts only when it ends the input or is followed by /,
                        // #, ? or :. A suffix buried inside a word does not make the input an
                        // address.
                        if (!TextUtils.isEmpty(suffix) && (s.endsWith(suffix) || s.contains(suffix + "/") || s.contains(suffix + "#")
                                || s.contains(suffix + "?") || s.contains(suffix + ":"))) {
                            // rest is the input with every occurrence of the suffix removed. It
                            // only decides which probe string is built below.
                            String rest = s.replace(suffix, "");
                            if (!TextUtils.isEmpty(UrlUtils.getHost(rest.contains(".") && !rest.startsWith(".") ? "http://".concat(s)
                                    : rest.contains(".") && rest.startsWith(".") ? "http://www".concat(s)
                                    : "http://".concat(s)))) {
                                break openAsUrl;
                            }
                        } else {
                            if (s.startsWith("http://") || s.startsWith("https://")) {
                                break openAsUrl;
                            }
                        }
                        // Reaching here means the input is treated as a query. The type and mode
                        // picked in onCreate are read from the activity.
                        String type = activity.selectedType;
                        String mode = activity.selectedMode;
                        try {
                            // Builds the query string: the encoded REFERRER_ID constant as both s
                            // and referrer_s, the encoded input as q, then et and mdl only for
                            // non-default picks. For example, type scholar with mode default adds
                            // et=scholar and no mdl.
                            StringBuilder builder = new StringBuilder();
                            builder.append("s=");
                            builder.append(URLEncoder.encode("REFERRER_ID", "UTF-8"));
                            builder.append("&referrer_s=");
                            builder.append(URLEncoder.encode("REFERRER_ID", "UTF-8"));
                            builder.append("&q=");
                            builder.append(URLEncoder.encode(s, "UTF-8"));
                            if (!"default".equals(type)) {
                                builder.append("&et=");
                                builder.append(URLEncoder.encode(type, "UTF-8"));
                            }
                            if (!"default".equals(mode)) {
                                builder.append("&mdl=");
                                builder.append(URLEncoder.encode(mode, "UTF-8"));
                            }
                            // s is replaced by the full search address, so from here on it no
                            // longer holds the typed text.
                            s = "https://metaso.cn/?" + builder.toString();
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java runtime must support, so this branch
                            // is not expected to run. If it did, s would still hold the typed
                            // text.
                            e.printStackTrace();
                        }
                        // Reads the q value back out of the built address. That value is the key
                        // under which the full address goes into BrowserConfig's extra params, and
                        // it is also placed in the custom-scheme address that the TOURL event
                        // carries.
                        String query = app.web.UrlUtils.getQueryParam(s, "q");
                        BrowserConfig.getInstance().getExtraParams().put(query, s);
                        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlUtil.concat("yjsearch://go?q=", query)));
                        // Returning here skips the address event below.
                        return;
                    }
                }
            }
        }
        // Reached for input judged an address and for null or empty input. The event carries s,
        // trimmed if it was non-empty.
        EventDispatcher.getInstance().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, s));
    }

    /**
     * Recolors the screen for the current night-mode setting. In dark mode backgrounds come from
     * AppSettings' default theme; in light mode they are white. Each view is null-checked and any
     * exception is printed rather than thrown, so a missing view does not stop the rest.
     */
    public final void applyTheme() {
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        try {
            StatusBarUtil.setNavigationBarColor2(this, isDark ? Color.parseColor("#1AFFFFFF") : Color.WHITE);
            int statusBarColor = isDark ? AppSettings.getInstance().getDefaultTheme() : context.getResources().getColor(R.color.white);
            applyStatusBarColor(statusBarColor, true);

            ConstraintLayout clBg = findViewById(R.id.cl_bg);
            if (clBg != null) {
                int bgColor = isDark ? AppSettings.getInstance().getDefaultTheme() : context.getResources().getColor(R.color.white);
                clBg.setBackgroundColor(bgColor);
            }

            if (suggestionList != null) {
                suggestionList.setBackgroundResource(isDark ? R.drawable.bg_search_suggestion_card_night : R.drawable.bg_search_suggestion_card);
                suggestionList.setDivider(new ColorDrawable(Color.parseColor(isDark ? "#0DFFFFFF" : "#F9FAFB")));
                suggestionList.setDividerHeight(1);
            }

            View clSearchBarWrapper = findViewById(R.id.cl_search_bar_wrapper);
            if (clSearchBarWrapper != null) {
                clSearchBarWrapper.setBackgroundResource(isDark ? R.drawable.bg_search_bar_wrapper_night : R.drawable.bg_search_bar_wrapper);
            }

            View llInputWrapper = findViewById(R.id.ll_input_wrapper);
            if (llInputWrapper != null) {
                llInputWrapper.setBackgroundResource(isDark ? R.drawable.bg_search_input_container_night : R.drawable.bg_search_input_container);
            }

            View llModeSelector = findViewById(R.id.ll_mode_selector);
            if (llModeSelector != null) {
                llModeSelector.setBackgroundResource(isDark ? R.drawable.bg_mode_selector_night : R.drawable.bg_mode_selector);
            }

            if (urlEditText != null) {
                urlEditText.setTextColor(isDark ? Color.WHITE : Color.BLACK);
                urlEditText.setHintTextColor(isDark ? 0xFFBABABA : Color.parseColor("#9CA3AF"));
            }

            TextView tvMode = findViewById(R.id.tv_mode);
            if (tvMode != null) {
                tvMode.setTextColor(isDark ? Color.WHITE : Color.parseColor("#4B5563"));
            }

            if (goButton != null) {
                goButton.setTextColor(isDark ? Color.WHITE : getResources().getColor(R.color.black));
            }

            if (bottomRecyclerView != null) {
                bottomRecyclerView.setBackgroundColor(isDark ? Color.parseColor("#1F2937") : Color.TRANSPARENT);
            }

            // True when the field holds text. updateClearButton receives it as isNotEmpty.
            boolean isEmpty = urlEditText != null && !TextUtils.isEmpty(urlEditText.getText().toString());
            updateClearButton(isEmpty);

            // Notifying the adapters makes their existing rows bind again, so rows drawn before a
            // mode switch are redrawn.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            if (searchRangeRecyclerView != null && searchRangeRecyclerView.getAdapter() != null) {
                searchRangeRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With text, the button shows the delete-input icon. With empty text it stays visible as a
     * clear icon only when AppSettings.isTrialEnabled() is true, and is hidden otherwise. Because
     * the empty-text click opens the history-clearing dialog, hiding the button removes that entry
     * point.
     */
    public final void updateClearButton(boolean isNotEmpty) {
        if (clearButton == null) return;
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        if (isNotEmpty) {
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setImageResource(isDark ? R.mipmap.delectinput_white : R.mipmap.delectinput);
        } else {
            if (AppSettings.isTrialEnabled()) {
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setImageResource(isDark ? R.drawable.iv_clear_white : R.drawable.iv_clear);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before anything below uses it. The pool task started next reads
        // context.getResources().
        this.context = this;
        super.onCreate(savedInstanceState);

        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        StatusBarUtil.setNavigationBarColor2(this, isDark ? Color.parseColor("#1AFFFFFF") : Color.WHITE);
        // Builds the mode and type lists on a pool thread and matches the mode and type intent
        // extras against their keys. A missing or unknown extra keeps the defaults: the first
        // mode's label, default for selectedMode and selectedType, and 0 for selectedTypeIndex.
        // For example, extra type=pdf sets selectedTypeIndex to 4 and selectedType to pdf.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                modeItems.add(new TwoStringBean("default", context.getResources().getString(R.string.speed_mode)));
                modeItems.add(new TwoStringBean("fast_thinking", context.getResources().getString(R.string.think_mode)));
                typeItems.add(new TwoStringBean("default", context.getResources().getString(R.string.all_web)));
                typeItems.add(new TwoStringBean("scholar", context.getResources().getString(R.string.academic)));
                typeItems.add(new TwoStringBean("podcast", context.getResources().getString(R.string.blog)));
                typeItems.add(new TwoStringBean("image", context.getResources().getString(R.string.image_1)));
                typeItems.add(new TwoStringBean("pdf", context.getResources().getString(R.string.document)));
                typeItems.add(new TwoStringBean("webpage", context.getResources().getString(R.string.webpage)));
                typeItems.add(new TwoStringBean("video", context.getResources().getString(R.string.video_1)));

                Intent i = getIntent();
                String mode_key = i.getStringExtra("mode");
                String mode_value = modeItems.get(0).getValue();
                if (!TextUtils.isEmpty(mode_key)) {
                    for (TwoStringBean tb : modeItems) {
                        if (TextUtils.equals(tb.getKey(), mode_key)) {
                            mode_value = tb.getValue();
                            selectedMode = tb.getKey();
                        }
                    }
                }

                String type_key = i.getStringExtra("type");
                if (!TextUtils.isEmpty(type_key)) {
                    for (int index = 0; index < typeItems.size(); index++) {
                        if (TextUtils.equals(typeItems.get(index).getKey(), type_key)) {
                            selectedTypeIndex = index;
                            selectedType = type_key;
                        }
                    }
                }
                String finalMode_value = mode_value;
                // The chosen mode label is posted to the UI thread, since this code runs on a pool
                // thread.
                runOnUiThread(new SearchModeRunnable(SearchAiActivity.this, finalMode_value));
            }
        });

        // Initial status-bar color. applyTheme at the end of onCreate sets it again, using
        // AppSettings' default theme in dark mode.
        int statusBarColor = isDark ? GsonProvider.getInstance().nightTheme.backgroundColor : context.getResources().getColor(R.color.white);
        applyStatusBarColor(statusBarColor, true);

        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_search_ai);
        // Runs before the later MmkvPrefs reads of COPYALERT and the SEARCHCLEAR keys.
        MmkvPrefs.migrateFromPrefs(this);
        urlEditText = findViewById(R.id.UrlText);
        goButton = findViewById(R.id.GoBtn);
        clearIcon = findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only after the user confirms is the clipboard set to an empty string, the link
                // views under ll_MutiLinkRoot removed and the icon hidden.
                ClipboardUtil.showConfirm(context, R.string.tip, R.string.clear_copy_board, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ClipboardUtil.copyText(context, "");
                        ((MaxHeightScrollView) findViewById(R.id.ll_MutiLinkRoot)).removeAllViews();
                        clearIcon.setVisibility(View.GONE);
                        return false;
                    }
                });


            }
        });
        clearButton = (ImageView) findViewById(R.id.delectid);
        suggestionList = findViewById(R.id.lv_like);
        suggestionList.setDownCb(new SlideCutListView.DownCallback() {
            @Override
            public void onSwipeDown() {
                finish();
            }
        });
        ConstraintLayout clBg = findViewById(R.id.cl_bg);
        // Fills the list with saved history at startup. The text watcher runs the same task
        // whenever the input becomes blank.
        GeekThreadPools.executeWithGeekThreadPool(new LoadHistoryTask(this));

        // A swipe-removal of a row calls removeItem, which queues RemoveItemTask.
        suggestionList.setRemoveListener(this);
        leftImageView = findViewById(R.id.v_left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the engine menu anchored on this icon. Its completion is ignored through
                // NoOpCallback.
                SearchEngineManager.getInstance(context).showEngineMenu(context, leftImageView, new NoOpCallback());
            }
        });
        // The engine icon is loaded on a pool thread here and again in onResume.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                SearchEngineManager.getInstance(context).loadIcon(leftImageView);
            }
        });
        ImageView tvGoSearch = findViewById(R.id.tv_gosearch);
        // Text that is not blank is saved, opened and the keyboard hidden. The screen closes even
        // when the text is blank.
        tvGoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String urlString = urlEditText.getText().toString();
                    if (!TextUtils.isEmpty(urlString.trim())) {
                        saveHistory(SearchAiActivity.this, urlString);
                        openUrlOrSearch(SearchAiActivity.this, urlString);
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) SearchAiActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        urlEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP submits, so one Enter press submits once. The down event returns
                // false and passes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        String urlString = urlEditText.getText().toString();
                        if (!TextUtils.isEmpty(urlString.trim())) {
                            saveHistory(SearchAiActivity.this, urlString);
                            openUrlOrSearch(SearchAiActivity.this, urlString);
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) SearchAiActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);
                        }

                        finish();
                        // Returning true even after a failure consumes the Enter release, so it is
                        // not handled a second time.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                return false;
            }
        });


        // On every edit, a pool task re-reads the trimmed text and posts UI updates for the go
        // label, the clear button and the choice of loader. refreshSuggestions is also started, so
        // each edit runs SearchSuggestionLoader in addition to the history or suggestion task.
        TextWatcher splitterEditTextTextWatcher =
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable sequence) {
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String url = urlEditText.getText().toString();
                                    url = url.trim();
                                    if (!TextUtils.equals(null, url)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (goButton != null)
                                                    goButton.setText(context.getResources().getString(R.string.go));
                                            }
                                        });

                                    }

                                    // Non-blank text shows the delete-input icon. Blank text
                                    // either switches to the clear icon under the trial setting or
                                    // hides the button, matching updateClearButton.
                                    if (url.length() > 0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (clearButton != null)
                                                    updateClearButton(true);
                                            }
                                        });
                                    } else {
                                        if (AppSettings.isTrialEnabled())
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (clearButton != null)
                                                        updateClearButton(false);
                                                }
                                            });
                                        else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (clearButton != null)
                                                        clearButton.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                    }
                                    String finalUrl = url;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Blank input reloads saved history. Otherwise
                                            // SuggestionLoadTask starts with the trimmed text, so
                                            // typing " cat " loads suggestions for "cat".
                                            if (TextUtils.isEmpty(finalUrl)) {
                                                GeekThreadPools.executeWithGeekThreadPool(new LoadHistoryTask(SearchAiActivity.this));
                                            } else
                                                GeekThreadPools.executeWithGeekThreadPool(new SuggestionLoadTask(SearchAiActivity.this, finalUrl));
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Runs immediately with the untrimmed text, independent of the pool task
                        // above.
                        SearchAiActivity.refreshSuggestions(SearchAiActivity.this);
                    }

                    // The two other watcher callbacks only print to standard output.
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                        System.out.println("beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        System.out.println("onTextChanged");
                    }
                };
        urlEditText.addTextChangedListener(splitterEditTextTextWatcher);

        // When an adapter is set and has zero rows, any touch on the list hides the keyboard and
        // closes the screen. Returning false still lets the list handle the event.
        suggestionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (suggestionList != null &&
                        suggestionList.getAdapter() != null &&
                        suggestionList.getAdapter().getCount() == 0) {
                    ClickTracker.hideKeyboard(suggestionList);
                    finish();
                }
                return false;
            }
        });


        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The tapped position indexes history directly. url is used when present,
                // otherwise name. Unlike the other submit paths this one does not call
                // saveHistory. An empty string skips openUrlOrSearch but still closes the screen.
                HomeHistoryBean ent =
                        (HomeHistoryBean) history.get(position);
                String strUrl = ent.url;
                if (TextUtils.isEmpty(strUrl)) strUrl = ent.name;
                if (strUrl.length() > 0)
                    openUrlOrSearch(SearchAiActivity.this, strUrl);
                ClickTracker.hideKeyboard(suggestionList);
                finish();
            }
        });


        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label is compared with the localized cancel string. When it matches, the
                // keyboard is hidden and the screen closes. Otherwise non-blank input is saved and
                // opened, while blank input leaves the screen open.
                if (TextUtils.equals(goButton.getText().toString(), getResources().getString(R.string.cancel))) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) SearchAiActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);
                    finish();
                } else {
                    String urlString = urlEditText.getText().toString();
                    if (!TextUtils.isEmpty(urlString.trim())) {
                        saveHistory(SearchAiActivity.this, urlString);
                        openUrlOrSearch(SearchAiActivity.this, urlString);
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) SearchAiActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);
                        finish();
                    }

                }

            }
        });

        clearButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Empty input opens a two-option dialog whose boxes start from the stored
                        // SEARCHCLEAR_0 and SEARCHCLEAR_1 flags, both checked by default.
                        // Non-empty input is cleared and the go button is relabeled cancel.
                        if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                            boolean[] b = new boolean[]{MmkvPrefs.getBoolean("SEARCHCLEAR_0", true), MmkvPrefs.getBoolean("SEARCHCLEAR_1", true)};
                            new MultiChoiceDialog(
                                    context,
                                    new String[]{context.getString(R.string.cl3), context.getString(R.string.cl4)},
                                    b).setOnSelectionConfirmedListener(
                                    new MultiChoiceDialog.OnSelectionConfirmedListener() {
                                        @Override
                                        public void onConfirmed(ArrayList<Integer> selectedIndices) {

                                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Both flags are reset and then set again only for
                                                    // the confirmed indices, so the stored flags equal
                                                    // the selection and become the next dialog's
                                                    // defaults. For example, confirming only index 1
                                                    // leaves SEARCHCLEAR_0 false and SEARCHCLEAR_1 true.
                                                    MmkvPrefs.putBoolean("SEARCHCLEAR_0", false);
                                                    MmkvPrefs.putBoolean("SEARCHCLEAR_1", false);
                                                    for (int a : selectedIndices) {
                                                        if (a == 0)
                                                            MmkvPrefs.putBoolean("SEARCHCLEAR_0", true);
                                                        else if (a == 1)
                                                            MmkvPrefs.putBoolean("SEARCHCLEAR_1", true);
                                                    }

                                                    try {
                                                        // Flag 0 deletes everything in SyncHistoryDao. Flag
                                                        // 1 clears SearchHistoryDao and
                                                        // HistorySearchManager. Because both share one try,
                                                        // a failure in the first skips the second.
                                                        if (MmkvPrefs.getBoolean("SEARCHCLEAR_0", true))
                                                            SyncHistoryDao.deleteAll();
                                                        if (MmkvPrefs.getBoolean("SEARCHCLEAR_1", true)) {
                                                            SearchHistoryDao.clearAll();
                                                            HistorySearchManager.getInstance().clearHistory();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The list is then reloaded with LoadHistoryTask
                                                    // after the deletions.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (TextUtils.isEmpty("")) {
                                                                GeekThreadPools.executeWithGeekThreadPool(new LoadHistoryTask(SearchAiActivity.this));
                                                            } else
                                                                GeekThreadPools.executeWithGeekThreadPool(new SuggestionLoadTask(SearchAiActivity.this, ""));
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                        } else {
                            urlEditText.setText("");
                            goButton.setText(context.getResources().getString(R.string.cancel));
                        }
                    }
                });


        // Focusing the field and selecting any existing text lets typing replace that text at
        // once.
        urlEditText.setFocusable(true);
        urlEditText.setFocusableInTouchMode(true);
        urlEditText.requestFocus();
        urlEditText.selectAll();

        bottomRecyclerView = findViewById(R.id.rv_bottom);
        searchRangeRecyclerView = findViewById(R.id.rv_search_range);
        LinearLayoutManager linearManager = new LinearLayoutManager(SearchAiActivity.this, LinearLayoutManager.HORIZONTAL, false);
        searchRangeRecyclerView.setLayoutManager(linearManager);

        if (!destroy) {
            CloudClient.getInstance().loadQuickSearchEngines(new SearchAiCallback(this));
        }

        // Runs after every view above has been looked up, so applyTheme's null checks skip only
        // views the layout lacks.
        applyTheme();


        // The COPYALERT flag, default true, is read on a pool thread. While it is true the
        // ll_copy_alert banner is shown, and both of its buttons store false, so it stops
        // appearing on later visits. tv_settle first calls ActivityLauncher2.openObsession.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean copyAlert = MmkvPrefs.getBoolean("COPYALERT", true);
                if (copyAlert)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LinearLayout llCopyAlert = findViewById(R.id.ll_copy_alert);
                                if (copyAlert) {
                                    llCopyAlert.setVisibility(View.VISIBLE);
                                    findViewById(R.id.tv_settle).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityLauncher2.openObsession(context);
                                            MmkvPrefs.putBoolean("COPYALERT", false);
                                            llCopyAlert.setVisibility(View.GONE);
                                        }
                                    });
                                    findViewById(R.id.tv_know).setOnClickListener(new CopyAlertDismissListener(llCopyAlert));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            }
        });

        // Runs ShowLayoutRunnable on the root layout 200 ms after this post.
        clBg.postDelayed(new ShowLayoutRunnable(clBg), 200);
    }

    @Override
    public void onDestroy() {
        this.destroy = true;
        // searchOpen is cleared one second later by ResetFlagRunnable through the application
        // handler, not immediately.
        BaseApplication.getAppContext().getHandler().postDelayed(new ResetFlagRunnable(), 1000);
        HistorySearchManager.getInstance().clearHistory();
        // The singleton outlives this screen, so its callback field is cleared here.
        SearchEngineManager.getInstance(context).callback = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the engine icon and reapplies theme colors each time the screen returns, so a
        // night-mode change made while it was hidden is picked up.
        if (leftImageView != null) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    SearchEngineManager.getInstance(context).loadIcon(leftImageView);
                }
            });
        }

        applyTheme();
    }

    /**
     * Called by SlideCutListView with the swiped row's position. The removal runs as
     * RemoveItemTask on the pool, and a failure to submit is printed.
     */
    @Override
    public void removeItem(final int position) {
        try {
            GeekThreadPools.executeWithGeekThreadPool(new RemoveItemTask(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

}
