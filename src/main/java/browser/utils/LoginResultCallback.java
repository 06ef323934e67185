/*
 * Relays the password login or registration reply to the UI thread: failure posts a
 * WrongPasswordTipRunnable and success a LoginCallbackRunnable, each built with this callback.
 */
package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;

class LoginResultCallback implements CloudClient.ResultCallback {

    public LoginResultCallback(LoginScreenUtil util) {
        owner = util;
    }

    @Override
    public void onFailure() {
        ((Activity) LoginScreenUtil.getContext(owner)).runOnUiThread(new WrongPasswordTipRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) LoginScreenUtil.getContext(owner)).runOnUiThread(new LoginCallbackRunnable(this));
    }

    final LoginScreenUtil owner;
}
