package unnamed;

import com.norvanex.modulefunc.views.MutiCtrolRecycleView;

/**
 * The video history menu row: 0 deletes the checked records, 1 switches the selection mode.
 */
public final class PosCallback implements MutiCtrolRecycleView.PosCallback {
    public final HistoryGroupFragment fragment;

    public PosCallback(HistoryGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int position) {
        if (position == 0) {
            fragment.confirmDelete();
        } else if (position == 1) {
            if (fragment.isEditMode()) {
                fragment.exitEditMode();
            } else {
                fragment.enterEditMode();
            }
        }
    }
}
