/*
 * Handles the Open button of the open-app tip built by OpenAppLinkTask.
 */
package browser.ui.activities;

import android.app.AlertDialog;
import android.view.View;

import com.norvanex.modulemain.R;

class OpenAppClickListener implements View.OnClickListener {

    final OpenAppLinkTask task;

    OpenAppClickListener(final OpenAppLinkTask linkTask) {
        this.task = linkTask;
    }

    @Override
    public void onClick(View view) {
        // An action callback, when present, replaces the intent launch entirely.
        if (task.callback != null) {
            task.callback.onComplete();
            return;
        }
        try {
            // If launching fails, for example when no app handles the intent, an error dialog
            // shows the raw link and its OK button goes to OpenAppFallbackListener.
            task.activity.startActivity(task.intent);
        } catch (Exception ex) {
            new AlertDialog.Builder((HomeActivity) task.activity.activityContext).setTitle(R.string.error).setMessage(task.appLink).setPositiveButton(android.R.string.ok, new OpenAppFallbackListener(this)).setCancelable(true).create().show();
        }
    }
}
