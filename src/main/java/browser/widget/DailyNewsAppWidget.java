/*
 * Drives the daily-news widget: refreshWidgets redraws each given instance with a strip of
 * news-platform tabs, a next button, a list backed by DailyNewsWidgetService, an empty view and an
 * expand button. The chosen tab per instance is stored under a key built from the widget id. Tab
 * and next taps send a NEWS_SELECT_TAB broadcast back to this provider, which saves the key and
 * redraws only that instance; a tap on the empty view sends REFRESH, which redraws all instances.
 * Each redraw ends with notifyAppWidgetViewDataChanged so the service's factory reloads items for
 * the current tab, and onDeleted drops the saved keys of removed instances.
 */
package browser.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.norvanex.modulemain.R;
import com.norvanex.modulenews.NewsV2Activity;

import java.util.List;

import unnamed.MmkvPrefs;
import unnamed.NewsPlatformSync;

public class DailyNewsAppWidget extends AppWidgetProvider {

    /**
     * Seven fixed tab views: at most this many platforms are shown at once, and slots past the
     * chosen window are hidden.
     */
    public static final int[] TAB_IDS = {
            R.id.widget_news_tab_0, R.id.widget_news_tab_1, R.id.widget_news_tab_2,
            R.id.widget_news_tab_3, R.id.widget_news_tab_4, R.id.widget_news_tab_5,
            R.id.widget_news_tab_6
    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // A size change redraws the instance so the tab window is refit to the new width.
        refreshWidgets(context, appWidgetManager, new int[]{appWidgetId});
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the base class still dispatches the standard widget
        // broadcasts to onUpdate, onDeleted and the rest; the custom actions are handled after it.
        super.onReceive(context, intent);
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if ("browser.widget.action.REFRESH".equals(action)) {
            ComponentName cn = new ComponentName(context, DailyNewsAppWidget.class);
            int[] ids = appWidgetManager.getAppWidgetIds(cn);
            refreshWidgets(context, appWidgetManager, ids);
        } else if ("browser.widget.action.NEWS_SELECT_TAB".equals(action)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            String tabKey = intent.getStringExtra("news_tab_key");
            // The id extra defaults to INVALID_APPWIDGET_ID, which is 0, so this check skips
            // intents without an id; an empty tab key is skipped as well.
            if (appWidgetId != 0 && !TextUtils.isEmpty(tabKey)) {
                MmkvPrefs.migrateFromPrefs(context);
                MmkvPrefs.putString(
                        "dailynews_widget_tabkey_" + appWidgetId, tabKey);
                refreshWidgets(context, appWidgetManager, new int[]{appWidgetId});
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Clears the saved tab of each deleted instance so its key does not linger in storage.
        MmkvPrefs.migrateFromPrefs(context);
        for (int id : appWidgetIds) {
            MmkvPrefs.removeKey(
                    "dailynews_widget_tabkey_" + id);
        }
    }

    public static void refreshWidgets(Context context, AppWidgetManager appWidgetManager,
                                      int[] appWidgetIds) {
        MmkvPrefs.migrateFromPrefs(context);

        MmkvPrefs.putLong(System.currentTimeMillis(),
                "newscheckstringv2");

        NewsPlatformSync.requestSync(context, false);
        List<NewsPlatformSync.Platform> platforms = NewsPlatformSync.getPlatformOrder(context);

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            // The default key "all" picks the platform with that id. If the key matches no
            // platform, selectedIndex stays 0 and the first platform is shown.
            String selectedKey = MmkvPrefs.getString(
                    "dailynews_widget_tabkey_" + appWidgetId, "all");
            int selectedIndex = 0;
            for (int i = 0; i < platforms.size(); i++) {
                if (TextUtils.equals(platforms.get(i).id, selectedKey)) {
                    selectedIndex = i;
                    break;
                }
            }

            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // Minimum width in dp reported by the host; missing options or a value of 0 fall back
            // to 320.
            int widgetWidthDp = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            if (widgetWidthDp <= 0) widgetWidthDp = 320;
            float fontScale = context.getResources().getConfiguration().fontScale;
            // width left for the tab strip after the fixed parts of the layout
            float availableDp = widgetWidthDp - 88;
            float[] tabW = new float[platforms.size()];
            for (int i = 0; i < tabW.length; i++) {
                // Estimated tab width is 13 dp per character, times the font scale, plus 20 dp.
                // For example, a 4-character name at scale 1.0 takes 4*13+20 = 72 dp.
                tabW[i] = platforms.get(i).name.length() * 13 * fontScale + 20.0F;
            }
            // pick a window of at most TAB_IDS.length tabs around the selected one that fits the width
            int start = 0;
            int end = 0;
            // Step one moves start right until start..selectedIndex fits both the width and seven
            // tabs, so the selected tab is always inside the window. If the selected tab alone is
            // too wide, start stops at selectedIndex.
            while (start < selectedIndex) {
                float sum = 0f;
                for (int i = start; i <= selectedIndex; i++) sum += tabW[i];
                int len = selectedIndex - start + 1;
                if (sum <= availableDp && len <= TAB_IDS.length) break;
                start++;
            }
            // Step two grows the window to the right one tab at a time while it still fits.
            end = selectedIndex;
            while (end + 1 < platforms.size()) {
                float sum = 0f;
                for (int i = start; i <= end + 1; i++) sum += tabW[i];
                int len = end + 1 - start + 1;
                if (sum <= availableDp && len <= TAB_IDS.length) end++;
                else break;
            }
            // Step three spends any space left on tabs to the left. Example: width 320 leaves 232
            // dp; with seven 72 dp tabs and index 5 selected, step one stops at start 3 (216 dp),
            // step two cannot add tab 6 (288 dp), and step three cannot add tab 2, so tabs 3 to 5
            // show.
            while (start > 0) {
                float sum = 0f;
                for (int i = start - 1; i <= end; i++) sum += tabW[i];
                int len = end - (start - 1) + 1;
                if (sum <= availableDp && len <= TAB_IDS.length) start--;
                else break;
            }

            // Slot i shows platform start+i and slots past end are hidden. The window never holds
            // more than seven tabs, so every shown platform has a slot.
            for (int i = 0; i < TAB_IDS.length; i++) {
                int viewId = TAB_IDS[i];
                int platformIndex = start + i;
                if (platformIndex > end) {
                    views.setViewVisibility(viewId, View.GONE);
                    continue;
                }
                NewsPlatformSync.Platform p = platforms.get(platformIndex);
                boolean isSelected = platformIndex == selectedIndex;
                views.setViewVisibility(viewId, View.VISIBLE);
                views.setTextViewText(viewId, p.name);
                // The selected tab gets white text on the selected background; the others get grey
                // text with the background cleared.
                views.setTextColor(viewId, isSelected ? 0xFFFFFFFF : 0xFFB5B9C2);
                views.setInt(viewId, "setBackgroundResource",
                        isSelected ? R.drawable.widget_news_tab_selected : 0);
                Intent tabIntent = new Intent(context, DailyNewsAppWidget.class)
                        .setAction("browser.widget.action.NEWS_SELECT_TAB")
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        .putExtra("news_tab_key", p.id);
                // Request code appWidgetId*16+i keeps each slot of each instance apart, and
                // FLAG_UPDATE_CURRENT replaces the stored platform key when a slot shows a
                // different tab.
                PendingIntent tabPending = PendingIntent.getBroadcast(context,
                        appWidgetId * 16 + i, tabIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(viewId, tabPending);
            }

            // Next wraps past the last platform: with 5 platforms and index 4 selected, (4+1)%5 =
            // 0. The button is hidden when there is only one platform.
            NewsPlatformSync.Platform nextPlatform = platforms.get((selectedIndex + 1) % platforms.size());
            views.setViewVisibility(R.id.widget_news_next,
                    platforms.size() > 1 ? View.VISIBLE : View.GONE);
            Intent nextIntent = new Intent(context, DailyNewsAppWidget.class)
                    .setAction("browser.widget.action.NEWS_SELECT_TAB")
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra("news_tab_key", nextPlatform.id);
            PendingIntent nextPending = PendingIntent.getBroadcast(context,
                    40000 + appWidgetId, nextIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_news_next, nextPending);

            Intent svcIntent = new Intent(context, DailyNewsWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data URI differs per instance, so the system sees each instance's service intent
            // as distinct and does not share one factory between them.
            svcIntent.setData(Uri.parse("widget://dailynews/" + appWidgetId));
            views.setRemoteAdapter(R.id.widget_news_list, svcIntent);
            views.setEmptyView(R.id.widget_news_list, R.id.widget_news_empty);
            // The empty view reads as loading until the factory delivers rows; the factory
            // replaces this text with a retry hint if it ends up with none.
            views.setTextViewText(R.id.widget_news_empty, "加载中…");

            // Template for list-row taps: each row's fill-in intent supplies its URL as data. On S
            // and later the template has to be mutable for that fill-in to merge, which is why
            // FLAG_MUTABLE is used there.
            Intent viewTemplate = new Intent(Intent.ACTION_VIEW);
            viewTemplate.setComponent(new ComponentName(context.getPackageName(), "cn.vellanex.MainActivity"));
            PendingIntent pendingTemplate = PendingIntent.getActivity(context, appWidgetId + 20000,
                    viewTemplate, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            : PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.widget_news_list, pendingTemplate);

            Intent refreshIntent = new Intent(context, DailyNewsAppWidget.class);
            refreshIntent.setAction("browser.widget.action.REFRESH");
            PendingIntent refreshPending = PendingIntent.getBroadcast(context, appWidgetId + 30000,
                    refreshIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Tapping the empty view, whether it shows loading or the retry hint, broadcasts
            // REFRESH.
            views.setOnClickPendingIntent(R.id.widget_news_empty, refreshPending);

            Intent expand = new Intent(context, NewsV2Activity.class);
            views.setOnClickPendingIntent(R.id.widget_news_expand,
                    PendingIntent.getActivity(context, 0, expand,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Makes the list call onDataSetChanged again, so a tab switch loads that tab's rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_news_list);
        }
    }

    /**
     * Title, hotness text and link for one list row, filled both from the cached JSON and from the
     * network response.
     */
    public static final class NewsItem {
        public final String title; public final String hot; public final String url;
        public NewsItem(String title, String hot, String url) { this.title = title; this.hot = hot; this.url = url; }
    }
}
