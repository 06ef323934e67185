/*
 * Runs SyncHistoryDao.purgeDeletedHistory and prints any exception instead of letting it escape
 * the runnable.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

import java.util.concurrent.LinkedBlockingQueue;

public final class QueueDrainTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        LinkedBlockingQueue pendingQueue = HomeActivity.pendingQueue;
        try {
            SyncHistoryDao.purgeDeletedHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
