/*
 * Asks the launcher to pin a home screen shortcut that opens an activity class given by name. Both
 * methods use the url as shortcut id and both labels and the bitmap as icon. They differ in
 * extras: pinShortcut passes SELFTAG and the title as query, while pinMiniProgramShortcut passes
 * the event as Gson JSON under programstring. When the shortcut service is unavailable, both
 * return without pinning.
 */
package app.download3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.google.gson.Gson;
import com.norvanex.modulecommon.R;

import app.web.ToastUtil;

public class ShortcutPinner {

    /**
     * The title travels only in the query extra, while the visible labels show the url. The toast
     * appears once the pin request is sent, whatever the user then decides.
     */
    public static void pinShortcut(Activity activity, String url, Bitmap icon, String title, String classname) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(activity, classname);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("SELFTAG", "true");
        intent.putExtra("query", title);
        ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            return;
        }
        // The action is changed from ACTION_MAIN to ACTION_VIEW before the intent is attached to
        // the shortcut.
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(activity, url).setShortLabel(url)
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(intent)
                .setLongLabel(url).build();
        // The same intent is wrapped in an immutable PendingIntent and passed as the pin callback.
        // When the launcher reports a successful pin, the target activity is started with these
        // extras.
        PendingIntent successCallback = PendingIntent.getActivity(activity, /* request code */ 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        ToastUtil.show(activity.getString(R.string.screen_cut_tip));
    }

    /**
     * The url is the shortcut id, so pinning the same url again refers to the same shortcut.
     */
    public static void pinMiniProgramShortcut(Activity activity, String url, Bitmap icon, String title, MiniProgramEvent miniProgramEvent, String classname) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The whole event is serialized into one JSON string, so the target activity can rebuild
        // it from a single string extra.
        String jsoftext = new Gson().toJson(miniProgramEvent);
        intent.setClassName(activity, classname);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("programstring", jsoftext);
        ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            return;
        }
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(activity, url).setShortLabel(url)
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(intent)
                .setLongLabel(url).build();
        PendingIntent successCallback = PendingIntent.getActivity(activity, /* request code */ 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
    }
}
