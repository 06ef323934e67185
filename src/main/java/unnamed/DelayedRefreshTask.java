package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

/**
 * Reloads the play history a moment after the screen opens, so positions the player saved while
 * it was closing show up.
 */
public final class DelayedRefreshTask implements Runnable {
    public final PlayerHistoryActivity activity;

    public DelayedRefreshTask(PlayerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoader(activity));
    }
}
