/*
 * Decides whether typed text reads as a search query rather than an address, and chooses which
 * news list to show. pickNews tries four sources in order: the remote list, the local list, a JSON
 * cache kept in settings, and finally one entry per configured search engine. The last step always
 * builds a list, so pickNews never returns null, though the result can be empty.
 */
package app.bookmark;

import settings.SettingsStore;

import android.content.Context;
import android.text.TextUtils;

import app.web.BrowserUtils;
import app.web.GlobalConfig;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;
import unnamed.SearchEngineManager;

import java.util.ArrayList;
import java.util.Locale;

public final class NewsSearchUtils {

    /**
     * Null, empty and all-blank input is never a query.
     */
    public static boolean looksLikeSearchQuery(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String input = keyword.trim();
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String lower = input.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http") || lower.startsWith("www.") || lower.startsWith("m.")) {
            return false;
        }
        // Whitespace is checked on the trimmed input; trimming already removed edge
        // spaces, so only inner spaces count.
        return BrowserUtils.containsChinese(input) || hasWhitespace(input);
    }

    public static ArrayList<NewsV2Bean> pickNews(Context context,
                                                 ArrayList<NewsV2Bean> remoteNews,
                                                 ArrayList<NewsV2Bean> localNews) {
        // An empty list counts as missing, so an empty remote list falls through to the local one.
        if (remoteNews != null && !remoteNews.isEmpty()) {
            return remoteNews;
        }
        if (localNews != null && !localNews.isEmpty()) {
            return localNews;
        }
        ArrayList<NewsV2Bean> cached = loadCachedNews();
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        return buildSearchNews(context);
    }

    private static ArrayList<NewsV2Bean> loadCachedNews() {
        // Returns null both when nothing is stored and when the stored JSON fails to parse, and
        // either way pickNews falls through to the engine list.
        String cache = SettingsStore.getString("SEARCHVIEWV2LOCALCACHEv6", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            return GlobalConfig.getInstance().getGson().fromJson(
                    cache, new TypeToken<ArrayList<NewsV2Bean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ArrayList<NewsV2Bean> buildSearchNews(Context context) {
        ArrayList<NewsV2Bean> list = new ArrayList<>();
        // Returns an empty list rather than null, keeping pickNews free of null results.
        if (context == null) {
            return list;
        }
        try {
            ArrayList<SearchEnigneBean> engines =
                    SearchEngineManager.getInstance(context).getSearchEngines();
            if (engines == null) {
                return list;
            }
            for (SearchEnigneBean bean : engines) {
                // Null entries and engines without a URL are skipped. Each remaining engine maps
                // its name, url and icon onto a news item.
                if (bean == null || TextUtils.isEmpty(bean.url)) {
                    continue;
                }
                NewsV2Bean item = new NewsV2Bean();
                item.setTitle(bean.getName());
                item.setUrl(bean.url);
                item.setIcon(bean.icon);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static boolean hasWhitespace(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // isSpaceChar also matches Unicode spaces such as the no-break space U+00A0, which
            // isWhitespace excludes.
            if (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) {
                return true;
            }
        }
        return false;
    }
}
