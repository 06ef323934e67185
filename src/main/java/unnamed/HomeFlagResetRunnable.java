/*
 * Clears the home activity's pendingFlag when run.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

public final class HomeFlagResetRunnable implements Runnable {
	public final HomeActivity activity;

	public HomeFlagResetRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.pendingFlag = false;
	}
}
