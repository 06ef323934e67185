package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Sign-in dialog of a page's HTTP authentication: a user name and a password field. The fields of
 * the dialog last created are kept in usernameInput/passwordInput for the button listeners.
 */
public final class AuthDialog {
    public static EditText usernameInput;
    public static EditText passwordInput;

    public static final class Builder {
        public final Context context;
        public String title;
        public String usernameHint;
        public String passwordHint;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Dialog create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad / 2, pad, 0);
            EditText username = new EditText(context);
            username.setHint(usernameHint);
            username.setSingleLine(true);
            EditText password = new EditText(context);
            password.setHint(passwordHint);
            password.setSingleLine(true);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layout.addView(username);
            layout.addView(password);
            usernameInput = username;
            passwordInput = password;
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .create();
        }
    }
}
