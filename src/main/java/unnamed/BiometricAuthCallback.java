/*
 * Routes two overridden calls to an AuthResultCallback: a() sends codes 10 and 13 to onCancelled
 * and any other code to the passkey confirm dialog, built from the stored activity and title. b()
 * completes the result held by the callback's this$0 with "ok".
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

//Callback for biometric authentication
public final class BiometricAuthCallback extends androidx.biometric.g.a {
    public final AuthResultCallback callback;
    public final FragmentActivity activity;
    public final String title;

    public BiometricAuthCallback(AuthResultCallback callback, FragmentActivity activity, String title) {
        this.callback = callback;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void a(int errorCode, CharSequence errorCodeString) {
        // 10、13 为取消类错误码
        if ( errorCode == 10
                || errorCode == 13 ) {
            callback.onCancelled();
        } else {
            Objects.toString(errorCodeString);

            // Other errors: fall back to the passkey confirm dialog
            PasskeyConfirmDialog.showPasskeyConfirm(activity, title, callback);
        }
    }

    @Override
    public void b() {

        callback.this$0.result.complete("ok");
    }
}
