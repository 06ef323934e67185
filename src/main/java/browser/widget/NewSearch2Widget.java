/*
 * Home-screen widget provider that wires three tappable areas of the new_search2_widget layout
 * (mll_1, mll_2, mll_3) to open cn.vellanex.MainActivity, each with its own intent action:
 * screen_search, screen_yuyin and screen_qrcode. onUpdate rebuilds the RemoteViews for every
 * widget id the system passes and pushes them through AppWidgetManager, while createMainIntent
 * supplies the explicit base intent for all three buttons.
 */
package browser.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.norvanex.modulemain.R;

import unnamed.PackageChecks;

/**
 * Implementation of App Widget functionality.
 */
public class NewSearch2Widget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array updates nothing; each id gets a freshly inflated RemoteViews, so no
        // view state carries over between widget instances.
        for (int appWidgetId : appWidgetIds) {
            // 获取 RemoteViews 对象
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_search2_widget);

            Intent searchIntent = createMainIntent(context);
            searchIntent.setAction("screen_search");
            // Request codes 9801 to 9803 and distinct actions keep the three PendingIntents apart,
            // and FLAG_IMMUTABLE stops the widget host from altering the intent when it fires it.
            PendingIntent searchPendingIntent = PendingIntent.getActivity(context, 9801, searchIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.mll_1, searchPendingIntent);

            Intent voiceIntent = createMainIntent(context);
            voiceIntent.setAction("screen_yuyin");
            PendingIntent voicePendingIntent = PendingIntent.getActivity(context, 9802, voiceIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.mll_2, voicePendingIntent);

            Intent qrCodeIntent = createMainIntent(context);
            qrCodeIntent.setAction("screen_qrcode");
            PendingIntent qrCodePendingIntent = PendingIntent.getActivity(context, 9803, qrCodeIntent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.mll_3, qrCodePendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public final void onEnabled(Context context) {

    }

    @Override
    public final void onDisabled(Context context) {

    }

    /**
     * Calls PackageChecks.checkPackage first, then targets cn.vellanex.MainActivity by class name
     * inside this app's own package, so that activity must exist under exactly that name.
     */
    public static Intent createMainIntent(Context context) {
        Intent intent = new Intent();
        PackageChecks.checkPackage(context);
        intent.setComponent(new ComponentName(context.getPackageName(), "cn.vellanex.MainActivity"));
        return intent;
    }
}
