/*
 * Reports the outcome of the send-code request on the UI thread, so mContext must be an Activity.
 */
package browser.utils;

import android.app.Activity;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

import app.web.ToastUtil;

class LoginScreenUtilClosure6 implements AddonListFetcher.ResultCallback {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure6(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            // The result must be a String or the cast throws. The server's text is shown as-is
            // before the button label becomes code_get_right.
            ToastUtil.show(this.loginUtil.mContext, (String) result);
            this.loginUtil.tvGetCode.setText(R.string.code_get_right);
        });
    }

    @Override
    public void onFail() {
        ((Activity) this.loginUtil.mContext).runOnUiThread(
                () -> ToastUtil.show(this.loginUtil.mContext, this.loginUtil.mContext.getString(R.string.send_code_error)));
    }
}
