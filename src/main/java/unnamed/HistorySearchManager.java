/*
 * Builds a suggestion list for typed input from open tabs, local search history, bookmarks, synced
 * history and engine suggestions. A single shared instance caches local history in the history
 * field: the first search loads it, and clearHistory drops it. searchHistory runs on the calling
 * thread and reports through the callback. Each source is switched on or off by its own MmkvPrefs
 * flag. If an exception escapes the search, it is printed and the callback is never called.
 */
package unnamed;

import android.text.TextUtils;

import com.example.modulewebExposed.beans.UrlBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class HistorySearchManager {
    /**
     * Cached local history; null means it has not been loaded yet, or that USESEARCHHISTORY was
     * off at the last search.
     */
    public ArrayList<HomeHistoryBean> history;
    public static HistorySearchManager instance = null;

    /**
     * Lazily creates the shared instance; synchronized so that two threads asking at once cannot
     * each build one.
     */
    public static synchronized HistorySearchManager getInstance() {
         if (instance == null) {
             instance = new HistorySearchManager();
         }
         return instance;
    }

    public void clearHistory() {
        try {
            if (history != null) {
                history.clear();
                // Setting the field to null, rather than only emptying it, makes the next
                // searchHistory reload it from SearchHistoryDao.
                history = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeHistory(HomeHistoryBean bean) {
        try {
            if (history != null) {
                for (HomeHistoryBean b : history) {
                    // Matches by name only, so only the first entry with that name is removed; the
                    // break leaves the loop right after the removal, before the iterator could
                    // trip over the changed list.
                    if (TextUtils.equals(b.name, bean.name)) {
                        history.remove(b);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SearchCallback {
        void onResult(String input, ArrayList list);
    }

    public void searchHistory(final String input, final SearchCallback callback) {
        try {
            AppSettings.getInstance();
            // With openLx off, nothing is searched and the callback is not called.
            if (MmkvPrefs.getBoolean("openLx", true)) {
                String keyword = "";
                if (history == null && MmkvPrefs.getBoolean("USESEARCHHISTORY", true)) {
                    history = SearchHistoryDao.getHistory();
                }
                // Empty input returns every cached entry. The list is a copy, but the beans in it
                // are the cached objects, so setting showName, showUrl and type changes the cache
                // too.
                if (TextUtils.isEmpty(input)) {
                    if (history != null) {
                        ArrayList<HomeHistoryBean> temp = new ArrayList<>(history);
                        for (HomeHistoryBean bean : temp) {
                            bean.showUrl = bean.url;
                            bean.showName = bean.name;
                            bean.setType("history_kw");
                        }
                        callback.onResult(input, temp);
                    } else {
                        callback.onResult(input, new ArrayList<HomeHistoryBean>());
                    }
                } else {
                    if (input.startsWith("http://")) {
                        keyword = input.substring("http://".length());
                    } else if (input.startsWith("https://")) {
                        keyword = input.substring("https://".length());
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        keyword = input;
                    }
                    ArrayList<HomeHistoryBean> keys1 = new ArrayList<>();
                    ArrayList<HomeHistoryBean> keys2 = new ArrayList<>();
                    // Open tabs come from the JSON stored under destoryurlv2 and go straight into
                    // keys2, so they lead the final list. They are matched against the raw input,
                    // and a tab whose fields fail to read is skipped on its own.
                    boolean isSEARCHRELATABS = MmkvPrefs.getBoolean("SEARCHRELATABS", true);
                        if (isSEARCHRELATABS) {
                        String list1s = KeyValueStore.kv.decodeString("destoryurlv2", "");
                        if (!TextUtils.isEmpty(list1s)) {
                            JsonArray jsonArray1 = new JsonParser().parse(list1s).getAsJsonArray();
                            Gson gson = new Gson();
                            for (JsonElement jsonElement : jsonArray1) {
                                UrlBean bean = gson.fromJson(jsonElement, UrlBean.class);
                                try {
                                    if (bean.getUrl().contains(input) || bean.getTitle().contains(input)) {
                                        HomeHistoryBean bean1 = new HomeHistoryBean();
                                        bean1.setName(bean.getTitle().replace("@yjunclose", ""));
                                        bean1.setUrl(bean.getUrl());
                                        bean1.setType("tabs");
                                        keys2.add(bean1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (history != null) {
                        for (int i = 0, size = history.size(); i < size; i++) {
                            // Matching is a case-sensitive substring test on name. The matched
                            // beans are the cached objects, retyped in place.
                            if (history.get(i).name.contains(keyword)) {
                                HomeHistoryBean bean = history.get(i);
                                bean.setType("history_kw");
                                keys1.add(bean);
                            }
                        }
                    }

                    // The limit of 20 is checked only before each source is added, so the list can
                    // pass it. For example, 15 history hits plus 10 bookmarks make 25, and then
                    // the synced and engine sources are skipped.
                    if (keys1.size() <= 20) {
                        AppSettings.getInstance();
                        if (MmkvPrefs.getBoolean("USECOLLECT", true)) {
                            ArrayList<HomeHistoryBean> bookmarks = BookmarkDao.searchHistory(keyword);
                            for (HomeHistoryBean bean : bookmarks) {
                                bean.setType("bookmark");
                            }
                            keys1.addAll(bookmarks);
                        }
                    }
                    AppSettings.getInstance();
                    boolean trialEnabled = AppSettings.isTrialEnabled();
                    if (keys1.size() <= 20 && trialEnabled) {
                        try {
                            // Synced entries whose name already appears in local history are left
                            // out. Any failure here is swallowed, and the search goes on with what
                            // it already has.
                            ArrayList<HomeHistoryBean> beans = SyncHistoryDao.searchHomeHistory(keyword);
                            for (HomeHistoryBean bean : beans) {
                                bean.setType("history");
                                if (history != null) {
                                    boolean find = false;
                                    for (int i = 0; i < history.size(); i++) {
                                        if (TextUtils.equals(history.get(i).name, bean.name)) {
                                            find = true;
                                            break;
                                        }
                                    }
                                    if (find) {
                                        continue;
                                    }
                                }
                                keys1.add(bean);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    if (keys1.size() <= 20 && MmkvPrefs.getBoolean("SEARCHRELAENGINED", true)) {
                        BaseApplication context = BaseApplication.getAppContext();
                        ArrayList<HomeHistoryBean> beans = PackageChecks.isMainBuild(context) ? SearchHttpClient.getInstance().fetchSuggestions(context, keyword) : SearchHttpClient.getInstance().fetchBaiduSuggestions(context, keyword);
                        keys1.addAll(beans);
                    }
                    // Every entry with an empty URL is kept. Of entries that share a URL, only the
                    // first in keys1 order survives. Tab URLs never enter seenUrls, so a tab and a
                    // later entry with the same URL both appear.
                    Set<String> seenUrls = new HashSet<>();
                    for (HomeHistoryBean b : keys1) {
                        if (TextUtils.isEmpty(b.url)) {
                            keys2.add(b);
                        } else if (!seenUrls.contains(b.url)) {
                            keys2.add(b);
                            seenUrls.add(b.url);
                        }
                    }
                    keys1.clear();
                    seenUrls.clear();
                    for (HomeHistoryBean b : keys2) {
                        // Both display fields are highlighted against the raw input, not against
                        // the scheme-stripped keyword.
                        b.showName = BrowserUtils.highlightMatchBlue(b.name, input);
                        b.showUrl = BrowserUtils.highlightMatchBlue(b.url, input);
                    }
                    callback.onResult(input, keys2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
