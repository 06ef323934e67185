/*
 * Preference callback for the login screen that sets the bookmark cloud switch and then re-enables
 * it.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginCallback implements ActivityUtil.PrefCallback {
    public final LoginActivity activity;
    public final boolean value;

    public LoginCallback(LoginActivity activity, boolean value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onResult(boolean flag) {
        int i = 0;
        boolean flag1;
        // A true flag uses the value captured at construction; otherwise the current sync setting
        // from ActivityUtil decides.
        if (flag) {
            flag1 = this.value;
        } else {
            flag1 = ActivityUtil.isSyncEnabled();
        }

        LoginActivity activity = this.activity;
        activity.setBookmarkChecked(flag1);
        // The switch is enabled only after its checked state is set.
        activity.bookmark_cloud_switch.setEnabled(true);
    }

}
