package unnamed;

import android.view.View;

import com.norvanex.modulecommon.activitys.LightApp;

/**
 * Runs a second after a light app starts: when no page view was built (the launch carried no
 * program), the loading view is taken down so the screen does not stay on it.
 */
public final class LightAppDelayedTask implements Runnable {
    public final LightApp activity;

    public LightAppDelayedTask(LightApp activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.fullScreenHelper != null) {
            return;
        }
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
