/*
 * When the tab has a session and the site setting read for its siteKey equals 1, switches the tab
 * to viewport mode 1 with a Windows desktop user agent and schedules a reload. Any exception along
 * the way is caught and ignored.
 */
package unnamed;

import com.norvanex.geckomainbase.BrowserTab;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.TabSession;

public final class ViewportResetTask implements Runnable {
    public final BrowserTab tab;

    public ViewportResetTask(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        BrowserTab tab = this.tab;
        try {
            if (tab.session != null && SiteConfig.getIntSetting(0, tab.siteKey) == 1) {
                tab.session.getSettings().setViewportMode(1);
                tab.session.getSettings()
                        .setUserAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                // Reload after a short delay so the desktop settings take effect
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The session is read again at reload time, 500 ms later, so a tab whose
                        // session was cleared in between is skipped.
                        TabSession session = ViewportResetTask.this.tab.session;
                        if (session != null) {
                            session.reload();
                        }
                    }
                }, 500L);
            }
        } catch (Exception e) {
        }
    }
}
