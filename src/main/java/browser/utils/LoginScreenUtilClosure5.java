/*
 * Reacts to a login attempt whose failure is reported with the pw_wrong message, handling both
 * outcomes on the UI thread. On success it dismisses the progress tip, then reports login to mCb
 * with an empty string and calls i() on mLoginLayer, skipping either one that is null. On failure
 * it replaces the progress tip with a warning and leaves the dialog open; that warning requires
 * mContext to be an AppCompatActivity.
 */
package browser.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

class LoginScreenUtilClosure5 implements AddonListFetcher.ResultCallback {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure5(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            if (this.loginUtil.mCb != null) {
                this.loginUtil.mCb.onLoginSuccess("");
            }
            if (this.loginUtil.mLoginLayer != null) {
                this.loginUtil.mLoginLayer.i();
            }
        });
    }

    @Override
    public void onFail() {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            TipDialog.show((AppCompatActivity) this.loginUtil.mContext, this.loginUtil.mContext.getString(R.string.pw_wrong),
                    TipDialog.TYPE.WARNING);
        });
    }
}
