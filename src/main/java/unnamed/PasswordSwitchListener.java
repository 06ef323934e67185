package unnamed;

import android.widget.CompoundButton;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * The user centre's password cloud switch. Coming from login the choice is only kept by the switch
 * (LoginSyncClick applies it). Otherwise turning it on starts the first password sync (its own
 * dialog asks how to merge) and the switch then shows whether sync is on; turning it off stops
 * password sync on this device.
 */
public final class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public PasswordSwitchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (activity.skip_next_checked_listener || activity.fromLogin) return;
        if (!isChecked) {
            MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", false);
            return;
        }
        activity.password_cloud_switch.setEnabled(false);
        Notifier.startSyncWithLogin(activity, accepted -> activity.runOnUiThread(() -> {
            activity.setPasswordChecked(Notifier.isSyncEnabled());
            activity.password_cloud_switch.setEnabled(true);
        }));
    }
}
