/*
 * Handles OK in the save-login dialog by telling GeckoView to save the login. If the remember box
 * is ticked, it then backs stored passwords up to the cloud, or shows a tip instead when no user
 * is signed in.
 */
package app.browser.delegate;

import android.view.View;
import android.widget.CheckBox;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulewebgecko.R;

import unnamed.UserSession;

import app.autofill.PasswordStore;

import app.web.ToastUtil;

import org.mozilla.geckoview.Autocomplete;

class LoginDialogOkListener implements OnDialogButtonClickListener {

    final ShowLoginDialogTask loginTask;
    final CheckBox rememberBox;

    LoginDialogOkListener(final ShowLoginDialogTask loginTask, final CheckBox rememberBox) {
        this.loginTask = loginTask;
        this.rememberBox = rememberBox;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // Confirms the first entry of the request's save options, so that array must not be empty.
        loginTask.task.result.complete(loginTask.task.request.confirm(((Autocomplete.LoginSaveOption[]) loginTask.task.request.options)[0]));
        UserMsgBean user = UserSession.getUser();
        // The box starts from the UPLOADPW setting, and SyncCheckListener writes that setting back
        // each time the box changes.
        if (rememberBox.isChecked()) {
            if (user == null) {
                ToastUtil.showToast(loginTask.task.owner.activity.getString(R.string.yunduan_tip));
            } else {
                PasswordStore.backupToCloud(loginTask.task.owner.activity, null);
            }
        }
        return false;
    }
}
