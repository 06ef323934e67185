package unnamed;

import app.browser.web.TabManager;

/**
 * Registered by HomeTabController on the tab manager: each count the manager reports goes to the
 * home screen's tab counter.
 */
public final class TabCountListener implements TabManager.TabSelectionCallback {
    public final HomeTabController controller;

    public TabCountListener(HomeTabController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTabSelected(int count) {
        controller.homeActivity.updateTabCount(count);
    }
}
