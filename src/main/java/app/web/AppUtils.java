/*
 * Static helpers for Activity-level UI chores: checking external storage and optionally reporting
 * a problem in an alert, copying text with an optional toast, sharing text through the system
 * chooser, showing alert and confirm dialogs from string resources, and mapping screen density to
 * a size bucket that is computed once and kept in a static field for the rest of the process.
 */
package app.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.R;

public class AppUtils {

    /**
     * Which unlock the app was granted (the extension that must be installed for it). No unlock
     * is granted here: 0, so the extension check freezes extensions.
     */
    public static int getAppunlockType(Activity activity) {
        return 0;
    }

    /**
     * Returns true only when the storage state is MEDIA_MOUNTED. MEDIA_SHARED picks the
     * unavailable message and every other state picks the no-card message, while the dialog title
     * is the unavailable string in both cases; with showError false nothing is shown.
     */
    public static boolean checkSdCard(Context context, boolean showError) {
        boolean ok = true;
        String sdCard = Environment.getExternalStorageState();
        if(!sdCard.equals(Environment.MEDIA_MOUNTED)) {
            ok = false;
            int messageId;
            if(sdCard.equals(Environment.MEDIA_SHARED)) {
                messageId = R.string.SDCardErrorSDUnavailable;
            } else {
                messageId = R.string.SDCardErrorNoSDMsg;
            }
            if(showError) {
                showErrorDialog(context, R.string.SDCardErrorSDUnavailable, messageId);
            }
        }
        return ok;
    }

    public static void copyToClipboard(Context context, String urlString, String copyToast) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(urlString);
        // A null or empty copyToast copies silently.
        if(!TextUtils.isEmpty(copyToast)) {
            Toast.makeText(context, copyToast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 means not computed yet. The first getDpiBucket call fills it, and later calls return it
     * without reading the activity's display.
     */
    private static int cachedDpi = -1;

    public static int getDpiBucket(Activity activity) {
        if (AppUtils.cachedDpi == -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int deviceDPI;
            int dpiBucket;

            deviceDPI = metrics.densityDpi;

            // Only the three exact constants are mapped: 120 dpi gives 12, 160 gives 16 and 240
            // gives 24. Any other density, such as 320 or 480, falls to the default 16.
            switch (deviceDPI) {
                case DisplayMetrics.DENSITY_LOW:
                    dpiBucket = 12;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    dpiBucket = 16;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    dpiBucket = 24;
                    break;
                default:
                    dpiBucket = 16;
            }

            AppUtils.cachedDpi = dpiBucket;
        }

        return cachedDpi;
    }

    public static void shareText(Activity activity, String title, String message) {
        // send note:
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // A missing title, or one starting with http, is dropped. Otherwise it is wrapped in curly
        // quotes and joined to the message with no separator, so title News and message abc send
        // “News”abc.
        if (title == null || title.equals("") || title.startsWith("http")) {
            title = "";
        } else {
            title = "“" + title + "”";
        }
        intent.putExtra(Intent.EXTRA_TEXT, title + message);

        // If no activity can handle the chooser, the exception is only printed and the user sees
        // nothing.
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive button has no listener, so tapping it just closes the dialog.
     */
    public static void showErrorDialog(Context context, int titleId, int messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(titleId)
                .setIcon(android.R.drawable.ic_dialog_alert).setMessage(messageId).setPositiveButton(
                        R.string.sure, null);
        alertDialog.show();
    }

    /**
     * The context is cast to AppCompatActivity, so any other Context type throws
     * ClassCastException here. Only the ok button is given buttonCallback; the cancel button gets
     * no listener in this method.
     */
    public static void showConfirmDialog(Context context, int type, int titleId, int messageId, OnDialogButtonClickListener buttonCallback
    ) {
        MessageDialog.show((AppCompatActivity) context, titleId, messageId).setCancelButton(R.string.cancel)
                .setOkButton(R.string.sure).setOnOkButtonClickListener(buttonCallback);
    }


}
