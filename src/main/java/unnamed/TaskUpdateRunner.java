/*
 * Runnable that loads search history and passes the results to the host fragment on the UI thread.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class TaskUpdateRunner implements Runnable {
    public final HomeSearchFragment host;

    public TaskUpdateRunner(final HomeSearchFragment host1) {
        this.host = host1;
    }

    @Override
    public final void run() {
        // The search is given a null query. Results are posted through runOnUiThread as a
        // SearchResultTask, so they reach the host on the UI thread whatever thread delivers them.
        // host.activity must be an Activity or the cast throws.
        HistorySearchManager.getInstance().searchHistory(null, new HistorySearchManager.SearchCallback() {
            @Override
            public void onResult(String query, ArrayList results) {
                ((Activity) host.activity).runOnUiThread(new SearchResultTask(host, results));
            }
        });
    }
}
