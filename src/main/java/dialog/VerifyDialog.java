package dialog;

import android.app.Activity;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulemain.R;

/**
 * Actions on one saved login: delete it or copy its password (both only after the device's
 * screen lock or biometrics confirm the owner), copy the site or the user name.
 */
public class VerifyDialog {
    /** What the list does with each action. */
    public interface Callback {
        /** The owner confirmed the removal of the login. */
        void onVerified();

        void copyPassword();

        void copyOrigin();

        void copyUsername();
    }

    private final Activity activity;
    private final String domain;
    private final String username;
    private Callback callback;

    public VerifyDialog(Activity activity, String domain, String username) {
        this.activity = activity;
        this.domain = domain;
        this.username = username;
    }

    public VerifyDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        String[] items = {activity.getString(R.string.delete), activity.getString(R.string.copy_pw),
                activity.getString(R.string.verify_copy_site), activity.getString(R.string.verify_copy_username)};
        BottomMenu.show((androidx.appcompat.app.AppCompatActivity) activity, items, (text, index) -> {
            if (callback == null) return;
            switch (index) {
                case 0:
                    verify(callback::onVerified);
                    break;
                case 1:
                    verify(callback::copyPassword);
                    break;
                case 2:
                    callback.copyOrigin();
                    break;
                case 3:
                    callback.copyUsername();
                    break;
            }
        }).setTitle(username == null || username.isEmpty() ? domain : domain + " · " + username);
    }

    /** Runs action once the owner is confirmed; without a screen lock the user is asked to set one. */
    private void verify(Runnable action) {
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        if (!(activity instanceof FragmentActivity)
                || BiometricManager.from(activity).canAuthenticate(authenticators) != BiometricManager.BIOMETRIC_SUCCESS) {
            android.widget.Toast.makeText(activity, R.string.please_set_pw, android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        action.run();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(domain)
                .setAllowedAuthenticators(authenticators)
                .build());
    }
}
