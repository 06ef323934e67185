/*
 * When a tab is ready, finds its index in the activity's tab manager, selects that index, and
 * activates the tab held there, passing true only when the action equals "createnewurl". It then
 * refreshes the shown tab count. Any exception is printed and otherwise ignored, so a failed step
 * leaves the steps before it done.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;

import android.text.TextUtils;

import com.norvanex.geckomainbase.MainBaseActivity;

public final class TabSelectionCallback implements BrowserTab.TabCallback {
    public final String action;
    public final MainBaseActivity activity;

    public TabSelectionCallback(final MainBaseActivity activity, final String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onTabReady(BrowserTab webHelper) {
        MainBaseActivity mainBase = this.activity;
        try {
            TabManager2 tabHelper = mainBase.tabManager;
            int index = tabHelper.indexOfTab(webHelper);
            mainBase.selectTab(index);
            // The tab is fetched again by index, so the activated tab is the one the manager holds
            // at the selected position.
            BrowserTab tab = tabHelper.getTab(index);
            mainBase.getTabController().activateTab(tab, TextUtils.equals(this.action, "createnewurl"));
            mainBase.updateTabCount(tabHelper.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
