/*
 * Click handler that dismisses the shared ResideUtil instance for the box's activity, creating
 * that instance first if needed.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;
import browser.view.CustomBox;

public final class ResideDismissClickListener implements View.OnClickListener {
    public final CustomBox box;

    public ResideDismissClickListener(final CustomBox box) {
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        // The box's context must be a HomeActivity, or the cast throws ClassCastException.
        ResideUtil.getOrCreateInstance((HomeActivity) this.box.context).dismiss();
    }
}
