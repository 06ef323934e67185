/*
 * OkHttp callback that refreshes one home-screen widget from a JSON response. When the body has a
 * hitokoto field, its text is stored in NewAppWidget's static state and in preferences, shown in
 * the widget's text view, and attached to a launch intent. A failed call does nothing, and any
 * exception while parsing or updating is printed and leaves the widget as it was.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.wedges.NewAppWidget;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class WidgetUpdateCallback implements Callback {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int widgetId;

    public WidgetUpdateCallback(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = appWidgetId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Context context = this.context;
        // An OkHttp response body can be read only once, so the whole string is taken here.
        String string = response.body().string();
        // The substring check skips parsing bodies that never mention the key; a body that
        // mentions it only elsewhere still fails inside the try.
        if (!TextUtils.isEmpty(string) && string.contains("hitokoto")) {
            try {
                NewAppWidget.lastText = new JSONObject(string).getString("hitokoto");
                NewAppWidget.remoteViews.setTextViewText(R.id.appwidget_text, NewAppWidget.lastText);
                // The text size comes from the stored WEDGETSIZE preference.
                NewAppWidget.remoteViews.setTextViewTextSize(R.id.appwidget_text, 2, MmkvPrefs.getInt(24, "WEDGETSIZE"));
                Intent createVipIntent = ActivityLauncher2.createVipIntent(context);
                createVipIntent.setFlags(268435456);
                // The extra joins a fixed prefix to the text, so for the text abc it becomes
                // from_appwidget_search_inputabc.
                createVipIntent.putExtra("from", "from_appwidget_search_input" + NewAppWidget.lastText.toString());
                MmkvPrefs.putString("yiyancheckstringv2", NewAppWidget.lastText.toString());
                NewAppWidget.remoteViews.setOnClickPendingIntent(R.id.appwidget_text, PendingIntent.getActivity(context, 0, createVipIntent, 67108864));
                // Pushes the shared RemoteViews only to the widget whose id this callback was
                // built with.
                this.appWidgetManager.updateAppWidget(this.widgetId, NewAppWidget.remoteViews);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
