/*
 * Handles the answer to an SMS code request started by PhoneBindDialog. It runs on the UI thread
 * and does nothing once the dialog has been dismissed.
 */
package app.bookmarks2;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

class CodeRequestCallback implements AddonListFetcher.ResultCallback {
    final PhoneBindDialog dialog;

    CodeRequestCallback(PhoneBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFail() {
        dialog.runOnUiThread(() -> {
            if (!dialog.dialogShowing) {
                return;
            }

            // Clearing requestingCode before resetCodeButton lets the get-code button accept taps
            // again.
            dialog.requestingCode = false;
            ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.send_code_error));
            dialog.resetCodeButton();
        });
    }

    @Override
    public void onSuccess(Object code) {
        dialog.runOnUiThread(() -> {
            if (!dialog.dialogShowing) {
                return;
            }

            dialog.requestingCode = false;
            // codeSent switches later idle labels to the resend text. The payload is shown as the
            // toast text, so it must be a String.
            dialog.codeSent = true;
            ToastUtil.showToast(dialog.context, (String) code);
            dialog.startCountdown();
        });
    }
}
