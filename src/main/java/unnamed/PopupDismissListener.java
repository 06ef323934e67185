/*
 * Click handler that moves the demo activity's web controller back one page when it has history,
 * then dismisses the popup either way.
 */
package unnamed;


import android.view.View;
import android.widget.PopupWindow;

import browser.ui.activities.CustomTabDemoActivity;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final CustomTabDemoActivity activity;

    public PopupDismissListener(final CustomTabDemoActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        CustomTabDemoActivity customTabDemoActivity = this.activity;
        PreviewWebController webViewWrapper = customTabDemoActivity.webHelper;
        // webHelper may be null, so it is checked before canGoBack; with no controller or no
        // history, the click only dismisses the popup.
        if (webViewWrapper != null && webViewWrapper.canGoBack()) {
            customTabDemoActivity.webHelper.goBack();
        }
        this.popup.dismiss();
    }
}
