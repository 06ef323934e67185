/*
 * Polls a SpeedMeter on a java.util.Timer and hands each rate string to a callback. start replaces
 * any running timer with a new one that fires after initialDelay and then every period
 * milliseconds, and stop cancels both the task and the timer. The two setters only take effect on
 * the next start.
 */
package app.web;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedMonitor {
    private Context context;
    private SpeedMeter speedMeter;
    private SpeedCallback callback;
    private long initialDelay = 1000;
    private long period = 1000;
    private int uid = -101011010;
    private SpeedTimerTask timerTask;
    private Timer timer;

    public interface SpeedCallback {
        void onSpeed(String speed);
    }

    public SpeedMonitor(Context context, SpeedMeter meter, SpeedCallback callback) {
        this.context = context;
        this.speedMeter = meter;
        this.callback = callback;
    }

    public SpeedMonitor setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
        return this;
    }

    public SpeedMonitor setPeriod(long period) {
        this.period = period;
        return this;
    }

    public void start() {
        // Each call creates a new Timer thread after stopping any earlier one. stop cancels the
        // last task and its Timer.
        stop();
        timer = new Timer();
        timerTask = new SpeedTimerTask(context, speedMeter, callback, uid);
        timer.schedule(timerTask, initialDelay, period);
    }

    /**
     * Works before start and when called twice in a row, because each field is checked for null
     * first.
     */
    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static class SpeedTimerTask extends TimerTask {
        private Context context;
        private SpeedMeter speedMeter;
        private SpeedCallback callback;
        private int uid;

        public SpeedTimerTask(Context context, SpeedMeter meter, SpeedCallback callback, int uid) {
            this.context = context;
            this.callback = callback;
            this.speedMeter = meter;
            this.uid = uid;
        }

        /**
         * Runs on the Timer's background thread, so a callback that touches views has to switch to
         * the main thread itself. Every exception is swallowed here, which keeps a throwing meter
         * or callback from ending the Timer thread and stopping later ticks.
         */
        @Override
        public void run() {
            try {

                if (speedMeter != null && callback != null) {
                    // Measures with the app's own uid, read from context on each tick.
                    String speed = speedMeter.getSpeedText(context.getApplicationInfo().uid);
                    callback.onSpeed(speed);
                }
            } catch (Exception e) {

            }
        }
    }
}
