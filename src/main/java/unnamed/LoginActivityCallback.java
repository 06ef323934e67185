package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * Holds the activity and both flags so that onResult can build LoginParams once the preference
 * result arrives.
 */
public final class LoginActivityCallback implements ActivityUtil.PrefCallback {
    public final LoginActivity activity;
    public final boolean quickLogin;
    public final boolean silentMode;

    public LoginActivityCallback(LoginActivity activity, boolean quickLogin, boolean silentMode) {
        this.activity = activity;
        this.quickLogin = quickLogin;
        this.silentMode = silentMode;
    }

    @Override
    public final void onResult(boolean success) {
        LoginActivity act = this.activity;
        boolean quickLogin = this.quickLogin;
        LoginParams bindParam = new LoginParams(act, success, silentMode, quickLogin);
        // A quick login notifies directly from this call. Otherwise the login task is handed to
        // Notifier.mainExecutor and does not run inline.
        if (quickLogin == true) {
            Notifier.notifyLogin(act, bindParam);
        } else {
            Notifier.mainExecutor.execute(new LoginTask(false, act, bindParam));
        }
    }
}
