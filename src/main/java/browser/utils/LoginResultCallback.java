package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;

/**
 * Failure and success both hop to the UI thread; the result object is not forwarded to the
 * runnables.
 */
class LoginResultCallback implements CloudClient.ResultCallback {

    public LoginResultCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void onFailure() {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new LoginFailedRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new LoginSucceededRunnable(this));
    }

    final LoginScreenUtil this$0;
}
