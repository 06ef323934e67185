/*
 * Runnable that calls navSession() on the HomeActivity given to its constructor, so that call can
 * be posted or scheduled as a task.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

import java.util.concurrent.LinkedBlockingQueue;

public final class HomeLoadTask implements Runnable {
    public final HomeActivity activity;

    public HomeLoadTask(final HomeActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        LinkedBlockingQueue<QueuedAction> queue = HomeActivity.pendingQueue;
        activity.navSession();
    }
}
