/*
 * Reacts to a true value from the observed source. If the fragment's d() check holds, it calls
 * f(). Otherwise it calls g with code 13 and a message, then calls b(2). On both paths it then
 * calls e(false) on the fragment's b_3 model, and a false value skips the whole block.
 */
package unnamed;

import androidx.biometric.R;

public final class FingerprintErrorObserver implements ValueObserver {
    public final androidx.biometric.c fragment;

    public FingerprintErrorObserver(androidx.biometric.c fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        if ((Boolean) value) {
            androidx.biometric.c biometricFragment = this.fragment;
            if (biometricFragment.d()) {
                biometricFragment.f();
            } else {
                androidx.biometric.i viewModel = biometricFragment.b_3;
                String message = viewModel.h;
                // When h is null, an empty message is used if c is set; otherwise the message
                // stays null and the default_error_msg string is passed to g instead.
                if (message == null) {
                    if (viewModel.c != null) {
                        message = "";
                    } else {
                        message = null;
                    }
                }
                biometricFragment.g(13, message == null ? biometricFragment.getString(R.string.default_error_msg) : message);
                biometricFragment.b(2);
            }
            biometricFragment.b_3.e(false);
        }
    }
}
