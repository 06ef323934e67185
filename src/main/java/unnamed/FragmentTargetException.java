/*
 * A fragment strict-mode Violation that describes setting a target fragment with a request code on
 * a fragment. It keeps the target and the code for callers, and its message names the fragment,
 * the target and the code.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class FragmentTargetException extends Violation {
    private final Fragment targetFragment;
    private final int requestCode;

    public FragmentTargetException(Fragment fragment, Fragment targetFragment, int requestCode) {
        super(fragment, "Attempting to set target fragment " + targetFragment + " with request code " + requestCode
                + " for fragment " + fragment);
        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
    }

    public final Fragment getTargetFragment() {
        return this.targetFragment;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
