/*
 * Holds a BaseGroupFragment for the search view's cancel callback and declares no methods of its
 * own.
 */
package unnamed;

import com.norvanex.modulebase.views.CommonSearchView;

public final class CancelListenerHolder implements CommonSearchView.CancelListener {
    public final BaseGroupFragment owner;

    public CancelListenerHolder(BaseGroupFragment baseGroupFragment) {
        this.owner = baseGroupFragment;
    }
}
