/*
 * Updates each home-screen widget instance in turn. When the boolean stored under yiyancheckv2 is
 * true, which is the default, it sends an asynchronous HTTP request and hands WidgetUpdateCallback
 * the context, manager and that widget's id. Otherwise it shows the string stored under
 * yiyancheckstringv2, at the size stored under WEDGETSIZE, and makes a tap open the intent from
 * ActivityLauncher2.createVipIntent. Preferences are migrated before any value is read, and the
 * views for the current id are rebuilt on every pass of the loop.
 */
package com.norvanex.modulecommon.wedges;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.norvanex.modulecommon.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.ActivityLauncher2;
import unnamed.MmkvPrefs;
import unnamed.WidgetUpdateCallback;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    /**
     * Static, so one instance is shared by every widget id and every provider object; each pass of
     * the onUpdate loop replaces it before using it.
     */
    public static RemoteViews remoteViews;
    /**
     * Set only in the offline branch, from the stored string; the network branch leaves it as it
     * was.
     */
    public static String lastText;

    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            MmkvPrefs.migrateFromPrefs(context);

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            boolean res = MmkvPrefs.getBoolean("yiyancheckv2", true);
            if (res) {
                MmkvPrefs.migrateFromPrefs(context);

                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url("https://v1.hitokoto.cn/")
                        .build();
                // The call runs asynchronously, so this pass ends without calling updateAppWidget
                // itself.
                client.newCall(request).enqueue(new WidgetUpdateCallback(context, appWidgetManager, appWidgetId));
            } else {
                lastText = MmkvPrefs.getString("yiyancheckstringv2", "一言");

                remoteViews.setTextViewText(R.id.appwidget_text, lastText);
                int num = MmkvPrefs.getInt(24, "WEDGETSIZE");
                // The unit is SP, so the stored number scales with the user's font-size setting.
                remoteViews.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, num);

                Intent intent = ActivityLauncher2.createVipIntent(context);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "from_appwidget_search_input" + lastText.toString());
                // Writes back the value just read, so the fallback 一言 is stored the first time no
                // value exists.
                MmkvPrefs.putString("yiyancheckstringv2", lastText.toString());
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }

    @Override
    public final void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public final void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
