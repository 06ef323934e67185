package browser.view;

import android.view.View;

/**
 * Hides the entrance indicator of the page menu (runs on the UI thread).
 */
class IndicatorHideTask implements Runnable {
    final IndicatorVisibilityTask visibilityTask;

    IndicatorHideTask(IndicatorVisibilityTask visibilityTask) {
        this.visibilityTask = visibilityTask;
    }

    @Override
    public void run() {
        visibilityTask.initTask.setupTask.reside.mEntranceIndicatorView.setVisibility(View.GONE);
    }
}
