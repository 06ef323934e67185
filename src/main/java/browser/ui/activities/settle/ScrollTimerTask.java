/*
 * On each tick of the Timer thread, posts a fresh ScrollRunnable to the activity's UI thread,
 * since views may only be changed there.
 */
package browser.ui.activities.settle;

import browser.view.SelectHorzView;

import java.util.TimerTask;

public final class ScrollTimerTask extends TimerTask {
    public final HomeSettleActivity activity;
    public final SelectHorzView selectView;
    public ScrollTimerTask(final HomeSettleActivity activity, final SelectHorzView selectView) {
        this.activity = activity;
        this.selectView = selectView;
    }
    @Override
    public void run() {
        Runnable scrollRunnable = new ScrollRunnable(this);
        activity.runOnUiThread(scrollRunnable);
    }
}
