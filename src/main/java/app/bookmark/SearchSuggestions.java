/*
 * Builds the suggestion list shown while a search query is typed. A lazily created singleton
 * caches the stored search history in history, loaded on first use when enabled; clearHistory and
 * removeHistory change only that cache. An empty query returns the cached history as is; otherwise
 * matching closed tabs, search history, bookmarks, system history and engine suggestions are
 * gathered, repeated URLs dropped, and matches highlighted. Results go to the callback on the
 * calling thread, and exceptions are only printed, so a failure means the callback is never
 * called.
 */
package app.bookmark;

import settings.SettingsStore;

import android.text.TextUtils;

import app.browse.BookmarkStore;
import unnamed.SyncHistoryDao;
import app.web.BrowserUtils;
import app.web.FeatureFlags;

import com.example.modulewebExposed.beans.UrlBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;

import unnamed.SearchHistoryDao;

import unnamed.SearchHttpClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchSuggestions {
    /**
     * Null until the first getInstance; release resets it so the next call builds a new object
     * with an empty cache.
     */
    private static SearchSuggestions instance = null;
    /**
     * Null means not yet loaded or cleared; searchSuggestions reloads it from SearchHistoryDao
     * while it is null.
     */
    ArrayList<HomeHistoryBean> history;

    public static synchronized SearchSuggestions getInstance() {
        if (null == instance) {
            SearchSuggestions inst = new SearchSuggestions();
            instance = inst;
        }
        return instance;
    }

    /**
     * Nulling the field rather than only clearing it makes the next searchSuggestions reload the
     * history from SearchHistoryDao.
     */
    public void clearHistory() {
        try {
            if (history != null) {
                history.clear();
                history = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        instance = null;
    }

    /**
     * Removes only the first cached entry with an equal name; returning right after the removal
     * keeps the for-each from throwing ConcurrentModificationException.
     */
    public void removeHistory(HomeHistoryBean homeHistoryBean) {
        try {
            if (history != null) {
                for (HomeHistoryBean t : history) {
                    if (TextUtils.equals(t.getName(), homeHistoryBean.getName())) {
                        history.remove(t);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * searchSuggestions only ever passes 0 as error.
     */
    public static interface SuggestionCallback {
        void onResult(String query, ArrayList<HomeHistoryBean> result, int error);
    }


    public void searchSuggestions(String keySearch, SuggestionCallback callback) {
        try {
            // With this flag off the method returns without calling the callback, so callers must
            // not wait for a result.
            if (!BrowserConfig.getInstance().isOpenLx()) {
                return;
            }

            // If USESEARCHHISTORY is false, history stays null and search history is left out of
            // every result.
            if (history == null && SettingsStore.getBoolean("USESEARCHHISTORY", true)) {
                history = SearchHistoryDao.getHistory();
            }
            if (TextUtils.isEmpty(keySearch)) {
                if (history != null) {
                    // The copy is shallow, so these setters also change the cached beans
                    // themselves.
                    ArrayList<HomeHistoryBean> declone = new ArrayList(history);
                    for (HomeHistoryBean homeHistoryBean : declone) {
                        homeHistoryBean.setShowUrl(homeHistoryBean.getUrl());
                        homeHistoryBean.setShowName(homeHistoryBean.getName());
                        homeHistoryBean.setType("history_kw");
                    }
                    callback.onResult(keySearch, declone, 0);
                } else callback.onResult(keySearch, new ArrayList<>(), 0);
                return;
            }
            String matchKeySearch = "";
            if (keySearch.startsWith("http://")) {
                matchKeySearch = keySearch.substring(7);
            } else if (keySearch.startsWith("https://")) {
                matchKeySearch = keySearch.substring(8);
            }
            if (TextUtils.isEmpty(matchKeySearch)) {
                matchKeySearch = keySearch;
            }

            //这里是为了不做无限匹配而做的一个长度控制开关
            ArrayList<HomeHistoryBean> cachedatas = new ArrayList<>();
            // Tab matches go straight into resultDatas, ahead of everything else and outside the
            // URL de-duplication below.
            ArrayList<HomeHistoryBean> resultDatas = new ArrayList<>();
            if (SettingsStore.getBoolean("SEARCHRELATABS", true)) {
                // The stored value is parsed as a JSON array of UrlBean; malformed JSON throws
                // into the outer catch and no callback is made.
                String destoryTabs = SettingsStore.getString("destoryurlv2", "");
                if (!TextUtils.isEmpty(destoryTabs)) {
                    JsonArray jsonArray = new JsonParser().parse(destoryTabs).getAsJsonArray();
                    Gson gson = new Gson();
                    for (JsonElement jsonObject : jsonArray) {
                        UrlBean urlBean = gson.fromJson(jsonObject, UrlBean.class);
                        try {
                            // Tabs match against the raw input, including any scheme; a tab with a
                            // null url or title throws and is skipped by the inner catch.
                            if (!urlBean.getUrl().contains(keySearch) && !urlBean.getTitle().contains(keySearch)) {
                                continue;
                            }
                            HomeHistoryBean tabyHistory = new HomeHistoryBean();
                            tabyHistory.setName(urlBean.getTitle().replace("@yjunclose", ""));
                            tabyHistory.setUrl(urlBean.getUrl());
                            tabyHistory.setType("tabs");
                            resultDatas.add(tabyHistory);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (history != null) {
                int size = history.size();
                for (int i = 0; i < size; i++) {
                    HomeHistoryBean homeHistoryBean = history.get(i);
                    if (homeHistoryBean.getName().contains(matchKeySearch)) {
                        homeHistoryBean.setType("history_kw");
                        cachedatas.add(homeHistoryBean);
                    }
                }
            }


            //再塞入书签数据
            if (cachedatas.size() <= 20 && BrowserConfig.getInstance().isUseCollect()) {
                // Each 20-entry check runs before a source is added, so one source can push past
                // it: 15 history entries plus 10 bookmarks give 25, and every later source is
                // skipped.
                List<HomeHistoryBean> datas_bookmark = BookmarkStore.searchHomeHistory(matchKeySearch);
                for (HomeHistoryBean bookmark : datas_bookmark) {
                    bookmark.setType("bookmark");
                }
                cachedatas.addAll(datas_bookmark);
            }


            //再塞入系统历史数据
            boolean needHistory = BrowserConfig.getInstance().isHistoryEnabled();
            if (cachedatas.size() <= 20) {
                if (needHistory) {
                    try {
                        // Any exception from the system history lookup is swallowed, keeping the
                        // entries gathered so far.
                        for (HomeHistoryBean bookmark : SyncHistoryDao.searchHomeHistory(matchKeySearch)) {
                            bookmark.setType("history");
                            if (history != null) {
                                boolean inner = false;
                                for (int i = 0; i < history.size(); i++) {
                                    // A system history row whose title is already a stored search
                                    // history entry is skipped.
                                    if (TextUtils.equals(history.get(i).getName(), bookmark.getName())) {
                                        inner = true;
                                        break;
                                    }
                                }
                                if (inner) continue;
                            }
                            cachedatas.add(bookmark);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            //最后处理几个搜索候选
            if (cachedatas.size() <= 20 && SettingsStore.getBoolean("SEARCHRELAENGINED", true)) {
                BaseApplication context = BaseApplication.getAppContext();
                // The feature flag picks which of the two engine suggestion sources is queried.
                if (FeatureFlags.isEnabled(context))
                    cachedatas.addAll(SearchHttpClient.getInstance().fetchSuggestions(context, matchKeySearch));
                else {
                    cachedatas.addAll(SearchHttpClient.getInstance().fetchBaiduSuggestions(context, matchKeySearch));
                }
            }


            //去重
            HashSet<String> temp = new HashSet<>();
            // Entries with an empty URL are all kept; otherwise the first entry per URL wins, so
            // source order sets priority, and a bookmark and a history row sharing a URL keep the
            // bookmark.
            for (HomeHistoryBean remoteSuggestion : cachedatas) {
                if (TextUtils.isEmpty(remoteSuggestion.getUrl())) {
                    resultDatas.add(remoteSuggestion);
                    continue;
                }
                if (temp.contains(remoteSuggestion.getUrl())) {
                    continue;
                }
                resultDatas.add(remoteSuggestion);
                temp.add(remoteSuggestion.getUrl());
            }

            //清除缓存
            cachedatas.clear();
            temp.clear();

            for (HomeHistoryBean entry : resultDatas) {
                // Highlighting uses the raw input, not the scheme-stripped text used for matching.
                entry.setShowName(BrowserUtils.highlightRed(entry.getName(), keySearch));
                entry.setShowUrl(BrowserUtils.highlightRed(entry.getUrl(), keySearch));
            }
            callback.onResult(keySearch, resultDatas, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
