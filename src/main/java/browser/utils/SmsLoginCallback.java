/*
 * Second stage of the code login started by LoginScreenUtilClosure7, reaching the shared
 * LoginScreenUtil through that parent. On success it runs on the UI thread, calls i() on
 * mLoginLayer and then reports mSign, saved by the parent, to mCb, skipping either one that is
 * null.
 */
package browser.utils;

import android.app.Activity;

import com.norvanex.modulefunc.utils.AddonListFetcher;

class SmsLoginCallback implements AddonListFetcher.ResultCallback {
    final LoginScreenUtilClosure7 parent;

    SmsLoginCallback(LoginScreenUtilClosure7 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity)this.parent.loginUtil.mContext).runOnUiThread(() -> {
            if (this.parent.loginUtil.mLoginLayer != null) {
                this.parent.loginUtil.mLoginLayer.i();
            }
            if (this.parent.loginUtil.mCb != null) {
                this.parent.loginUtil.mCb.onLoginSuccess(this.parent.loginUtil.mSign);
            }
        });
    }

    @Override
    public void onFail() {
    }
}
