package common;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Plain message dialog with a title, a message and an OK button: init() builds it, show() opens it.
 */
public class MessageDialog2 {
    private final Activity activity;
    private final String title;
    private String message;
    private AlertDialog dialog;

    public MessageDialog2(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void init() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void show() {
        if (dialog == null) {
            init();
            dialog.setMessage(message);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
