/*
 * The search view's cancel: drops the selection and shows the whole list again.
 */
package unnamed;

import com.norvanex.modulebase.views.CommonSearchView;

public final class CancelListenerHolder implements CommonSearchView.CancelListener {
    public final BaseGroupFragment owner;

    public CancelListenerHolder(BaseGroupFragment baseGroupFragment) {
        this.owner = baseGroupFragment;
    }

    @Override
    public final void onCancel() {
        if (owner.adapter != null) {
            owner.adapter.selectedChildIds.clear();
            owner.adapter.selectedGroupNames.clear();
        }
        owner.refresh();
    }
}
