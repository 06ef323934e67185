/*
 * Saves an empty login message, then shows the loginInvalid string as a toast.
 */
package unnamed;

import com.norvanex.modulecommon.R;

public final class LoginInvalidNotifier implements Runnable {

    @Override
    public final void run() {
        MmkvPrefs.saveLoginMessage("");
        ToastUtils.showToastRes(R.string.loginInvalid);
    }
}
