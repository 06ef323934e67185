package unnamed;

import app.browser.web.BrowserTab;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class TabSelectCallback implements BrowserTab.TabCallback {
    public final BrowserMonitor browserMonitor;

    public TabSelectCallback(BrowserMonitor browserMonitor) {
        this.browserMonitor = browserMonitor;
    }

    @Override
    public void onTabReady(BrowserTab iWebTabView) {
        int i = this.browserMonitor.getTabManager().indexOf(iWebTabView);
        this.browserMonitor.selectTab(i);
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, i + ""));
    }
}
