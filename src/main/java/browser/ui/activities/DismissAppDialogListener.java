/*
 * Closes the open-app tip; for links flagged fromForm it first passes the target URL to the
 * activity's transformUrl.
 */
package browser.ui.activities;

import android.view.View;

import com.norvanex.modulefunc.utils.BadgeManager;

class DismissAppDialogListener implements View.OnClickListener {

    final OpenAppLinkTask task;

    DismissAppDialogListener(final OpenAppLinkTask linkTask) {
        this.task = linkTask;
    }

    @Override
    public void onClick(View view) {
        if (task.fromForm) {
            task.activity.transformUrl(task.targetUrl);
        }
        BadgeManager.getInstance().dismiss();
    }
}
