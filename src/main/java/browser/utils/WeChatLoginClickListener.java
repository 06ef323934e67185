package browser.utils;

import android.view.View;

import unnamed.ActivityLauncher2;
import unnamed.BrowserDataHelper;

/**
 * Opens BrowserDataHelper.getPrivateHomePage() through ActivityLauncher2 using the owner's
 * context.
 */
public final class WeChatLoginClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public WeChatLoginClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.launchUrl(LoginScreenUtil.getContext(host.owner), BrowserDataHelper.getPrivateHomePage());
    }
}
