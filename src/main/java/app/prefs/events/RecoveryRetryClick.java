/*
 * Handles the restore button of the recovery prompt. It rebuilds the saved tabs from the prompt's
 * JSON with restoreAll false, then posts a scroll reset on the app handler 500 ms later.
 */
package app.prefs.events;

import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;

class RecoveryRetryClick implements View.OnClickListener {
    final ShowRecoveryPromptTask showPrompt;

    RecoveryRetryClick(final ShowRecoveryPromptTask showPrompt) {
        this.showPrompt = showPrompt;
    }

    @Override
    public void onClick(View v) {
        showPrompt.restoreTask.tabManager.restoreTabs(showPrompt.savedJson, showPrompt.restoreTask.callback, showPrompt.restoreTask.activity, false);
        BaseApplication.getAppContext().getHandler().postDelayed(new RecoveryRetryDelay(this), 500);
    }
}
