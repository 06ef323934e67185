/*
 * Asks the user to confirm their identity before a WebAuthn step and reports the outcome through
 * WebAuthnCallback. authenticate shows a BiometricPrompt when the activity is a FragmentActivity,
 * and otherwise falls back to a yes/no message dialog. findCurrentActivity lets a caller with no
 * activity at hand get the current one through reflection on ActivityProvider. Every prompt error,
 * cancel or dismissal is reported as onCancel.
 */
package com.norvanex.modulewebgecko.webauthn;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.kongzue.dialog.v3.MessageDialog;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.Executor;

import lifecycle.ActivityProvider;

/**
 * WebAuthn authentication helper
 * Works with BiometricPrompt for fingerprint/face authentication
 */
public final class WebAuthnHelper {

    /**
     * Receives the outcome of authenticate or showConfirmDialog; callbacks from the biometric path
     * run on the main thread.
     */
    public interface WebAuthnCallback {
        void onSuccess();

        void onCancel();
    }

    public static Activity findCurrentActivity() {
        try {
            Class<?> provider = ActivityProvider.class;
            // Looks up the static no-argument method getCurrentActivity by reflection and invokes
            // it with a null receiver.
            Method getCurrent = provider.getMethod("getCurrentActivity");
            Object current = getCurrent.invoke(null);
            if (current instanceof Activity) {
                return (Activity) current;
            }
        } catch (Exception e) {
            // ignore
        }
        // Returns null when the lookup or invoke throws, or when the method returns something that
        // is not an Activity.
        return null;
    }

    /**
     * Anything that is not an AppCompatActivity, null included, gets onCancel at once, because
     * MessageDialog needs an AppCompatActivity.
     */
    private static void showConfirmDialog(Activity activity, String message, WebAuthnCallback callback) {
        if (!(activity instanceof AppCompatActivity)) {
            callback.onCancel();
            return;
        }
        // A one-element array so the lambdas can set it. It stops the dismiss listener from
        // sending a second callback after a button has already answered.
        final boolean[] responded = new boolean[1];
        MessageDialog.show((AppCompatActivity) activity,
                message,
                "确认以继续",
                "确认",
                "取消")
                .setOnOkButtonClickListener((dialog, v) -> {
                    responded[0] = true;
                    callback.onSuccess();
                    return false;
                })
                .setOnCancelButtonClickListener((dialog, v) -> {
                    responded[0] = true;
                    callback.onCancel();
                    return false;
                })
                .setOnDismissListener(() -> {
                    // A dismissal with no button press, such as a back press, counts as a cancel.
                    if (!responded[0]) callback.onCancel();
                });
    }

    /**
     * Authenticate using biometric/device credentials.
     * When the prompt cannot verify the user (lockout, nothing enrolled, no hardware), it cancels.
     */
    public static void authenticate(final Activity activity, final String message, final WebAuthnCallback callback) {
        // Null or a plain Activity takes the dialog path, because BiometricPrompt needs a
        // FragmentActivity to host its fragment.
        if (!(activity instanceof FragmentActivity)) {
            showConfirmDialog(activity, message, callback);
            return;
        }

        final FragmentActivity act = (FragmentActivity) activity;

        // The main executor makes all three prompt callbacks run on the UI thread.
        Executor executor = ContextCompat.getMainExecutor(activity);

        BiometricPrompt biometricPrompt = new BiometricPrompt(act, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // User cancelled or pressed the negative button
                        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                                errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            callback.onCancel();
                        } else {
                            Objects.toString(errString);
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // biometric not recognized, prompt stays open
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // Authentication success
                        callback.onSuccess();
                    }
                });

        // No negative button is set, because the builder rejects one when DEVICE_CREDENTIAL is
        // allowed; the system prompt supplies its own cancel.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(message)
                .setSubtitle("验证您的身份以继续")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();

        // Returns at once. The result arrives later through the AuthenticationCallback above.
        biometricPrompt.authenticate(promptInfo);
    }
}
