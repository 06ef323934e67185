/*
 * Shows the open-app tip for a link and wires its handlers. OpenAppClickListener launches the
 * intent or runs the callback, DismissAppDialogListener closes the tip, and a CopyTextDialogTask
 * built from this task is passed as well. The tip is dismissed automatically after 5000 ms.
 */
package browser.ui.activities;

import android.content.Intent;

import app.browser.web.BrowserView;

import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulemain.R;

class OpenAppLinkTask implements Runnable {

    final HomeActivity activity;
    final String appLink;
    final boolean fromForm;
    final BrowserView.ActionCallback callback;
    final Intent intent;
    final String targetUrl;

    OpenAppLinkTask(final HomeActivity host, final String link, final boolean formLink, final BrowserView.ActionCallback actionCallback, final Intent openIntent, final String url) {
        this.activity = host;
        this.appLink = link;
        this.fromForm = formLink;
        this.callback = actionCallback;
        this.intent = openIntent;
        this.targetUrl = url;
    }

    @Override
    public void run() {
        BadgeManager dialog = BadgeManager.getInstance();
        // The label is the current tab's title, with "_formapplink" appended for form links, so
        // "News" becomes "News_formapplink"; currentTab must be non-null here.
        dialog.showOpenAppTip(activity.activityContext, appLink, activity.currentTab.getTitle() + (fromForm ? "_formapplink" : ""), activity.getResources().getString(R.string.HomeActivity_if_openapp), activity.getResources().getString(R.string.open), new OpenAppClickListener(this), new DismissAppDialogListener(this), new CopyTextDialogTask(this));
        dialog.dismissDelayed(5000);
    }
}
