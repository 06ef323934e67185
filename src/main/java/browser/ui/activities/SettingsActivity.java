/*
 * Top-level settings list with a search over the rows of thirteen settings screens.
 * buildSettleItems gives this screen's rows in display order, and filterSearchResults rebuilds
 * every screen's rows and keeps those whose name contains the keyword. Typing goes through
 * scheduleSearch, which debounces on the main-thread handler, then searchRunnable, which either
 * brings back allItems at once or starts a SearchTask on a pool thread with a new run number.
 * onSetupComplete reads the targetId extra and starts SettingsSearchRunnable on the pool, and
 * onDestroy drops any pending handler work.
 */
package browser.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

import unnamed.KeyValueStore;
import unnamed.PackageChecks;
import unnamed.ScreenUtils;
import unnamed.SettingsSearchRunnable;

public class SettingsActivity extends SimpleListv2Activity {


    /**
     * Names indexed by the stored LANGUAGEv2 value, used for internet builds and the special
     * channel; index 0 is the device language.
     */
    public static final String[] languageNames = new String[]{"设备语言(Device language)", "简体中文", "繁體中文(台灣)", "English",
            "Afrikaans", "አማርኛ", "عربي", "Deutsch", "euskara", "Français", "bahasa Indonesia", "italiano", "日本語", "Português", "Русский язык", "shqiptare", "ภาษาไทย", "বাংলা",
            "Tiếng Việt", "Türkçe", "Español", "فارسی", "தமிழ்"
    };
    /**
     * Shorter list for other builds: a stored index of 4 or more goes past its end and throws in
     * buildSettleItems.
     */
    public static final String[] basicLanguageNames = new String[]{"设备语言(Device language)", "简体中文", "繁體中文(台灣)", "English"
    };

