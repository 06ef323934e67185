/*
 * Handles the do-not-ask text in the save-login dialog by asking the user to confirm. On confirm,
 * BlockConfirmListener blocks this origin and closes the dialog held here.
 */
package app.browser.delegate;

import android.view.View;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

import app.web.AppUtils;

class ShowBlockNoticeListener implements View.OnClickListener {

    final ShowLoginDialogTask loginTask;
    final MessageDialog dialog;

    ShowBlockNoticeListener(final ShowLoginDialogTask loginTask, final MessageDialog dialog) {
        this.loginTask = loginTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showConfirmDialog(loginTask.task.owner.activity, -1, R.string.tip, R.string.pb_tip, new BlockConfirmListener(this));
    }
}
