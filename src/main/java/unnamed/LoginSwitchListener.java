/*
 * On a click, takes the login activity out of login mode and starts QQ authorization.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleqqlogin.LoginBaseActivity;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginSwitchListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSwitchListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        LoginBaseActivity loginActivity = this.activity;
        // The flag is cleared first, so startQqAuth already sees loginMode false.
        loginActivity.loginMode = false;
        loginActivity.startQqAuth();
    }
}
