package unnamed;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.mozilla.geckoview.GeckoResult;

/**
 * A page's passkey call asks that the device owner be verified: the screen lock or biometrics
 * prompt shows the page's reason. The page gets {"uv":true}, or a NotAllowedError JSON when the
 * owner cannot be or is not verified.
 */
public final class UserVerificationTask implements Runnable {
    public final Context context;
    public final GeckoResult<String> result;
    public final String reason;

    public UserVerificationTask(Context context, GeckoResult<String> result, String reason) {
        this.context = context;
        this.result = result;
        this.reason = reason;
    }

    @Override
    public final void run() {
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        if (!(this.context instanceof FragmentActivity)
                || BiometricManager.from(this.context).canAuthenticate(authenticators) != BiometricManager.BIOMETRIC_SUCCESS) {
            this.result.complete(WebAuthnHelper.errorJson("NotAllowedError", "user verification unavailable"));
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) this.context, ContextCompat.getMainExecutor(this.context),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
                        UserVerificationTask.this.result.complete("{\"uv\":true}");
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        UserVerificationTask.this.result.complete(WebAuthnHelper.errorJson("NotAllowedError", String.valueOf(errString)));
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(this.reason)
                .setAllowedAuthenticators(authenticators)
                .build());
    }
}
