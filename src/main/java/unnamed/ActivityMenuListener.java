package unnamed;

import com.norvanex.modulecommon.activitys.LightAppMenuBaseActivity;

/**
 * Forwards a selected menu item to the activity.
 */
public final class ActivityMenuListener implements ItemSelectionHelper.ItemSelectionListener {
    public final LightAppMenuBaseActivity activity;


    public ActivityMenuListener(final LightAppMenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(ItemSelectionHelper.ItemSelection selection) {
        // Only selection.id reaches the activity; the rest of the selection is dropped.
        activity.handleMenuAction(selection.id);
    }
}
