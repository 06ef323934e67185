/*
 * Builds the colorful home-screen widget: for each widget id it inflates one layout and binds six
 * tap targets (search, news, shop, QR code, collect, history) to PendingIntents that open the main
 * activity. Every intent comes from createMainIntent, which names the main activity by explicit
 * component in the app's own package, so the action string set here is the only thing that tells
 * the entries apart.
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
 * 【小组件】“彩色”样式，各入口点击后打开主界面并带上对应的动作。
 */
public class ColorFulWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews is built for each id and pushed whole by updateAppWidget at the
            // end of the loop, so every instance gets the same bindings.
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.widget_colorful);

            // Each entry takes a new Intent with its own action and its own request code (9801 to
            // 9806), giving six separate PendingIntents; they are immutable because nothing fills
            // them in when sent.
            Intent intent = createMainIntent(context);
            intent.setAction("screen_search");
            PendingIntent appIntent = PendingIntent.getActivity(context, 9801,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_search, appIntent);

            intent = createMainIntent(context);
            intent.setAction("screen_news");
            appIntent = PendingIntent.getActivity(context, 9802,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_news, appIntent);

            intent = createMainIntent(context);
            intent.setAction("screen_shop");
            appIntent = PendingIntent.getActivity(context, 9803,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_shop, appIntent);

            intent = createMainIntent(context);
            intent.setAction("screen_qrcode");
            appIntent = PendingIntent.getActivity(context, 9804,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.iv_qrcode, appIntent);

            intent = createMainIntent(context);
            intent.setAction("screen_collect");
            appIntent = PendingIntent.getActivity(context, 9805,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_collect, appIntent);

            intent = createMainIntent(context);
            intent.setAction("screen_history");
            appIntent = PendingIntent.getActivity(context, 9806,
                    intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.ll_history, appIntent);

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // no-op
    }

    @Override
    public void onDisabled(Context context) {
        // no-op
    }

    /**
     * Returns an explicit intent with no action, aimed at the main activity class by name inside
     * the caller's package; callers set the action themselves.
     */
    public static Intent createMainIntent(Context context) {
        Intent intent = new Intent();
        PackageChecks.isAlternateBuild(context);
        intent.setComponent(new ComponentName(context.getPackageName(), "cn.vellanex.MainActivity"));
        return intent;
    }
}
