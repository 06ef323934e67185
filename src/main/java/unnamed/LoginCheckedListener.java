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
        // Changes are ignored while suppressSwitchListener is set.
        if (activity.suppressSwitchListener) return;
        // Coming from login, the choice is only stored. Otherwise the switch is disabled and the
        // choice is applied through LoginCallback.
        if (activity.fromLogin) {
            activity.hasPendingChoice = true;
            MmkvPrefs.putInt(isChecked ? 1 : 0, LoginActivity.buildPendingChoiceKey());
        } else {
            activity.bookmarkSwitch.setEnabled(false);
            ActivityUtil.applySwitchState(new LoginCallback(activity, isChecked), activity, isChecked);
        }
    }
}
