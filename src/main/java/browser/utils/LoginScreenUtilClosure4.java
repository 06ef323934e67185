/*
 * Takes a fetcher result that decides between the password step and registration. On success it
 * clears the register flag and moves the dialog to step 2. On failure it marks the session as a
 * registration, shows the go_register message in tvError and makes that text jump to step 3. Both
 * outcomes first dismiss the waiting TipDialog and run on the UI thread through mContext, which
 * must be an Activity.
 */
package browser.utils;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.utils.AddonListFetcher;
import com.norvanex.modulemain.R;

class LoginScreenUtilClosure4 implements AddonListFetcher.ResultCallback {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure4(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            this.loginUtil.isRegister = false;
            this.loginUtil.showStep(2);
        });
    }

    @Override
    public void onFail() {
        ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
            TipDialog.dismiss();
            this.loginUtil.isRegister = true;
            this.loginUtil.tvError.setVisibility(View.VISIBLE);
            this.loginUtil.tvError.setText(R.string.go_register);
            this.loginUtil.tvError.setOnClickListener(v -> this.loginUtil.showStep(3));
        });
    }
}
