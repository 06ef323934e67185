/*
 * Runnable that ends the activity's current action mode, if one exists when run.
 */
package unnamed;

import android.view.ActionMode;

import browser.ui.activities.HomeActivity;

public final class ActionModeFinisher implements Runnable {
    public final HomeActivity activity;

    public ActionModeFinisher(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // Read at run time, so a mode started or cleared after construction is handled.
        ActionMode _actionMode = activity.actionMode;
        if(_actionMode != null)
            _actionMode.finish();

    }
}
