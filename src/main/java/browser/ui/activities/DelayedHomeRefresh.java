/*
 * Runnable that moves the home activity held by a refresh callback into state 4, clears
 * AppSettings' flagG when it is set, then calls refreshUi(false); any exception is printed and
 * swallowed.
 */
package browser.ui.activities;

import unnamed.AppSettings;

public final class DelayedHomeRefresh implements Runnable {
    public final HomeActivity.RefreshCallback owner;

    public DelayedHomeRefresh(final HomeActivity.RefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeActivity activity = owner.homeActivity;
        try {
            // Runs first, so a failure here skips both the flag reset and the refresh.
            activity.changeState(4);
            if (AppSettings.getInstance().flagG) {
                AppSettings.getInstance().flagG = false;
            }
            activity.refreshUi(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
