/*
 * Handles the bind click on the login screen: without a bound phone number it opens
 * LoginCodeDialog, otherwise it shows a toast with the bound number.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginBindClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginBindClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity2 = this.activity;
        UserMsgBean userMsgBean = activity2.userMsg;
        // A missing user message counts the same as an empty tel; the dialog gets a presenter that
        // holds this listener.
        if (userMsgBean == null || TextUtils.isEmpty(userMsgBean.getTel())) {
            final LoginCodeDialog loginCodeDialog = new LoginCodeDialog(activity2.hostActivity5, activity2.userMsg);
            loginCodeDialog.loginPresenter = new LoginPresenter(this);
            loginCodeDialog.show();
            return;
        }
        ToastUtils.showToast(activity2.getString(R.string.have_bind) + activity2.userMsg.getTel());
    }
}
