/*
 * Runnable that calls runScheduledUpdate on the held home activity, so the update can be posted
 * for later.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

public final class HomeRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runScheduledUpdate();
    }
}
