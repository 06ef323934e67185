/*
 * Runnable that makes the activity's web container visible when run, doing nothing if
 * getWebContainer returns null at that moment.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

public final class ShowViewRunnable implements Runnable {
    public final HomeActivity activity;

    public ShowViewRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getWebContainer() != null) {
            activity.getWebContainer().setVisibility(View.VISIBLE);
        }
    }
}
