/*
 * Relays the account-check reply from CloudClient to the UI thread of the owner's Activity:
 * failure posts a RegisterPromptRunnable and success a ResetFailedRunnable, each built with this
 * callback.
 */
package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;

class AccountCheckCallback
        implements CloudClient.ResultCallback {

    public AccountCheckCallback(LoginScreenUtil util) {
        owner = util;
    }

    @Override
    public void onFailure() {
        ((Activity) LoginScreenUtil.getContext(owner)).runOnUiThread(new RegisterPromptRunnable(this));
    }

    @Override
    public void onSuccess(Object body) {
        ((Activity) LoginScreenUtil.getContext(owner)).runOnUiThread(new ResetFailedRunnable(this));
    }

    final LoginScreenUtil owner;
}
