package browser.utils;

import android.app.Activity;

import unnamed.CloudApiClient;

/**
 * Failures are ignored; only a success body is handed to the UI thread.
 */
class NoopResultCallback implements CloudApiClient.ResultCallback {
    public NoopResultCallback(LoginScreenUtil util) {
        this$0 = util;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(Object body) {
        ((Activity) LoginScreenUtil.getContext(this$0)).runOnUiThread(new ResultHandleRunnable(this, body));
    }

    final LoginScreenUtil this$0;
}
