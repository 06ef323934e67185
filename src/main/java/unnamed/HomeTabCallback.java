/*
 * Runs once a browser tab is ready. It looks the tab up in the tab manager, switches to it,
 * optionally activates it, and refreshes the tab count shown by the home activity.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;


import app.browser.web.TabManager;
import android.text.TextUtils;

import browser.ui.activities.HomeActivity;

public final class HomeTabCallback implements BrowserTab.TabCallback {
    public final boolean reloadAfterSelect;
    public final HomeTabController owner;
    public final String action;

    public HomeTabCallback(HomeTabController ownerController, boolean reloadAfterSelect, String action) {
        this.owner = ownerController;
        this.reloadAfterSelect = reloadAfterSelect;
        this.action = action;
    }

    @Override
    public final void onTabReady(BrowserTab webTabView) {
        HomeTabController ownerController = this.owner;
        TabManager tabManager = ownerController.tabManager;
        // The manager is used through TabManager2, so it must be that type or the cast fails.
        int iIndexOf = ((TabManager2) tabManager).indexOfTab(webTabView);
        HomeActivity homeActivity = ownerController.homeActivity;
        ((TabManager2) tabManager).switchTo(iIndexOf);
        boolean z = this.reloadAfterSelect;
        String str = this.action;
        if (z) {
            // Activation only happens when reloadAfterSelect is set. The second argument is true
            // only for the "createnewurl" action.
            ownerController.activateTab(((TabManager2) tabManager).getTab(iIndexOf), TextUtils.equals(str, "createnewurl"));
        }
        homeActivity.updateTabCount(((TabManager2) tabManager).getTabCount());
    }
}
