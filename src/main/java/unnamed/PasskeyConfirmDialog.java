/*
 * Shows a confirm/cancel message dialog titled with the given text and connects OK, cancel and
 * dismiss to listeners that share one flag with the callback.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

public final class PasskeyConfirmDialog {
    public static void showPasskeyConfirm(Activity activity, String str, ConfirmCallback confirmCallback) {
        // The one-element array lets all three listeners read and set the same flag, which a
        // captured local boolean could not.
        boolean[] zArr = {false};
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        MessageDialog.show((AppCompatActivity) activity, str, activity.getString(R.string.webauthn_confirm_to_continue), activity.getString(R.string.confirm), activity.getString(R.string.cancel)).setOnOkButtonClickListener(new OkClickListener(zArr, confirmCallback)).setOnCancelButtonClickListener(new ConfirmClickListener2(zArr, confirmCallback)).setOnDismissListener(new DismissCallbackAdapter(zArr, confirmCallback));
    }
}
