package unnamed;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class TabSelectCallback implements IWebTabView.TabReadyListener {
    public final BrowserMonitor browserMonitor;

    public TabSelectCallback(BrowserMonitor browserMonitor) {
        this.browserMonitor = browserMonitor;
    }

    @Override
    public void onTabReady(IWebTabView iWebTabView) {
        int i = this.browserMonitor.getTabManager().indexOf(iWebTabView);
        this.browserMonitor.selectTab(i);
        EventCenter.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, i + ""));
    }
}
