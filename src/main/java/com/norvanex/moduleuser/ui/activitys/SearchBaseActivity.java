/*
 * Base class for the search-entry screens. It holds the url box, the search bar and the suggestion
 * state, and runs the debounced suggestion loader that updateSuggestions implementations call. On
 * open, applyInitialUrl either puts the given url in the box or schedules a first-launch clipboard
 * fill, and it also schedules a separate clipboard check; both are gated by the stored THEMEONCE
 * and youhuiv7 values. loadSuggestions and onDestroy share searchSequence and pendingSearchTask,
 * and onDestroy uses them to cancel and outdate any queued query. History saving and the
 * clear-data dialog write through the history DAOs, the dialog doing so on a pool thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppSettings;
import unnamed.ClipboardUtil;
import unnamed.SearchEngineManager;
import unnamed.EventDispatcher;
import unnamed.HistorySearchManager;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.MultiChoiceDialog;
import unnamed.ReloadTask;
import unnamed.SearchHistoryDao;
import unnamed.SearchResultRunnable;
import unnamed.SyncHistoryDao;
import unnamed.UrlUtil;

public abstract class SearchBaseActivity extends BaseActivity implements SlideCutListView.RemoveListener {

    /**
     * Set to this in onCreate before super.onCreate. It is the Context for clipboard reads,
     * dialogs and strings.
     */
    public SearchBaseActivity activity;
    public ArrayList resultList = new ArrayList();
    public ArrayList<NewsV2Bean> newsList;
    public ArrayList<NewsV2Bean> pendingNews;
    /**
     * Set only in onDestroy. SearchPopActivity checks it before requesting engines.
     */
    public boolean destroyed = false;
    public EditText urlEditText;
    public ImageView searchIcon;
    public SearchViewBar searchBar;

    // Generation counter, bumped on every query and on destroy.
    public final AtomicInteger searchSequence = new AtomicInteger(0);
    /**
     * Only debounced suggestion tasks go through this main-looper handler. The first-launch and
     * clipboard posts use the application handler instead.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last task posted by loadSuggestions, kept so the next call or onDestroy can remove it
     * from mainHandler.
     */
    public SearchResultRunnable pendingSearchTask;

    public static final int MODE_DEFAULT = 0;

    /**
     * Sends a TOURLDECTIP HomeActivityEvent carrying the query through the shared EventDispatcher.
     */
    public static void postUrlTip(String query) {
        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, query));
    }

    /**
     * Posts a SearchResultRunnable on the main thread, tagged with a new generation number. Each call
     * cancels the previous task if it has not run yet. Typing "a", "ab", "abc" within 100 ms
     * leaves only the "abc" task. searchSequence moves past gen on every later call and on
     * destroy.
     */
    public final void loadSuggestions(String query, HistorySearchManager.SearchCallback callback) {
        // Normalize empty string to null.
        query = TextUtils.isEmpty(query) ? null : query;

        // Generation guard: bump sequence.
        int gen = searchSequence.incrementAndGet();

        // Debounce: cancel any pending search task.
        if (pendingSearchTask != null) {
            // removeCallbacks drops the old task only while it is still queued. A task that has
            // already run is not affected.
            mainHandler.removeCallbacks(pendingSearchTask);
        }

        // 100ms debounce delay for non-empty queries.
        pendingSearchTask = new SearchResultRunnable(this, gen, query, callback);
        // Empty input was turned into null above, and TextUtils.isEmpty is true for null, so
        // clearing the box refreshes with no delay.
        mainHandler.postDelayed(pendingSearchTask, TextUtils.isEmpty(query) ? 0 : 100);
    }

    /**
     * SearchPopActivity routes this to loadSuggestions with its own callback. showClearDataDialog
     * calls it with "" to refresh after clearing.
     */
    public abstract void updateSuggestions(String query);

    public abstract void reloadSearchBar();

    /**
     * An empty url, a new-tab url or "yjhomepage" leaves the box alone and posts
     * runFirstLaunchSetup after 300 ms. Any other value goes into the box fully selected, so typing
     * replaces it. The clipboard check below is posted in both cases, even if this part throws.
     */
    public final void applyInitialUrl(String url) {
            try {
                if (TextUtils.isEmpty(url) || UrlUtil.isNewTabUrl(url) || TextUtils.equals("yjhomepage", url)) {
                    // Both posts in this method go to the application handler with a 300 ms delay,
                    // so this setup is queued ahead of the clipboard check.
                    BaseApplication.getAppContext().getHandler().postDelayed(this::runFirstLaunchSetup, 300);
                } else {
                    urlEditText.setText(url);
                    urlEditText.setFocusable(true);
                    urlEditText.setFocusableInTouchMode(true);
                    urlEditText.requestFocus();
                    urlEditText.selectAll();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            BaseApplication.getAppContext().getHandler().postDelayed(() -> {
                try {
                    // THEMEONCE defaults to true when the key is absent, so the clipboard check
                    // stays off until that key is stored as false.
                    boolean showTheme = KeyValueStore.kv.decodeBool("THEMEONCE", true);
                    if (showTheme) {
                        return;
                    }
                    // -1 means youhuiv7 was never written. Once it has been written, the clipboard
                    // is checked only while the youhui mode is 0.
                    int youhuiv7 = KeyValueStore.kv.decodeInt("youhuiv7", -1);
                    //首次弹优惠券时不弹剪贴板链接
                    if (youhuiv7 != -1) {
                        if (AppSettings.getInstance().getYouhuiMode() != 0)
                            return;
                    }
                    String text = ClipboardUtil.getText(activity);
                    // Text equal to getLastCopyText2 is skipped, so the same clipboard text
                    // reaches onUrlPasted once. fillFromClipboard keeps its own record in
                    // getLastCopyText, so one text can reach both paths.
                    if (!TextUtils.isEmpty(text) && !TextUtils.equals(BaseApplication.getAppContext().getLastCopyText2(), text)) {
                        onUrlPasted(text);
                        BaseApplication.getAppContext().setLastCopyText2(text);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }, 300);
    }

    /**
     * Hook for clipboard text found by applyInitialUrl. It is empty here, and SearchPopActivity
     * leaves it empty too.
     */
    public void onUrlPasted(String pasteData) {
    }

    /** The first-launch youhui setup, then the clipboard fill. */
    private void runFirstLaunchSetup() {
        try {
            // On a first run youhuiv7 reads -1, so the mode is set to 0 and 0 is stored. Later
            // runs take the else branch and fill only while the mode is still 0. Any exception is
            // dropped without logging.
            if (KeyValueStore.kv.decodeInt("youhuiv7", -1) == -1) {
                AppSettings.getInstance().youhuiMode = 0;
                KeyValueStore.putInt(0, "youhuiv7");
                fillFromClipboard();
            } else if (AppSettings.getInstance().getYouhuiMode() == 0) {
                fillFromClipboard();
            }
        } catch (Exception ignored) {
        }
    }

    public final void fillFromClipboard() {
        // Uses the same THEMEONCE gate as the clipboard check in applyInitialUrl.
        boolean showTheme = KeyValueStore.kv.decodeBool("THEMEONCE", true);
        if (showTheme)
            return;
        String text = ClipboardUtil.getText(activity);
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(BaseApplication.getAppContext().getLastCopyText(), text)) {
            urlEditText.setText(text);
            urlEditText.setFocusable(true);
            urlEditText.setFocusableInTouchMode(true);
            urlEditText.requestFocus();
            urlEditText.selectAll();
            BaseApplication.getAppContext().setLastCopyText(text);
        } else {
            // When the clipboard is empty or matches the last filled text, the box is emptied, so
            // no earlier value stays in it.
            urlEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the base class sets
        // up.
        activity = SearchBaseActivity.this;
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
    }



    public static void saveSearchHistory(String query) {
        try {
            // Saves only when isOpenIncognitog returns 0. The cached history is cleared first, and
            // the query is trimmed, so " a b " is stored as "a b". A null query throws inside the
            // try and is only logged.
            if (BaseApplication.getAppContext().isOpenIncognitog() == 0) {
                HistorySearchManager.getInstance().clearHistory();
                SearchHistoryDao.saveSearch(query.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        destroyed = true;

        // Moves searchSequence past every gen handed out so far, so no task created before destroy
        // holds the current value.
        searchSequence.incrementAndGet();

        if (pendingSearchTask != null) {
            mainHandler.removeCallbacks(pendingSearchTask);
            pendingSearchTask = null;
        }
        // The searchPageOpen reset runs one second later on the application handler, outliving
        // this activity.
        BaseApplication.getAppContext().getHandler().postDelayed(new ResetFlagTask(), 1000);

        HistorySearchManager.getInstance().clearHistory();

        SearchEngineManager.getInstance(activity);
        // Clears the static SearchEngineManager instance field after the getInstance call above.
        SearchEngineManager.instance = null;//关闭弹出窗口时重置

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchBar != null) {
            // Runs ReloadTask with mode 0 on a pool thread, but only once the subclass has set
            // searchBar.
            GeekThreadPools.executeWithGeekThreadPool(new ReloadTask(this, 0));
        }
    }

    public final void showClearDataDialog() {
        var searchUrl = urlEditText.getText().toString();
        // The dialog appears only when the url box is empty; with text in the box nothing happens.
        if (TextUtils.isEmpty(searchUrl)) {
            // Both choices start checked when never stored. Later the stored values pre-check the
            // boxes.
            boolean c0 = MmkvPrefs.getBoolean("SEARCHCLEAR_0", true);
            boolean c1 = MmkvPrefs.getBoolean("SEARCHCLEAR_1", true);
            boolean[] defaultSelectedID = new boolean[]{c0, c1};
            String[] items = new String[]{activity.getString(R.string.cl3), activity.getString(R.string.cl4)};
            MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog(activity, items, defaultSelectedID);
            multiChoiceDialog.setOnSelectionConfirmedListener(selected -> GeekThreadPools.executeWithGeekThreadPool(() -> {
                // Both flags are reset to false, then set to true for each selected index, so they
                // mirror the choice. Selecting only index 1 leaves SEARCHCLEAR_0 false and
                // SEARCHCLEAR_1 true, and only search history is cleared.
                MmkvPrefs.putBoolean("SEARCHCLEAR_0", false);
                MmkvPrefs.putBoolean("SEARCHCLEAR_1", false);
                for (int i : selected) {
                    if (i == 0) {
                        MmkvPrefs.putBoolean("SEARCHCLEAR_0", true);
                    } else if (i == 1) {
                        MmkvPrefs.putBoolean("SEARCHCLEAR_1", true);
                    }
                }
                try {
                    if (MmkvPrefs.getBoolean("SEARCHCLEAR_0", true)) {
                        // Index 0 (R.string.cl3) clears through SyncHistoryDao. Index 1
                        // (R.string.cl4) clears SearchHistoryDao and the cached history.
                        SyncHistoryDao.deleteAll();
                    }
                    if (MmkvPrefs.getBoolean("SEARCHCLEAR_1", true)) {
                        SearchHistoryDao.clearAll();
                        HistorySearchManager.getInstance().clearHistory();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This block runs on a pool thread, so the refresh is posted back to the UI
                // thread.
                runOnUiThread(() -> updateSuggestions(""));
            }));
        }
    }

    @Override
    public void removeItem(int position) {

    }

    public void onClearRequested() {
        showClearDataDialog();
    }

    public void onTextChanged(String query) {
        // Each text change reloads suggestions through the debounced loader.
        updateSuggestions(query);
    }

    /**
     * Immutable triple of label, query and kind. The class defines no kind values.
     */
    public static final class SearchEntry {
        public final String label;
        public final String query;
        public final int kind;

        public SearchEntry(String label, String query, int kind) {
            this.label = label;
            this.query = query;
            this.kind = kind;
        }
    }
}
