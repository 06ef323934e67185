/*
 * Handles a checked change for LoginActivity and does nothing while skip_next_checked_listener is
 * set. When the activity came from login, the choice is only marked pending and stored in
 * MmkvPrefs. Otherwise bookmark_cloud_switch is disabled and the new state goes to
 * ActivityUtil.setCloudBookmarkSync with a LoginCallback.
 */
package unnamed;

import android.widget.CompoundButton;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public LoginCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Changes are ignored while skip_next_checked_listener is set.
        if (activity.skip_next_checked_listener) return;
        if (activity.fromLogin) {
            activity.pending_cloud_choice = true;
            // Stored as 1 or 0 under the key returned by buildPendingChoiceKey.
            MmkvPrefs.putInt(isChecked ? 1 : 0, LoginActivity.buildPendingChoiceKey());
        } else {
            activity.bookmark_cloud_switch.setEnabled(false);
            ActivityUtil.setCloudBookmarkSync(new LoginCallback(activity, isChecked), activity, isChecked);
        }
    }
}
