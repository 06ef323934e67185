/*
 * Menu click handler that closes the popup and then sends the current page's URL to
 * ExternalUrlDispatchActivity as a VIEW intent.
 */
package unnamed;


import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import browser.ui.activities.CustomTabDemoActivity;

import com.norvanex.modulemain.ExternalUrlDispatchActivity;

public final class OpenInAppClickListener implements View.OnClickListener {
    public final CustomTabDemoActivity activity;
    public final PopupWindow popup;

    public OpenInAppClickListener(CustomTabDemoActivity customTabDemoActivity, PopupWindow popupWindow) {
        this.activity = customTabDemoActivity;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The popup closes on every click, even when there is no page or URL to open.
        this.popup.dismiss();
        CustomTabDemoActivity customTabDemoActivity = this.activity;
        PreviewWebController webViewWrapper = customTabDemoActivity.webHelper;
        // Without a web view wrapper, or with a null or empty URL, no activity is started.
        if (webViewWrapper != null) {
            String url = webViewWrapper.getUrl();
            if (url != null && !url.isEmpty()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                if (!url.isEmpty()) {
                    intent.setData(Uri.parse(url));
                }
                // setClass makes the intent explicit, so ExternalUrlDispatchActivity receives it
                // instead of going through app resolution; clearing any selector keeps that
                // explicit target in force.
                intent.setClass(customTabDemoActivity, ExternalUrlDispatchActivity.class);
                intent.setSelector(null);
                customTabDemoActivity.startActivity(intent);
            }
        }
    }
}
