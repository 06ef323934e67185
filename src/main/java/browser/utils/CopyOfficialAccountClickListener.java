/*
 * Copies the wechat_official_account_name string resource to the clipboard through ClipboardUtil,
 * with the copy_gongz string as the third argument.
 */
package browser.utils;

import android.view.View;

import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;

public final class CopyOfficialAccountClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public CopyOfficialAccountClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The context is fetched through LoginScreenUtil.getContext three times per click rather
        // than stored in this listener.
        ClipboardUtil.copyText(LoginScreenUtil.getContext(host.owner),
                LoginScreenUtil.getContext(host.owner).getString(R.string.wechat_official_account_name),
                LoginScreenUtil.getContext(host.owner).getString(R.string.copy_gongz));
    }
}
