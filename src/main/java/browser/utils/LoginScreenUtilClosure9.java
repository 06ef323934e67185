/*
 * Handles a result that carries a launch URI. On the UI thread it copies reg: plus mWxLoginKey to
 * the clipboard with the login_code_copied_send_to_official notice, then starts an activity whose
 * data is the returned string. Any exception from the copy, the String cast or startActivity is
 * caught and shown as the wechat_open_failed error. A failure result does nothing.
 */
package browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

import app.web.AppUtils;
import app.web.ToastUtil;

class LoginScreenUtilClosure9 implements AddonListFetcher.ResultCallback {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure9(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            try {
                AppUtils.copyToClipboard(this.loginUtil.mContext, "reg:" + this.loginUtil.mWxLoginKey,
                        this.loginUtil.mContext.getString(R.string.login_code_copied_send_to_official));
                Intent nativeIntent = new Intent();
                nativeIntent.setData(Uri.parse((String) result));
                this.loginUtil.mContext.startActivity(nativeIntent);
            } catch (Exception e) {
                ToastUtil.showError(this.loginUtil.mContext, this.loginUtil.mContext.getString(R.string.wechat_open_failed));
            }
        });
    }

    @Override
    public void onFail() {
    }
}
