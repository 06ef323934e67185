/*
 * A Runnable that calls initCloudSwitches on the given login activity when run, so that step can
 * be posted to run later.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class LoginPostDelayTask implements Runnable {
    public final LoginActivity activity;

    public LoginPostDelayTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.initCloudSwitches();
    }
}
