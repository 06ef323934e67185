package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;

/**
 * Both outcomes are handed to the activity's UI thread; the response body received in b is not
 * passed on.
 */
class AccountCheckCallback
        implements CloudClient.ResultCallback {

    public AccountCheckCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void onFailure() {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new AccountCheckFailedRunnable(this));
    }

    @Override
    public void onSuccess(Object body) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new AccountCheckedRunnable(this));
    }

    final LoginScreenUtil this$0;
}
