package unnamed;

import com.norvanex.modulecommon.activitys.LightAppMenuBaseActivity;

/**
 * Forwards a selected menu item to the activity.
 */
public final class ActivityMenuListener implements LightAppMenu.ItemSelectionListener {
    public final LightAppMenuBaseActivity activity;


    public ActivityMenuListener(final LightAppMenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(LightAppMenu.ItemSelection selection) {
        // Only selection.action reaches the activity; the rest of the selection is dropped.
        activity.handleMenuAction(selection.action);
    }
}
