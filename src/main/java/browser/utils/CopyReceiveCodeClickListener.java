/*
 * Copies the owner's SMS destination, read through LoginScreenUtil.getSmsDestination, to the
 * clipboard. It passes a fixed Chinese note saying the recipient number was copied.
 */
package browser.utils;

import android.view.View;

import unnamed.ClipboardUtil;

public final class CopyReceiveCodeClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public CopyReceiveCodeClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ClipboardUtil.copyText(LoginScreenUtil.getContext(host.owner), LoginScreenUtil.getSmsDestination(host.owner), "收件号码已复制");
    }
}
