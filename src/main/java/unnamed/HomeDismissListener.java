/*
 * Popup dismiss callback that sets the home activity's popupShowing flag back to false whenever
 * the popup window closes.
 */
package unnamed;

import android.widget.PopupWindow;

import browser.ui.activities.HomeActivity;

public final class HomeDismissListener implements PopupWindow.OnDismissListener {

    public final HomeActivity activity;

    public HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.popupShowing = false;
    }
}
