/*
 * Tab callback that refreshes the home screen's tab count and then selects the manager's selected
 * index. It ignores its tab argument, which is why loadInitialUrl can call it with null.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;
import app.browser.web.TabManager;

import browser.ui.activities.HomeActivity;

public final class TabRemovedListener implements BrowserTab.TabCallback {
    public final HomeTabController controller;

    public TabRemovedListener(final HomeTabController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTabReady(BrowserTab tab) {
        HomeTabController tabController = this.controller;
        HomeActivity hostActivity = tabController.homeActivity;


        TabManager tabBaseManager = tabController.tabManager;
        hostActivity.updateTabCount( ( (TabManager2) tabBaseManager).getTabCount() );

        int index = ((TabManager2) tabBaseManager).getSelectedIndex();
        // On a fresh start no tab is selected yet (index -1): the first tab is the one shown.
        tabController.selectTab(index < 0 ? 0 : index);
    }
}
