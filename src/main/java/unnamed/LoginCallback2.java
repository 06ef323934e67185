package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * On success posts a CallbackRunnable built from this callback, the result and kind 1 to the login
 * activity's UI thread; failure is ignored.
 */
public final class LoginCallback2 implements UserRequests.ResultCallback {
    public final LoginActivity activity;

    public LoginCallback2(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(final Object r) {
        this.activity.runOnUiThread(new CallbackRunnable(this, r, 1));
    }
}
