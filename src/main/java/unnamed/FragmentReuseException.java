/*
 * Strict-mode violation raised when a fragment is reused under an earlier ID; the message names
 * the fragment and that ID, and getPreviousFragmentId returns the ID.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class FragmentReuseException extends Violation {
    private final String previousFragmentId;

    public FragmentReuseException(Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        this.previousFragmentId = previousFragmentId;
    }

    public final String getPreviousFragmentId() {
        return this.previousFragmentId;
    }
}
