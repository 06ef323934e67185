/*
 * Copies the SMS code held for the owner, read through LoginScreenUtil.getSmsCode, to the
 * clipboard with a fixed Chinese note that the verification code was copied.
 */
package browser.utils;

import android.view.View;

import unnamed.ClipboardUtil;

public final class CopyVerifyCodeClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public CopyVerifyCodeClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ClipboardUtil.copyText(LoginScreenUtil.getContext(host.owner), LoginScreenUtil.getSmsCode(host.owner), "验证码已复制");
    }
}
