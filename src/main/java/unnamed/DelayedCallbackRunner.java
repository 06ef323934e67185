/*
 * Deferred refresh for a HistoryPanel. It applies the panel's current groups only if targetIndex
 * still equals the panel's requestId and the panel is showing, so results from a superseded
 * request are dropped.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class DelayedCallbackRunner implements Runnable {
    public final boolean postFlag;
    public final HistoryPanel view;
    public final int targetIndex;

    public DelayedCallbackRunner(HistoryPanel view, int targetIndex, boolean postFlag) {
        this.view = view;
        this.targetIndex = targetIndex;
        this.postFlag = postFlag;
    }

    @Override
    public void run() {
        HistoryPanel panel = view;
        int index = targetIndex;
        boolean postFlag = this.postFlag;
        if (index == panel.requestId && panel.isShowing()) {
            panel.setWebHistory(panel.groups);
            // With postFlag set, on the web tab and with an empty query, the sync runnable is
            // rescheduled 800 ms out. Removing it first leaves a single pending copy on
            // anchorView.
            if (postFlag) {
                Runnable runnable = panel.syncRunnable;
                View view = panel.anchorView;
                if (view != null && panel.webTab) {
                    if (TextUtils.isEmpty(panel.query)) {
                        view.removeCallbacks(runnable);
                        panel.anchorView.postDelayed(runnable, 800L);
                    }
                }
            }
        }
    }
}
