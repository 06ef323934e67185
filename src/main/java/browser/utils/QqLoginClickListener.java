package browser.utils;

import android.view.View;

import unnamed.ActivityLauncher2;
import unnamed.BrowserDataHelper;

public final class QqLoginClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public QqLoginClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.launchUrl(LoginScreenUtil.getContext(host.owner), BrowserDataHelper.getServiceHomePage());
    }
}
