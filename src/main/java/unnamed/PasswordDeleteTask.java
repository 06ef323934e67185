/*
 * Deletes one saved login off the calling thread. It removes the login from Firefox sync, then
 * from PasswordStore in two separate calls, and finally runs the store's change callback. Each
 * step has its own try block, so a failure in one step does not stop the later ones.
 */
package unnamed;

import android.text.TextUtils;

import org.mozilla.geckoview.Autocomplete;

public final class PasswordDeleteTask implements Runnable {
    public final Autocomplete.LoginEntry entry;
    public final String password;

    public PasswordDeleteTask(Autocomplete.LoginEntry entry, String password) {
        this.entry = entry;
        this.password = password;
    }

    @Override
    public final void run() {
        Autocomplete.LoginEntry loginEntry = this.entry;
        try {
            String origin = loginEntry.formActionOrigin;
            // When formActionOrigin is empty or exactly "javascript:", the page origin is used as
            // the sync key instead.
            if (TextUtils.isEmpty(origin) || TextUtils.equals(origin, "javascript:")) {
                origin = loginEntry.origin;
            }
            custom.FirefoxSyncManager.getInstance(null).removeLogin(origin, loginEntry.username, loginEntry.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String passwordRef = this.password;
        // The two PasswordStore removals are tried separately. An error from the first is ignored
        // without a trace, while one from the second is printed.
        try {
            PasswordStore.removeEntryForOrigin(loginEntry, passwordRef);
        } catch (Exception e2) {
        }
        try {
            PasswordStore.removeEntry(loginEntry, passwordRef);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Runnable runnable = PasswordStore.onChangeCallback;
        // The callback runs only when it is set and PasswordStore.callbackSuppressed is false. It
        // runs whether or not the removals above succeeded.
        if (!PasswordStore.callbackSuppressed && runnable != null) {
            runnable.run();
        }
    }
}
