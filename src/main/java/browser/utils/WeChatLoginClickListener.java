/*
 * Opens the page from BrowserDataHelper.getPrivateHomePage as a light app through
 * ActivityLauncher2, using the owner's context. It mirrors QqLoginClickListener, which uses
 * getServiceHomePage.
 */
package browser.utils;

import android.view.View;

import unnamed.ActivityLauncher2;
import unnamed.BrowserDataHelper;

public final class WeChatLoginClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public WeChatLoginClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.openLightApp(LoginScreenUtil.getContext(host.owner), BrowserDataHelper.getPrivateHomePage());
    }
}
