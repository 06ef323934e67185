/*
 * Runnable that reads the image size limit message from the stored login activity, shows it as a
 * toast, then calls the static TipDialog.dismiss.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class DismissTipTask implements Runnable {
    public final LoginActivity activity;

    public DismissTipTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.activity.getString(R.string.image_size_limit));
        TipDialog.dismiss();
    }
}
