/*
 * Popup menu click that moves the custom tab demo's web view forward when its history allows it,
 * then closes the popup.
 */
package unnamed;



import android.view.View;
import android.widget.PopupWindow;

import browser.ui.activities.CustomTabDemoActivity;

public final class ForwardClickListener implements View.OnClickListener {
    public final CustomTabDemoActivity activity;
    public final PopupWindow val$popup;

    public ForwardClickListener(CustomTabDemoActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.val$popup = popup;
    }

    @Override
    public final void onClick(View v) {
        PreviewWebController webHelper = this.activity.webHelper;
        if (webHelper != null) {
            BrowserWebView webView = webHelper.webView;
            // A missing web view counts as unable to go forward.
            boolean result = webView != null ? webView.canGoForward() : false;
            if (result) {
                // The helper and view are read again and null-checked before navigating.
                webHelper = this.activity.webHelper;
                if (webHelper != null) {
                    webView = webHelper.webView;
                    if (webView != null) {
                        webView.goForward();
                    }
                }
            }
        }

        // Runs on every path, whether or not navigation happened.
        this.val$popup.dismiss();
    }
}
