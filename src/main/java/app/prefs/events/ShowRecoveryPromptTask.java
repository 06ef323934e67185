/*
 * Runs on the UI thread and shows the recovery badge for 5 seconds with a message and a recovery
 * button label. It passes a RecoveryRetryClick, which restores from savedJson, and a
 * RecoveryCancelClick as its listeners.
 */
package app.prefs.events;

import android.content.Context;

import com.example.modulewebExposed.R;
import com.norvanex.modulefunc.utils.BadgeManager;

class ShowRecoveryPromptTask implements Runnable {
    final RestoreTask restoreTask;
    final String savedJson;

    ShowRecoveryPromptTask(final RestoreTask restoreTask, final String savedJson) {
        this.restoreTask = restoreTask;
        this.savedJson = savedJson;
    }

    @Override
    public void run() {
        BadgeManager manager = BadgeManager.getInstance();
        Context context = restoreTask.activity;
        manager.show(context, null, null, context.getString(R.string.last_no_error), restoreTask.activity.getString(R.string.revovery), new RecoveryRetryClick(this), null, new RecoveryCancelClick(this), false);
        manager.setDuration(5000);
    }
}
