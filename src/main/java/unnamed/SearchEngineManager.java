package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The search engines: the list the app's server gives (CloudClient.loadEngineList), cached under
 * "enginecache" (plus the user's own engines, added by EngineLoadCallback), the default engine
 * (BrowserConfig's search prefix, which the engine menu's pick sets) and search URLs.
 */
public final class SearchEngineManager {
    public static SearchEngineManager instance;
    public static boolean loaded;

    public final Context context;
    public ArrayList<SearchEnigneBean> engines = new ArrayList<>();
    public ArrayList<SearchEnigneBean> originalEngines = new ArrayList<>();
    public int selectedIndex;
    public Callback callback;

    public interface Callback {
        void onComplete();
    }

    public static synchronized SearchEngineManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineManager(context);
        }
        return instance;
    }

    public SearchEngineManager(Context context) {
        this.context = context;
        ArrayList<SearchEnigneBean> list = new ArrayList<>();
        try {
            AppPrefs.migrateLegacyPrefs(context);
            String cache = AppPrefs.kv.decodeString("enginecache", "");
            if (!TextUtils.isEmpty(cache)) {
                JsonArray array = new JsonParser().parse(cache).getAsJsonArray();
                Gson gson = new Gson();
                for (int i = 0; i < array.size(); i++) {
                    list.add(gson.fromJson(array.get(i), SearchEnigneBean.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new EngineLoadCallback(this).onSuccess(list);
        // The server's list then replaces the cached one (and is cached in turn).
        CloudClient.getInstance().loadEngineList(new EngineLoadCallback(this));
    }

    public ArrayList<SearchEnigneBean> getSearchEngines() {
        return engines;
    }

    public String getSelectedUrl() {
        return BrowserConfig.getInstance().getSearchPrefix();
    }

    /** Marks the chosen engine in the list and shows its icon on the given view, if any. */
    public void refresh(ImageView iconView) {
        int index = indexOfUrl(getSelectedUrl());
        if (index >= 0) {
            selectedIndex = index;
        }
        if (iconView != null) {
            loadIcon(iconView);
        }
    }

    public void loadIcon(final ImageView view) {
        if (view == null || selectedIndex < 0 || selectedIndex >= engines.size()) {
            return;
        }
        SearchEnigneBean engine = engines.get(selectedIndex);
        String icon = engine.icon;
        if (TextUtils.isEmpty(icon) || icon.endsWith("/static/images/webicon.png")) {
            icon = UrlUtil.getFaviconUrl(engine.url.replaceAll("%s", ""));
        }
        final String iconUrl = icon;
        view.post(() -> ImageLoader2.load(view.getContext(), iconUrl, view, 5));
    }

    public void showEngineMenu(Context context, View anchor, Callback callback) {
        this.callback = callback;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new SearchEngineAdapter(context, engines));
        PopupWindow popup = new PopupWindow(list, -2, -2, true);
        popup.setOnDismissListener(() -> {
            Callback done = this.callback;
            if (done != null) {
                done.onComplete();
            }
        });
        popup.showAsDropDown(anchor);
    }

    /** The chosen engine's URL for a query. */
    public String getSearchUrl(String query) {
        return format(getSelectedUrl(), query);
    }

    public String getBaiduSearchUrl(String query) {
        return urlOnSite("baidu.com", query);
    }

    public String getSogouSearchUrl(String query) {
        return urlOnSite("sogou.com", query);
    }

    public String buildMetasoUrl(String query) {
        return urlOnSite("metaso.cn", query);
    }

    /** After a page loads: a search on one of the engines makes it the highlighted one. */
    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (int i = 0; i < engines.size(); i++) {
            String engineUrl = engines.get(i).url;
            if (!TextUtils.isEmpty(engineUrl) && engineUrl.contains("%s")
                    && url.startsWith(engineUrl.substring(0, engineUrl.indexOf("%s")))) {
                selectedIndex = i;
                return;
            }
        }
    }

    /** Whether the host is one of the engines' hosts. */
    public boolean contains(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (SearchEnigneBean engine : engines) {
            if (!TextUtils.isEmpty(engine.url) && host.equals(Uri.parse(engine.url).getHost())) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlocked(String url) {
        return !TextUtils.isEmpty(url) && contains(Uri.parse(url).getHost());
    }

    private int indexOfUrl(String url) {
        for (int i = 0; i < engines.size(); i++) {
            if (TextUtils.equals(engines.get(i).url, url)) {
                return i;
            }
        }
        return -1;
    }

    private String urlOnSite(String site, String query) {
        for (SearchEnigneBean engine : engines) {
            if (!TextUtils.isEmpty(engine.url) && engine.url.contains(site)) {
                return format(engine.url, query);
            }
        }
        return getSearchUrl(query);
    }

    static String format(String engineUrl, String query) {
        String encoded;
        try {
            encoded = URLEncoder.encode(query, "utf-8");
        } catch (Exception e) {
            encoded = query;
        }
        return engineUrl.contains("%s") ? engineUrl.replace("%s", encoded) : engineUrl + encoded;
    }
}
