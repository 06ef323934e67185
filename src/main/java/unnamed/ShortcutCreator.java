/*
 * Asks the launcher to pin a home-screen shortcut that opens a given activity with fixed extras.
 * It loads the icon through Glide and waits for it, then builds the launch intent. When a
 * ShortcutManager is available, it requests the pin with a PendingIntent as the callback and posts
 * a toast. Any exception ends the run with no shortcut and no message.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.example.modulewebExposed.R;

public final class ShortcutCreator implements Runnable {

    public final Context context;
    public final Activity activity;

    public ShortcutCreator(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 1. Download the icon image from its URL

            final var builder = com.bumptech.glide.Glide.with(context).asBitmap()
                    .load("https://cdn.example/i/a2ccbb3ab503f5286f0a3c24.jpg");

            var bitmapFuture = builder.submit();
            // get blocks until the bitmap loads. Glide rejects this call on the main thread and
            // the catch would hide that, so run must execute on a background thread.
            var bitmapGot = bitmapFuture.get();

            // 2. Create the launch Intent
            var shortCutIntent = new Intent(Intent.ACTION_MAIN);
            // The target class is named by a string and resolved in the activity's package.
            shortCutIntent.setClassName(activity, "cn.vellanex.MainActivity");
            shortCutIntent.setFlags(0x20_0000);
            shortCutIntent.addFlags(0x10_0000);
            shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortCutIntent.putExtra("query", "#wangerhuoda");
            shortCutIntent.putExtra("SELFTAG", "true");

            // 3. Request shortcut
            var icon = bitmapGot;
            // The same string serves as the id and both labels, so a repeat request refers to the
            // same shortcut.
            var shortCutid = "网红启动器v2";

            var shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);

            if (shortcutManager != null) {
                // The action changes from MAIN to VIEW before the intent goes into both the
                // shortcut and the PendingIntent.
                shortCutIntent.setAction(Intent.ACTION_VIEW);

                var shortcut = new ShortcutInfo.Builder(activity, shortCutid)
                        .setShortLabel(shortCutid)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setIntent(shortCutIntent)
                        .setLongLabel(shortCutid)
                        .build();

                // The system fires this sender once the pin succeeds; request code 0 is used and
                // the intent cannot be changed by the receiver.
                var pendingIntent = PendingIntent.getActivity(activity, 0, shortCutIntent,
                        PendingIntent.FLAG_IMMUTABLE);

                var shortcutIntentSender = pendingIntent.getIntentSender();
                shortcutManager.requestPinShortcut(shortcut, shortcutIntentSender);


                var tipText = activity.getString(R.string.screen_cut_tip);
                // The toast is posted right after the request, before the user has accepted or
                // declined it.
                ToastUtils.postToast(tipText);
            }

        } catch (Exception ignored) {
        }
    }
}
