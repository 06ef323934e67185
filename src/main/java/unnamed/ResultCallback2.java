/*
 * Hands a HistoryPanel query's results to the panel only while the query's id still matches the
 * panel's current request id. It then stores the results and posts them to the UI thread.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class ResultCallback2 {
    public final HistoryPanel owner;
    public final int requestId;

    public ResultCallback2(HistoryPanel owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    public final void applyResults(ArrayList results) {
        HistoryPanel history = this.owner;
        int id = this.requestId;
        // A newer request changes history.requestId, so stale results are dropped. Request 3
        // finishing after request 4 has started is ignored.
        if (id == history.requestId) {
            history.videos = results;
            Activity activity = history.activity;
            if (activity != null) {
                activity.runOnUiThread(new DeferredResultPoster(history, id, results));
            }
        }
    }
}
