/*
 * Click listener that closes the given SimpleListActivity by calling finish on any click,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.base.SimpleListActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final SimpleListActivity activity;

    public FinishOnClickListener(final SimpleListActivity simpleListActivity) {
        this.activity = simpleListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
