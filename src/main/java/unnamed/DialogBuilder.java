package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Dialog with one text field (the watch-together danmu input). The field of the dialog last
 * created is kept in inputView, where the button listeners read and clear it.
 */
public final class DialogBuilder {
    public static EditText inputView;

    public static final class Builder {
        public final Context context;
        /** "not show" leaves the dialog without a title line. */
        public String title;
        public String message;
        public String hint;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Dialog create() {
            EditText input = new EditText(context);
            input.setHint(hint);
            input.setSingleLine(true);
            inputView = input;
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(input)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener);
            if (!TextUtils.isEmpty(title) && !"not show".equals(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            return builder.create();
        }
    }
}
