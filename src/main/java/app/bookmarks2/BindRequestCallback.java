/*
 * Handles the server's answer to a phone-binding request made by PhoneBindDialog. Each reply is
 * moved to the UI thread and ignored if the dialog has already been dismissed.
 */
package app.bookmarks2;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

class BindRequestCallback implements AddonListFetcher.ResultCallback {
    final PhoneBindDialog dialog;
    final String phone;

    BindRequestCallback(PhoneBindDialog dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onFail() {
        // A failure only shows an error toast and leaves the dialog open, so the user can correct
        // the code and try again.
        dialog.runOnUiThread(() -> {
            if (!dialog.dialogShowing) {
                return;
            }
            ToastUtil.showToast(dialog.context, R.string.code_error);
        });
    }

    @Override
    public void onSuccess(Object code) {
        dialog.runOnUiThread(() -> {
            if (!dialog.dialogShowing) {
                return;
            }

            // The success payload is cast to Integer. 0 stores the phone on the user bean,
            // notifies the listener, closes the dialog and shows a success toast. 1 closes the
            // dialog with an already-bound toast. Any other value leaves the dialog open with no
            // message.
            int errCode = (Integer) code;
            if (errCode == 0) {
                dialog.userMsg.setTel(phone);
                if (dialog.resultListener != null) {
                    dialog.resultListener.onPhoneBound(phone);
                }
                dialog.dismiss();
                ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.bind_success));
            } else if (errCode == 1) {
                dialog.dismiss();
                ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.phone_be_binded));
            }
        });
    }
}
