/*
 * Strict-mode violation for reading a fragment's retain-instance setting; its message ends with
 * the fragment's toString.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class RetainInstanceException extends androidx.fragment.app.strictmode.RetainInstanceUsageViolation {
    public RetainInstanceException(Fragment fragment) {
        super(fragment, "Attempting to get retain instance for fragment " + fragment);
    }
}
