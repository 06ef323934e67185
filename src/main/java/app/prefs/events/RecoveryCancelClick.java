/*
 * Handles the cancel button of the session-recovery prompt by starting the web settle activity
 * from the activity that runs the restore.
 */
package app.prefs.events;

import android.view.View;

import app.web.ActivityLauncher;

class RecoveryCancelClick implements View.OnClickListener {
    final ShowRecoveryPromptTask showPrompt;

    RecoveryCancelClick(final ShowRecoveryPromptTask showPrompt) {
        this.showPrompt = showPrompt;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startWebSettleActivity(showPrompt.restoreTask.activity);
    }
}
