package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import browser.ui.activities.CustomTabDemoActivity;

/** Share row of the custom tab's menu: closes the menu and shares the page's title and address. */
public final class ShareClickListener implements View.OnClickListener {
    public final CustomTabDemoActivity activity;
    public final PopupWindow popup;

    public ShareClickListener(CustomTabDemoActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        PreviewWebController controller = activity.webHelper;
        String url = controller != null ? controller.getUrl() : null;
        if (url == null || url.isEmpty()) {
            return;
        }
        String title = activity.titleView != null ? activity.titleView.getText().toString() : "";
        ClipboardUtil.share(activity, title, url);
    }
}
