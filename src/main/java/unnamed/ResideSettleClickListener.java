/*
 * A click listener that, on every click, saves the menu order of the activity it was built with.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.ResideSettleActivity;

public final class ResideSettleClickListener implements View.OnClickListener {
    public final ResideSettleActivity activity;

    public ResideSettleClickListener(ResideSettleActivity resideSettleActivity) {
        this.activity = resideSettleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored; only the stored activity is used.
        ResideSettleActivity.saveMenuOrder(this.activity);
    }
}
