package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import app.web.ActivityLauncher;

/**
 * The reader's address box: an input dialog holding the address being read. prepare() builds it, show() shows it,
 * setHint() sets the hint of its box; OK with another address reads that address in the reader.
 */
public class InputDialog {
    private final Activity activity;
    private final String text;
    private EditText input;
    private AlertDialog dialog;

    public InputDialog(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void prepare() {
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(text);
        dialog = new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String address = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, text)) {
                        ActivityLauncher.startReadFullscreenActivity(activity, address, null, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }
}
