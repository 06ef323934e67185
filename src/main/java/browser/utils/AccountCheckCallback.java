package browser.utils;

import android.app.Activity;

import unnamed.CloudApiClient;

/**
 * Both outcomes are handed to the activity's UI thread; the response body received in b is not
 * passed on.
 */
class AccountCheckCallback
        implements CloudApiClient.ResultCallback {

    public AccountCheckCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void a() {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new AccountCheckFailedRunnable(this));
    }

    @Override
    public void b(Object body) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new AccountCheckedRunnable(this));
    }

    final LoginScreenUtil this$0;
}
