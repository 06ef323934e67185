/*
 * Copies the owner's wx login key to the clipboard with a reg: prefix, passing the copy_pw string
 * as the third ClipboardUtil argument.
 */
package browser.utils;

import android.view.View;

import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;

public final class CopyRegCodeClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public CopyRegCodeClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // For example, a key of abc123 is copied as reg:abc123. OpenWeChatRunnable builds the same
        // text before it opens its link.
        ClipboardUtil.copyText(LoginScreenUtil.getContext(host.owner), "reg:" + LoginScreenUtil.getWxLoginKey(host.owner),
                LoginScreenUtil.getContext(host.owner).getString(R.string.copy_pw));
    }
}
