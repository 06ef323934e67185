/*
 * When the user taps cancel in the save-login dialog, answers the pending save request as
 * dismissed, so no login is stored.
 */
package app.browser.delegate;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class LoginDialogCancelListener implements OnDialogButtonClickListener {

    final ShowLoginDialogTask loginTask;

    LoginDialogCancelListener(final ShowLoginDialogTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // LoginDialogDismissListener checks isComplete first, so it does not answer this request
        // again.
        loginTask.task.result.complete(loginTask.task.request.dismiss());
        return false;
    }


}
