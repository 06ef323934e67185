/*
 * Interface for a component that can be attached to a view under a parent and have its visibility
 * set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewHost
{
    void attachTo(final View view, final ViewGroup parent);
    
    void setVisibility(final int visibility);
}
