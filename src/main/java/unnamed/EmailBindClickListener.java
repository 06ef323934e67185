/*
 * Handles the email-bind button on the login screen. If the user already has a non-empty mailbox,
 * it shows a toast with the have_bind text followed by that address. Otherwise it posts a TOURL
 * HomeActivityEvent for the prefixed "/User/emailbind" path and closes the host activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class EmailBindClickListener implements View.OnClickListener {
	public final LoginActivity loginActivity;

	public EmailBindClickListener(final LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity loginActivity = this.loginActivity;

		// A null userMsg counts as unbound and opens the bind page.
		boolean b = loginActivity.userMsg != null && !TextUtils.isEmpty(loginActivity.userMsg.getMailbox());
		if (b) {
			ToastUtils.showToast(loginActivity.getString(R.string.have_bind) + loginActivity.userMsg.getMailbox());
			return;
		}
		EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, GeckoBridge.appendWithPrefix(new StringBuilder(), "/User/emailbind")));
		loginActivity.hostActivity.finish();

	}
}
