/*
 * Applies a text selection result to the home screen's current tab and does nothing when no tab is
 * open. Empty text with no pending selection clears everything: the stored text, the page
 * selection through cancel_select, the menu and the selection bar. Any other input stores the
 * text, shows the menu and clears the pending flag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.HomeActivity;

public final class UrlSelectionRunnable implements Runnable {
    public final HomeActivity activity;
    public final String url;

    public UrlSelectionRunnable(final HomeActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        final HomeActivity homeActivity = this.activity;
        if (homeActivity.currentTab == null) {
            return;
        }
        final String url = this.url;
        // An empty url while a selection is pending skips this branch, so selectedText becomes ""
        // and the menu is still shown.
        if (TextUtils.isEmpty(url) && !homeActivity.selectionPending) {
            homeActivity.selectedText = "";
            homeActivity.currentTab.loadJs("javascript:cancel_select();");
            homeActivity.hideSelectionMenu();
            homeActivity.selectionBar.setVisibility(View.GONE);
            return;
        }
        homeActivity.selectedText = url;
        homeActivity.showSelectionMenu();
        homeActivity.selectionPending = false;
    }
}
