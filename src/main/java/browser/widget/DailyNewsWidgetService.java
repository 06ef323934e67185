/*
 * Supplies the rows of the daily-news widget list. For the instance named by the intent's widget
 * id, onDataSetChanged resolves the saved tab the same way the provider does and loads that tab's
 * cached rows from JSON. It fetches over HTTP when the cache is empty or older than 15 minutes,
 * and a non-empty fetch replaces both the cache and its timestamp. The items list is the shared
 * state that getCount and getViewAt read; getViewAt builds each row with a rank badge, title,
 * hotness and a fill-in intent carrying the URL for the provider's click template.
 */
package browser.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.norvanex.modulemain.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MmkvPrefs;
import unnamed.NewsPlatformSync;

public class DailyNewsWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call returns a new factory bound to the widget id in this intent.
        return new NewsViewsFactory(getApplicationContext(), intent);
    }

    public static final class NewsViewsFactory implements RemoteViewsFactory {
        /**
         * Badges for the top three ranks, indexed by positions 0 to 2.
         */
        public static final int[] RANK_ICONS = {
                R.drawable.widget_news_rank_1,
                R.drawable.widget_news_rank_2,
                R.drawable.widget_news_rank_3
        };
        public final Context context;
        public final int appWidgetId;
        public final ArrayList<DailyNewsAppWidget.NewsItem> items = new ArrayList<>();

        public NewsViewsFactory(Context context, Intent intent) {
            this.context = context;
            // Defaults to 0 when the extra is absent; the tab lookup then finds no saved key and
            // uses the default.
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        @Override
        public void onCreate() {}

        @Override
        public void onDataSetChanged() {
            MmkvPrefs.migrateFromPrefs(context);
            MmkvPrefs.migrateFromPrefs(context);
            List<NewsPlatformSync.Platform> platforms = NewsPlatformSync.getPlatformOrder(context);
            String selectedKey = MmkvPrefs.getString(
                    "dailynews_widget_tabkey_" + appWidgetId, "all");
            int selectedIndex = 0;
            for (int i = 0; i < platforms.size(); i++) {
                if (TextUtils.equals(platforms.get(i).id, selectedKey)) {
                    selectedIndex = i;
                    break;
                }
            }
            // Reads the id back from the resolved platform rather than using selectedKey, so a
            // stale key turns into the first platform's id before it is used for cache keys and
            // the request.
            String tabKey = platforms.get(selectedIndex).id;
            List<DailyNewsAppWidget.NewsItem> cacheList = new ArrayList<>();
            // The cache is a JSON array of objects with short keys t, h and u for title, hotness
            // and URL. A parse error keeps only the rows read before it.
            String cacheStr = MmkvPrefs.getString("dailynews_widget_cache_" + tabKey, "");
            if (!TextUtils.isEmpty(cacheStr)) {
                try {
                    JSONArray arr = new JSONArray(cacheStr);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.getJSONObject(i);
                        String title = item.optString("t");
                        String hot = item.optString("h");
                        String url = item.optString("u");
                        cacheList.add(new DailyNewsAppWidget.NewsItem(title, hot, url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // refetch when there is no cache or the cache is older than 15 minutes
            boolean shouldFetch = cacheList.isEmpty();
            // Example: a fetch 20 minutes ago gives 1,200,000 ms, which is over 900,000, so the
            // data is refetched. A missing timestamp reads as 0 and always counts as stale.
            if (!shouldFetch) {
                long lastFetch = MmkvPrefs.getLong(0L,
                        "dailynews_widget_time_" + tabKey);
                if (System.currentTimeMillis() - lastFetch > 1000 * 60 * 15) {
                    shouldFetch = true;
                }
            }

            List<DailyNewsAppWidget.NewsItem> result = cacheList;
            if (shouldFetch) {
                HttpURLConnection conn = null;
                try {
                    String url;
                    // The "all" tab uses the general news endpoint; every other tab asks the
                    // hot-events endpoint with the encoded platform id as its type.
                    if ("all".equals(tabKey)) {
                        url = "https://news-api.example/api/news/get";
                    } else {
                        url = "https://hot-api.example/api/homeCloud/getHotEvents?type=" + Uri.encode(tabKey);
                    }
                    URL u = new URL(url);
                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET");
                    // This is a blocking call with 8-second connect and read limits. Any failure
                    // lands in the catch below and keeps the cached rows as the result.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(),
                                    StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                    String body = sb.toString();
                    JSONObject root = new JSONObject(body);
                    JSONArray arr;
                    // The two endpoints reply in different shapes: data.lists for "all" and a
                    // top-level data array otherwise. A missing key throws, which also falls back
                    // to the cache.
                    if ("all".equals(tabKey)) {
                        arr = root.getJSONObject("data").getJSONArray("lists");
                    } else {
                        arr = root.getJSONArray("data");
                    }
                    List<DailyNewsAppWidget.NewsItem> out = new ArrayList<>();
                    JSONArray cacheArray = new JSONArray();
                    // Keeps at most 30 entries, skipping entries that are not objects or have an
                    // empty title. Hotness comes from views for "all" and from hot otherwise, and
                    // each kept row is mirrored into the cache array.
                    for (int i = 0; i < arr.length() && out.size() < 30; i++) {
                        JSONObject o = arr.optJSONObject(i);
                        if (o == null) continue;
                        String title = o.optString("title");
                        if (TextUtils.isEmpty(title)) continue;
                        String hot = o.optString("all".equals(tabKey) ? "views" : "hot");
                        String itemUrl = o.optString("url");
                        out.add(new DailyNewsAppWidget.NewsItem(title, hot, itemUrl));
                        cacheArray.put(new JSONObject().put("t", title).put("h", hot).put("u", itemUrl));
                    }
                    // An empty fetch neither overwrites the cache nor resets its time, so the old
                    // rows stay on screen and the next load tries the network again.
                    if (!out.isEmpty()) {
                        MmkvPrefs.putString(
                                "dailynews_widget_cache_" + tabKey,
                                cacheArray.toString());
                        MmkvPrefs.putLong(
                                System.currentTimeMillis(),
                                "dailynews_widget_time_" + tabKey);
                        result = out;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }

            items.clear();
            items.addAll(result);

            // With no rows, a partial update changes only the empty view's text to a retry hint; a
            // tap on it then sends REFRESH through the provider's binding.
            if (items.isEmpty()) {
                // Update empty view text to show error hint
                RemoteViews empty = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                empty.setTextViewText(R.id.widget_news_empty, "加载失败，点击重试");
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, empty);
            }
        }

        @Override
        public void onDestroy() {
            items.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.widget_daily_news_item);
            // An out-of-range position gets a blank row instead of an exception.
            if (position < 0 || position >= items.size()) {
                return v;
            }
            DailyNewsAppWidget.NewsItem it = items.get(position);
            String rank = String.valueOf(position + 1);
            v.setTextViewText(R.id.widget_news_item_rank, rank);
            // Positions 0 to 2 get white text on a badge. Later ranks get grey text, and their
            // background is cleared explicitly so a recycled row does not keep a badge.
            if (position < 3) {
                v.setInt(R.id.widget_news_item_rank, "setBackgroundResource", RANK_ICONS[position]);
                v.setTextColor(R.id.widget_news_item_rank, 0xFFFFFFFF);
            } else {
                v.setInt(R.id.widget_news_item_rank, "setBackgroundResource", 0);
                v.setTextColor(R.id.widget_news_item_rank, 0xFF8C919B);
            }
            v.setTextViewText(R.id.widget_news_item_title, it.title);
            v.setTextViewText(R.id.widget_news_item_hot, it.hot);
            // A row without a URL falls back to a web search for its encoded title.
            String fillInUrl = TextUtils.isEmpty(it.url)
                    ? "https://m.baidu.com/s?from=BAIDU_FROM_ID&word=" + Uri.encode(it.title)
                    : it.url;
            Intent fillIn = new Intent();
            fillIn.setData(Uri.parse(fillInUrl));
            // The host merges this data into the provider's ACTION_VIEW template, so a tap opens
            // the main activity with the row's URL.
            v.setOnClickFillInIntent(R.id.widget_news_item_root, fillIn);
            return v;
        }

        @Override
        public RemoteViews getLoadingView() { return null; }

        @Override
        public int getViewTypeCount() { return 1; }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public boolean hasStableIds() { return true; }
    }
}
