/*
 * An empty subclass of FragmentManager that adds nothing to its parent.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class AppFragmentManager extends FragmentManager {
}
