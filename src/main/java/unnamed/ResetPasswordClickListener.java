/*
 * Click handler with two roles, chosen by which constructor built it; exactly one of the two
 * fields is non-null. Built with a LoginActivity, it posts the reset page and closes that screen.
 * Built with a PasswordCheckListener, it opens a confirmation whose confirm button,
 * DeviceCredentialListener, goes on to the device credential check.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final PasswordCheckListener passwordListener;
    public final LoginActivity activity;

    public ResetPasswordClickListener(PasswordCheckListener passwordCheckListener) {
        passwordListener = passwordCheckListener;
        activity = null;
    }

    public ResetPasswordClickListener(LoginActivity loginActivity) {
        passwordListener = null;
        this.activity = loginActivity;
    }

    /** From the login screen it opens the reset page and closes the screen. */
    @Override
    public void onClick(View view) {
        if (activity != null) {
            SearchInputEvent searchInputEvent = new SearchInputEvent();
            searchInputEvent.setUrl("https://api.browser.example/index.php/api/User/resetpassword");
            // A sticky post stays in EventBus, so a subscriber that registers after this screen
            // finishes still gets the page.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(searchInputEvent);
            this.activity.finish();
            return;
        }
        ClipboardUtil.showConfirmDialog(passwordListener.fragment.context, R.string.tip, R.string.before_unload_title, new DeviceCredentialListener(this));
    }
}
