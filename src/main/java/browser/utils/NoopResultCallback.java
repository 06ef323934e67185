/*
 * Ignores failures and, on success, hands the response body with this callback to a
 * ResultHandleRunnable run on the UI thread of the owner's Activity.
 */
package browser.utils;

import android.app.Activity;

import unnamed.CloudClient;

class NoopResultCallback implements CloudClient.ResultCallback {
    public NoopResultCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object body) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new ResultHandleRunnable(this, body));
    }

    final LoginScreenUtil this$0;
}
