/*
 * First stage of a two-step code login. A successful result is kept as mSign and passed, with the
 * stored account, to loginWithSmsCode, whose outcome SmsLoginCallback handles. A failure shows a
 * code_error toast on the UI thread.
 */
package browser.utils;

import android.app.Activity;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

import app.web.ToastUtil;

class LoginScreenUtilClosure7 implements AddonListFetcher.ResultCallback {
    final LoginScreenUtil loginUtil;
    final String account;

    LoginScreenUtilClosure7(LoginScreenUtil util, String str) {
        this.loginUtil = util;
        this.account = str;
    }

    @Override
    public void onSuccess(Object result) {
        // mSign is written on whichever thread delivers this callback, not the UI thread.
        // SmsLoginCallback later reads it to report success.
        this.loginUtil.mSign = (String) result;
        AddonListFetcher.getInstance().loginWithSmsCode(this.account, this.loginUtil.mSign,
                new SmsLoginCallback(this));
    }

    @Override
    public void onFail() {
        ((Activity) this.loginUtil.mContext).runOnUiThread(
                () -> ToastUtil.show(this.loginUtil.mContext, this.loginUtil.mContext.getString(R.string.code_error)));
    }
}
