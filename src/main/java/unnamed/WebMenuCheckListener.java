/*
 * Reloads the web menu items whenever the radio selection changes.
 */
package unnamed;

import android.widget.RadioGroup;

import browser.ui.activities.settle.WebMenuSettleActivity;

public final class WebMenuCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final WebMenuSettleActivity activity;

    public WebMenuCheckListener(final WebMenuSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        WebMenuSettleActivity activity = this.activity;
        // The id is stored before loadMenuItems runs, so the reload can read the new selection.
        activity.checkedId = checkedId;
        activity.loadMenuItems();
    }
}
