/*
 * Runnable that closes the home activity's overlay, passing no close listener.
 */
package browser.ui.activities;

public final class HomeDismissRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeDismissRunnable(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeOverlay(null);
    }
}
