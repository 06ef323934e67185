/*
 * Receives the URL-shortening result for the share menu. Every outcome is handled on the UI
 * thread: it first calls TipDialog.dismiss() to close the loading dialog, then shows a QR code or
 * a toast.
 */
package browser.ui.activities;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.safe.SafeUtil;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

import app.web.ToastUtil;

public class UrlShareResultCallback implements AddonListFetcher.ResultCallback {

    final ShareMenuListener shareMenu;

    public UrlShareResultCallback(final ShareMenuListener listener) {
        this.shareMenu = listener;
    }

    @Override
    public void onFail() {
        shareMenu.activity.runOnUiThread(() -> {
            TipDialog.dismiss();
            ToastUtil.show(R.string.fail);
        });
    }

    @Override
    public void onSuccess(Object result) {
        shareMenu.activity.runOnUiThread(() -> {
            TipDialog.dismiss();
            // Only a non-empty String result is shown as a QR code; null, other types or an empty
            // string show the failure toast.
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                SafeUtil.showQrCodeDialog(shareMenu.activity, (String) result);
                return;
            }
            ToastUtil.show(R.string.fail);
        });
    }

    @Override
    public void onMessage(String message) {
        shareMenu.activity.runOnUiThread(() -> {
            TipDialog.dismiss();
            // A null, empty or literal "empty" message shows the generic failure toast; anything
            // else is shown as given.
            if (TextUtils.isEmpty(message) || "empty".equals(message)) {
                ToastUtil.show(R.string.fail);
            } else {
                ToastUtil.showText(message);
            }
        });
    }
}
