package unnamed;

import android.content.Context;
import android.text.TextUtils;

import app.browse.UserAgents;
import app.browser.web.BrowserTab;
import app.web.GlobalConfig;

import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import settings.SettingsStore;

/**
 * A page behind a Cloudflare check asks for a browser identity the check accepts: the current
 * tab's host is remembered among the original-UA sites, the tab gets a Firefox user agent and
 * reloads. Tabs that already send a plain Firefox agent are left alone.
 */
public final class CloudflareTask implements Runnable {
    public final Context context;
    public final String params;

    public CloudflareTask(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public final void run() {
        SettingsStore.putString("CUSTOMEORIGINUA", "");
        BaseApplication.getAppContext().getHandler().post(() -> {
            try {
                BrowserTab tab = ((BrowserBridge) this.context).getCurrentTab();
                String ua = tab.getSettings().getUserAgentString();
                if (TextUtils.isEmpty(ua) || (ua.contains("Firefox") && !ua.contains("KiToBrowser"))) {
                    return;
                }
                try {
                    SettleBean settleBean = GlobalConfig.getInstance().getSettleBean();
                    String host = app.web.UrlUtils.getHost2(tab.getUrl());
                    if (settleBean != null && !TextUtils.isEmpty(host)) {
                        settleBean.getOriginuaSets().add(host);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (UserAgents.isFirefoxUserAgent()) {
                    tab.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101 Firefox/109.0");
                } else {
                    tab.getSettings().setUserAgentString("Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0");
                }
                tab.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
