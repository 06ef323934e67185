/*
 * Describes a strict-mode violation for a fragment added through a layout tag. It records the
 * target container and includes both fragment and container in the message.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

/**
 * Describes an attempt to add a fragment using a &lt;fragment&gt; tag.
 */
public final class FragmentTagException extends Violation {

    private final ViewGroup parentContainer;

    public FragmentTagException(@NonNull Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment "
                + fragment + " to container " + container);
        this.parentContainer = container;
    }

    /**
     * Returns the container passed at construction, which may be null.
     */
    public final ViewGroup getParentContainer() {
        return parentContainer;
    }
}
