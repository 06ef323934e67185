package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.R;

/**
 * Dialogs of the passkey (WebAuthn) setting: the mode picker (0 native, 1 js, 2 bookkey) and the
 * notice that the bookkey mode needs a signed-in sync account.
 */
public final class WebAuthnModeDialog {
    public interface Callback {
        void onCancel();

        void onModeSelected(int mode);
    }

    private WebAuthnModeDialog() {
    }

    public static void showModePicker(Activity activity, Callback callback) {
        String[] modes = new String[]{activity.getString(R.string.webauthn_mode_native),
                activity.getString(R.string.webauthn_mode_js), activity.getString(R.string.webauthn_mode_bookkey)};
        BottomMenu.show((AppCompatActivity) activity, modes, (text, index) -> callback.onModeSelected(index))
                .setTitle(activity.getString(R.string.webauthn_mode_title))
                .setOnCancelButtonClickListener((dialog, view) -> {
                    callback.onCancel();
                    return false;
                });
    }

    public static void showAccountRequired(Activity activity) {
        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip),
                activity.getString(R.string.webauthn_account_key_missing), activity.getString(R.string.sure));
    }
}
