/*
 * Reads the INDICATORSHOW flag from CacheStore, which counts as true when unset, and only when it
 * is false posts IndicatorHideTask to the reside's activity through runOnUiThread.
 */
package browser.view;

import android.app.Activity;

import com.example.moduledatabase.prefs.CacheStore;

class IndicatorVisibilityTask implements Runnable {
    final PageMenuInitTask initTask;

    IndicatorVisibilityTask(PageMenuInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        boolean show = CacheStore.getBoolean("INDICATORSHOW", true);
        if (!show) {
            ((Activity) initTask.setupTask.reside.mContext).runOnUiThread(new IndicatorHideTask(this));
        }
    }
}
