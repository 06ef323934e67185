/*
 * Turns the user's choice in a WebAuthnModeDialog into a request JSON that is passed to the result
 * callback.
 */
package unnamed;

import android.app.Activity;

public final class WebAuthnCallback implements WebAuthnModeDialog.Callback {

    public final Activity activity;
    public final ResultCallback3 callback;

    public WebAuthnCallback(Activity activity, ResultCallback3 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        String requestJson = WebAuthnHelper.buildRequestJson(-1);
        callback.onResult(requestJson);
    }

    @Override
    public void onModeSelected(int mode) {
        ResultCallback3 cb = callback;

        // Mode 2 needs a sync account. Without one, the account-required dialog is shown, the
        // result is built with -1 as on cancel, and the mode is not saved.
        if (mode == 2) {
            boolean hasAccount = WebAuthnHelper.hasSyncAccount();
            if (!hasAccount) {
                Activity activity = this.activity;
                WebAuthnModeDialog.showAccountRequired(activity);
                String requestJson = WebAuthnHelper.buildRequestJson(-1);
                cb.onResult(requestJson);
                return;
            }
        }

        // Only an accepted mode is stored, under WEBAUTHN_MODEv2, before the result is delivered.
        MmkvPrefs.putInt(mode, "WEBAUTHN_MODEv2");
        String requestJson = WebAuthnHelper.buildRequestJson(mode);
        cb.onResult(requestJson);
    }
}
