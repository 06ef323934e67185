/*
 * Opens the page from BrowserDataHelper.getServiceHomePage as a light app through
 * ActivityLauncher2, using the owner's context. WeChatLoginClickListener does the same with
 * getPrivateHomePage.
 */
package browser.utils;

import android.view.View;

import unnamed.ActivityLauncher2;
import unnamed.BrowserDataHelper;

public final class QqLoginClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public QqLoginClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.openLightApp(LoginScreenUtil.getContext(host.owner), BrowserDataHelper.getServiceHomePage());
    }
}
