/*
 * Runnable that, when run, asks the held HomeActivity to refresh its adboard card using the view
 * captured at construction.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

public final class AdboardCardUpdater implements Runnable {

    public final HomeActivity activity;

    public final View view;

    public AdboardCardUpdater(final HomeActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.updateAdboardCard(view);
    }
}
