/*
 * Replaces any tip that is showing with a warning built from the pw_wrong string. The dismiss
 * comes first, so the earlier tip is closed before the warning appears.
 */
package browser.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

public final class WrongPasswordTipRunnable implements Runnable {
    public final LoginResultCallback host;

    public WrongPasswordTipRunnable(LoginResultCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        LoginResultCallback host = this.host;
        // The cast needs the owner's context to be an AppCompatActivity; any other Context throws
        // ClassCastException here.
        TipDialog.show((AppCompatActivity) LoginScreenUtil.getContext(host.owner),
                LoginScreenUtil.getContext(host.owner).getString(R.string.pw_wrong), TipDialog.TYPE.WARNING);
    }
}
