/*
 * When a tab is ready, finds its index in the HomeActivity's tab manager, selects that index, then
 * posts a SELECTPAGE HomeActivityEvent carrying the index as a string on the default EventBus.
 */
package unnamed;

import app.browser.web.BrowserTab;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class TabSelectCallback implements BrowserTab.TabCallback {
    public final HomeActivity browserMonitor;

    public TabSelectCallback(HomeActivity browserMonitor) {
        this.browserMonitor = browserMonitor;
    }

    @Override
    public void onTabReady(BrowserTab iWebTabView) {
        int i = this.browserMonitor.getTabManager().indexOfTab(iWebTabView);
        this.browserMonitor.selectTab(i);
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, i + ""));
    }
}
