package browser.utils;

import android.app.Activity;

import unnamed.CloudApiClient;

/**
 * Failure and success both hop to the UI thread; the result object is not forwarded to the
 * runnables.
 */
class LoginResultCallback implements CloudApiClient.ResultCallback {

    public LoginResultCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void a() {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new LoginFailedRunnable(this));
    }

    @Override
    public void b(Object result) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new LoginSucceededRunnable(this));
    }

    final LoginScreenUtil this$0;
}