    public static final int[] voiceCommandStrings = new int[]{
            R.string.voice_command_search_cybenor,
            R.string.voice_command_read_keywords,
            R.string.go_froword,
            R.string.go_back,
            R.string.voice_command_scroll_down,
            R.string.voice_command_scroll_up,
            R.string.yuyin6,
            R.string.voice_command_bookmark_page,
            R.string.translate,
            R.string.voice_command_read_page,
            R.string.voice_command_stop_scroll,
            R.string.layout_yuyin_text_1,
            R.string.layout_yuyin_text_0
    };
    public View headerView;
    public EditText searchField;
    /**
     * Set to null in onSetupComplete right before SettingsSearchRunnable starts; volatile, so a
     * write from one thread is seen by the others.
     */
    public volatile ArrayList searchResults;
    /**
     * Stays -1 when the intent carries no targetId extra or reading it fails.
     */
    public int targetId = -1;
    /**
     * True while a non-empty keyword is being searched, false again once the keyword is empty.
     */
    public boolean searching = false;
    /**
     * Bound to the main looper, so searchRunnable always runs on the UI thread, whatever thread
     * calls scheduleSearch.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The unfiltered rows, copied back into items when the keyword is cleared.
     */
    public final ArrayList<SettleActivityBean> allItems = new ArrayList<>();
    public final Object lock = new Object();
    /**
     * Each run puts a new list here instead of clearing the old one, so a list handed out earlier
     * keeps its contents.
     */
    public ArrayList filteredItems = new ArrayList();
    /**
     * Incremented on every search run and handed to SearchTask with the keyword, so
     * each filter run carries the number of the run that started it.
     */
    public int searchSeq = 0;
    /**
     * Trimmed text from the last scheduleSearch call, read when searchRunnable runs, not when it
     * was posted.
     */
    public String searchText = "";
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Trimmed and null-checked again, since the field is public and can be set without
            // going through scheduleSearch.
            String keyword = searchText != null ? searchText.trim() : "";
            // Incremented before the empty check, so clearing also moves the counter on: two
            // searches take 1 and 2, a clear then makes it 3, newer than the number either task
            // carries.
            final int seq = ++searchSeq;
            // An empty keyword is handled here on the main thread: searching ends, allItems are
            // shown again and the adapter is refreshed with -1.
            if (TextUtils.isEmpty(keyword)) {
                searching = false;
                filteredItems = new ArrayList();
                setItems(allItems);
                refreshAdapter(-1);
                return;
            }
            searching = true;
            filteredItems = new ArrayList();
            // Filtering runs off the main thread; the task gets the trimmed keyword and this run's
            // number.
            GeekThreadPools.executeWithGeekThreadPool(new SearchTask(SettingsActivity.this, keyword, seq));
        }
    };

    // An empty query is applied at once, any other after a 180 ms delay
    public static void scheduleSearch(SettingsActivity activity, String text) {
        Runnable runnable = activity.searchRunnable;
        Handler handler = activity.handler;
        activity.searchText = text == null ? "" : text.trim();
        // Removing the pending run first leaves only the latest text: typing a, ab, abc within 180
        // ms leads to one run, for abc.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TextUtils.isEmpty(activity.searchText) ? 0L : 180L);
    }

    /**
     * Copies list into the inherited items list, keeping the same list object when one exists
     * rather than replacing it; a null list leaves items empty.
     */
    public final void setItems(ArrayList list) {
        ArrayList<SettleActivityBean> current = items;
        if (current == null) {
            items = new ArrayList<>();
        } else {
            current.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Rows of every settings screen whose name holds the keyword (ignoring case), each with the
     * screen that shows it; collected into filteredItems.
     */
    public final java.util.List filterSearchResults(String keyword) {
        // Every call rebuilds all rows from scratch, passing swipeActivity to each builder along
        // with the class of the screen the rows belong to.
        com.norvanex.modulefunc.activitys.base.BaseBackActivity a = swipeActivity;
        ArrayList all = new ArrayList();
        browser.utils.SettingsSearchUtil.collectSearchResults(all, buildSettleItems(a), SettingsActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.StyleSettleActivity.buildStyleSettleItems(a), browser.ui.activities.settle.StyleSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.WebSettleActivity.buildSettleItems(a, false, false), browser.ui.activities.settle.WebSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.SearchSettleActivity.buildSearchSettleItems(a), browser.ui.activities.settle.SearchSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.HomeSettleActivity.buildSettleItems(a), browser.ui.activities.settle.HomeSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.MenuSettleActivity.buildMenuItems(a), browser.ui.activities.settle.MenuSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.PlugSettleActivity.buildSettleList(a), browser.ui.activities.settle.PlugSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.DownloadSettleActivity.buildSettleList(a), browser.ui.activities.settle.DownloadSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.BookmarkSettleActivity.buildSettleList(a), browser.ui.activities.settle.BookmarkSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.VideoSettleActivity.buildVideoSettleList(a), browser.ui.activities.settle.VideoSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.VideoHelpSettleActivity.buildHelpSettleList(a), browser.ui.activities.settle.VideoHelpSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.BackupSettleActivity.buildSettleList(a), browser.ui.activities.settle.BackupSettleActivity.class);
        browser.utils.SettingsSearchUtil.collectSearchResults(all, browser.ui.activities.settle.ObsessionSettleActivity.buildSettings(a), browser.ui.activities.settle.ObsessionSettleActivity.class);
        // Both sides are lowercased with Locale.ROOT, so matching ignores case the same way on
        // every device locale: keyword Cache matches a row named Clear cache.
        String key = keyword.toLowerCase(java.util.Locale.ROOT);
        ArrayList found = new ArrayList();
        for (Object o : all) {
            browser.utils.SettingsSearchUtil.SearchResultBean r = (browser.utils.SettingsSearchUtil.SearchResultBean) o;
            if (r.bean.getName().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                found.add(r);
            }
        }
        // The result is both stored in filteredItems and returned.
        filteredItems = found;
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(com.norvanex.modulemain.R.string.settle);
        try {
            // Read here and again in onSetupComplete; if reading fails the value stays -1.
            targetId = getIntent().getIntExtra("targetId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops a pending debounced search so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSetupComplete() {
        try {
            targetId = getIntent().getIntExtra("targetId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before SettingsSearchRunnable starts on a pool thread.
        searchResults = null;
        GeekThreadPools.executeWithGeekThreadPool(new SettingsSearchRunnable(this));
    }

    /**
     * Rows of this screen in display order: each section starts with an SBLIT row that has id -1
     * and an empty value, the other rows carry their own id, title, type, value text and two
     * drawables, and the list ends with an SBLIT row that has no title.
     */
    public static ArrayList buildSettleItems(com.norvanex.modulefunc.activitys.base.BaseBackActivity activity) {
        ArrayList list = new ArrayList<SettleActivityBean>();
        list.add(new SettleActivityBean(
                -1, activity.getString(R.string.settings_section_general), SettleAdapter.SettleItemType.SBLIT, ""));
        int id = com.norvanex.modulemain.R.drawable.ph_translate_fill;
        try {
            String name = "";
            // Internet builds and the special channel use the full name list, other builds the
            // four-name list, both indexed by LANGUAGEv2, which is 0 when never stored.
            if (PackageChecks.isInternetBuild(activity) || PackageChecks.isSpecialChannel()) {
                int index = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
                name = languageNames[index];
            } else {
                int index = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
                name = basicLanguageNames[index];
            }
            // The value text shows the chosen language name, and the same drawable fills both icon
            // slots.
            list.add(new SettleActivityBean(
                    322, activity.getString(com.norvanex.modulemain.R.string.default_yy),
                    SettleAdapter.SettleItemType.SELECT, name, id, id));
        } catch (Exception e) {
            // An out-of-range index throws before the row is added, so this build has no language
            // row, and resetting LANGUAGEv2 to 0 brings it back on the next build.
            KeyValueStore.putInt(0, "LANGUAGEv2");
            e.printStackTrace();
        }
        list.add(new SettleActivityBean(
                310, activity.getString(com.norvanex.modulemain.R.string.ui_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_palette_fill, com.norvanex.modulemain.R.drawable.ph_palette_fill));
        list.add(new SettleActivityBean(
                300, activity.getString(com.norvanex.modulemain.R.string.web_visit_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_browser_fill, com.norvanex.modulemain.R.drawable.ph_browser_fill));
        list.add(new SettleActivityBean(
                302, activity.getString(com.norvanex.modulemain.R.string.search_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_magnifying_glass_fill,
                com.norvanex.modulemain.R.drawable.ph_magnifying_glass_fill));

        list.add(new SettleActivityBean(
                -1, activity.getString(R.string.settings_section_features_security),
                SettleAdapter.SettleItemType.SBLIT, ""));
        PackageChecks.cached = true;
        list.add(new SettleActivityBean(
                304, activity.getString(com.norvanex.modulemain.R.string.plug_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_puzzle_piece_fill, com.norvanex.modulemain.R.drawable.ph_puzzle_piece_fill));
        // The ad filter's screen: its click is answered by SettingsSearchRunnable (Navigator.openAdSettings).
        list.add(new SettleActivityBean(
                380, activity.getString(com.norvanex.modulemain.R.string.ad_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_eye_fill, com.norvanex.modulemain.R.drawable.ph_eye_fill));
        PackageChecks.cached = true;
        list.add(new SettleActivityBean(
                306, activity.getString(com.norvanex.modulemain.R.string.download_main_settle), SettleAdapter.SettleItemType.SELECT,
                "", com.norvanex.modulemain.R.drawable.ph_download_simple_fill,
                com.norvanex.modulemain.R.drawable.ph_download_simple_fill));
        list.add(new SettleActivityBean(
                102, activity.getString(com.norvanex.modulemain.R.string.page_pw_settle), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_lock_key_fill, com.norvanex.modulemain.R.drawable.ph_lock_key_fill));
        list.add(new SettleActivityBean(
                100, activity.getString(com.norvanex.modulemain.R.string.video_player), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_play_circle_fill, com.norvanex.modulemain.R.drawable.ph_play_circle_fill));

        list.add(new SettleActivityBean(
                -1, activity.getString(R.string.settings_section_data_sync),
                SettleAdapter.SettleItemType.SBLIT, ""));
        list.add(new SettleActivityBean(
                343, activity.getString(com.norvanex.modulemain.R.string.hulian_service), SettleAdapter.SettleItemType.SELECT, "",
                com.norvanex.modulemain.R.drawable.ph_cloud_arrow_up_fill, com.norvanex.modulemain.R.drawable.ph_cloud_arrow_up_fill));
        list.add(new SettleActivityBean(
                329, activity.getResources().getString(com.norvanex.modulemain.R.string.back_title),
                SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_arrows_counter_clockwise_fill,
                com.norvanex.modulemain.R.drawable.ph_arrows_counter_clockwise_fill));
        list.add(new SettleActivityBean(
                20, activity.getResources().getString(com.norvanex.modulemain.R.string.clear_cache),
                SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_broom_fill, com.norvanex.modulemain.R.drawable.ph_broom_fill));

        list.add(new SettleActivityBean(
                -1, activity.getString(R.string.settings_section_system_special),
                SettleAdapter.SettleItemType.SBLIT, ""));
        // The fold row exists only on foldable devices, so the positions of later rows differ
        // between devices; find rows by id, not by position.
        if (ScreenUtils.isFoldableDevice()) {
            // Unlike the other rows, its second drawable is a separate white variant.
            list.add(new SettleActivityBean(
                    475, activity.getString(com.norvanex.modulemain.R.string.fold_device), SettleAdapter.SettleItemType.SELECT, "",
                    com.norvanex.modulemain.R.drawable.ph_fold_device_fill,
                    com.norvanex.modulemain.R.drawable.ph_fold_device_fill_white));
        }
        list.add(new SettleActivityBean(
                96, activity.getString(com.norvanex.modulemain.R.string.obsession_settle), SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_sparkle_fill, com.norvanex.modulemain.R.drawable.ph_sparkle_fill));
        list.add(new SettleActivityBean(
                365, activity.getString(com.norvanex.modulemain.R.string.set_default_broser), SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_check_circle_fill, com.norvanex.modulemain.R.drawable.ph_check_circle_fill));

        list.add(new SettleActivityBean(
                -1, activity.getString(R.string.settings_section_about_support),
                SettleAdapter.SettleItemType.SBLIT, ""));
        list.add(new SettleActivityBean(
                383, activity.getString(com.norvanex.modulemain.R.string.help_doc), SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_question_fill, com.norvanex.modulemain.R.drawable.ph_question_fill));
        list.add(new SettleActivityBean(
                382, activity.getString(com.norvanex.modulemain.R.string.setting_4), SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_info_fill, com.norvanex.modulemain.R.drawable.ph_info_fill));
        list.add(new SettleActivityBean(
                499, activity.getString(com.norvanex.modulemain.R.string.give_star), SettleAdapter.SettleItemType.BUTTOM, "",
                com.norvanex.modulemain.R.drawable.ph_star_fill, com.norvanex.modulemain.R.drawable.ph_star_fill));

        list.add(new SettleActivityBean(-1, "", SettleAdapter.SettleItemType.SBLIT, ""));
        return list;
    }
}
