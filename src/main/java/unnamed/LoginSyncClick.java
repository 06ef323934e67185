package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * "Done" under the cloud services chosen right after login: the history choice is stored, a
 * pending bookmark choice is applied (and forgotten), password sync starts when its switch is on,
 * then the user centre closes.
 */
public final class LoginSyncClick implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSyncClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity activity = this.activity;
        MmkvPrefs.putBoolean("HISTORYYUNSYNC", activity.history_cloud_switch.isChecked());
        if (activity.pending_cloud_choice) {
            boolean bookmark = activity.bookmark_cloud_switch.isChecked();
            activity.pending_cloud_choice = false;
            MmkvPrefs.putInt(-1, LoginActivity.buildPendingChoiceKey());
            ActivityUtil.setCloudBookmarkSync(new LoginCallback(activity, bookmark), activity, bookmark);
        }
        if (activity.password_cloud_switch.isChecked() && !Notifier.isSyncEnabled()) {
            Notifier.startSyncWithLogin(activity, null);
        }
        activity.finish();
    }
}
