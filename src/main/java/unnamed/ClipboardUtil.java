package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.v3.MessageDialog;

/** Clipboard, share-sheet and the small tip/confirm dialogs the screens show. */
public final class ClipboardUtil {

    private ClipboardUtil() {
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** Copies text, then shows message as a toast when it is not empty. */
    public static void copy(Context context, String text, String message) {
        copy(context, text);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyText(Context context, String text) {
        copy(context, text);
    }

    public static void copyText(Context context, String text, String message) {
        copy(context, text, message);
    }

    public static void copyToClipboard(Context context, String text, String message) {
        copy(context, text, message);
    }

    public static String getText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static boolean hasContent(Context context) {
        return !TextUtils.isEmpty(getText(context));
    }

    public static boolean isAvailable(Context context) {
        return context != null && context.getSystemService(Context.CLIPBOARD_SERVICE) != null;
    }

    /** Opens the system share sheet for a title and a link. */
    public static void share(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + "\n" + url);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareLink(Context context, String title, String url) {
        share(context, title, url);
    }

    public static void shareWithTitle(Context context, String title, String text) {
        share(context, title, text);
    }

    /** A dialog with OK and Cancel; listener runs on OK. */
    public static MessageDialog showConfirmDialog(Context context, int titleRes, int messageRes,
                                                  OnDialogButtonClickListener listener) {
        return MessageDialog.show((AppCompatActivity) context, titleRes, messageRes, android.R.string.ok,
                android.R.string.cancel).setOnOkButtonClickListener(listener);
    }

    public static MessageDialog showConfirm(Context context, int titleRes, int messageRes,
                                            OnDialogButtonClickListener listener) {
        return showConfirmDialog(context, titleRes, messageRes, listener);
    }

    public static MessageDialog confirm(Context context, int titleRes, int messageRes,
                                        OnDialogButtonClickListener listener) {
        return showConfirmDialog(context, titleRes, messageRes, listener);
    }

    public static MessageDialog showDialog(Context context, int titleRes, int messageRes,
                                           OnDialogButtonClickListener listener) {
        return showConfirmDialog(context, titleRes, messageRes, listener);
    }

    /** A dialog with OK only; listener runs on OK. */
    public static MessageDialog showTipDialog(Context context, int titleRes, int messageRes,
                                              OnDialogButtonClickListener listener) {
        return MessageDialog.show((AppCompatActivity) context, titleRes, messageRes, android.R.string.ok)
                .setOnOkButtonClickListener(listener);
    }

    public static MessageDialog showTip(Context context, int titleRes, int messageRes,
                                        OnDialogButtonClickListener listener) {
        return showTipDialog(context, titleRes, messageRes, listener);
    }

    public static MessageDialog showMessage(Context context, int titleRes, int messageRes,
                                            OnDialogButtonClickListener listener) {
        return showTipDialog(context, titleRes, messageRes, listener);
    }

    public static MessageDialog showMessageDialog(Context context, int titleRes, int messageRes,
                                                  OnDialogButtonClickListener listener) {
        return showTipDialog(context, titleRes, messageRes, listener);
    }

    /** Told when a dialog closes without any of its buttons having handled it. */
    public interface CancelCallback {
        void onCancel();
    }
}
