/*
 * Shows the file-not-found toast using the activity's localized string, then closes the TipDialog.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class ShowFileNotFoundTask implements Runnable {

    public final LoginActivity activity;

    public ShowFileNotFoundTask(LoginActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void run() {
        ToastUtils.showToast(activity.getString(R.string.file_not_exist));
        TipDialog.dismiss();
    }
}
