/*
 * Handles a cloud request result: on success it casts the result to a String, imports it as
 * passwords, then passes the same object to the stored callback; failures do nothing.
 */
package unnamed;

import browser.ui.activities.settle.PassWordRainsActivity;

public final class PasswordListener implements CloudClient.ResultCallback {
    public final PasswordImportCallback listener;

    public PasswordListener(PasswordImportCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // A non-String result throws here, before the try, so the callback is not reached.
        String str = (String) obj;
        try {
            PassWordRainsActivity.importPasswords(str);
        } catch (Exception unused) {
            // import failures are ignored; the result is still passed on
        }
        listener.onResult(obj);
    }
}
