/*
 * Holds the period, start time and task of a repeating network-speed sampler for the video player.
 * On each run, StatsTask reads a speed string keyed by this app's uid. It then posts a
 * SpeedTextUpdater to the application handler, so the controller's text changes on that handler's
 * thread rather than on the timer thread.
 */
package unnamed;

import android.content.Context;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleplayer.videocontroller.SpeedTextUpdater;
import com.norvanex.moduleplayer.videocontroller.VideoControllerBase$SpeedCallback;

import java.util.TimerTask;

public final class VideoStatsTimer {
    public long periodMillis;
    public long startMillis;
    public StatsTask task;

    public static final class StatsTask extends TimerTask {
        public final Context context;
        public final TrafficStatsReader stats;
        public final VideoControllerBase$SpeedCallback controller;

        public StatsTask(Context context, TrafficStatsReader stats, VideoControllerBase$SpeedCallback controller) {
            this.context = context;
            this.stats = stats;
            this.controller = controller;
        }

        @Override
        public final void run() {
            try {
                // A missing reader or controller makes the run do nothing.
                if (this.stats != null && this.controller != null) {
                    String speed = this.stats.readSpeed(context.getApplicationInfo().uid);
                    // A TimerTask runs on the Timer's background thread, so the update is posted
                    // instead of being applied directly.
                    BaseApplication.getAppContext().getHandler().post(new SpeedTextUpdater(this.controller, speed));
                }
            } catch (Exception e) {
            }
        }
    }
}
