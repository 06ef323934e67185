package unnamed;

import android.view.ViewGroup;

import browser.ui.activities.CustomTabDemoActivity;

/**
 * First page of a custom tab: once its web view exists, puts it into the tab's container, wires
 * the page callbacks to the tab and opens the URL the tab was started with.
 */
public final class InitialUrlLoader implements PreviewWebController.Callback2 {
    public final CustomTabDemoActivity activity;
    public final String url;

    public InitialUrlLoader(CustomTabDemoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onCreated(PreviewWebController controller) {
        activity.webHelper = controller;
        if (activity.webContainer != null && controller.getView() != null) {
            activity.webContainer.addView(controller.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        new MiniProgramWebHelper(activity, controller, activity).setupWebView();
        controller.loadUrl(url);
    }
}
