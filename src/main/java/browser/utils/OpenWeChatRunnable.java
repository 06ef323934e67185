/*
 * Copies the reg:-prefixed wx login key to the clipboard, then starts an activity for the URI
 * string it was given. If any step throws, a toast with the wechat_open_failed string is shown
 * instead.
 */
package browser.utils;

import android.content.Intent;
import android.net.Uri;

import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;
import unnamed.ToastUtils;

public final class OpenWeChatRunnable implements Runnable {
    public final WxUrlResultCallback host;
    /**
     * Typed as Object but cast to String when run, so a non-String value throws
     * ClassCastException, which the catch turns into the failure toast.
     */
    public final Object uri;

    public OpenWeChatRunnable(WxUrlResultCallback host, Object uri) {
        this.host = host;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            // Copy the login code, then open the returned link.
            ClipboardUtil.copyText(LoginScreenUtil.getContext(host.owner), "reg:" + LoginScreenUtil.getWxLoginKey(host.owner),
                    LoginScreenUtil.getContext(host.owner).getString(R.string.login_code_copied_send_to_official));
            // The copy happens before this, so the clipboard is already set even when opening
            // fails. If no activity handles this data-only intent, the exception is caught below.
            Intent intent = new Intent();
            intent.setData(Uri.parse((String) uri));
            LoginScreenUtil.getContext(host.owner).startActivity(intent);
            return;
        } catch (Exception e) {
            ToastUtils.show(LoginScreenUtil.getContext(host.owner), LoginScreenUtil.getContext(host.owner).getString(R.string.wechat_open_failed));
            return;
        }
    }
}
