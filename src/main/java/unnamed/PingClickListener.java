/*
 * Click handler that takes the host part of a stored address via UrlUtil.getHost. A non-empty host
 * is appended to an external ping web page opened through ActivityLauncher2.openLightApp, and an
 * empty one shows the no_can_ping toast instead.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulefunc.R;
import com.norvanex.moduleuser.ui.NetCodeDetailActivity;

public final class PingClickListener implements View.OnClickListener {
    public final NetCodeDetailActivity activity;
    public final String host;

    @Override
    public final void onClick(View v) {
        String h = UrlUtil.getHost(host);
        if (!TextUtils.isEmpty(h)) {
            ActivityLauncher2.openLightApp(activity.activity, "https://ping.chinaz.com/" + h);
        } else {
            ToastUtils.showShortToastRes(activity.activity, R.string.no_can_ping);
        }
    }

    public PingClickListener(NetCodeDetailActivity activity, String host) {
        this.activity = activity;
        this.host = host;
    }
}
