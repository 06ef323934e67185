/*
 * Wraps a search callback so that results reach it only while the activity is not destroyed and
 * only for the latest request. A result whose requestId differs from the activity's current search
 * sequence value is stale and is dropped.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.ArrayList;

public final class SearchResultCallback2 implements HistorySearchManager.SearchCallback {

    public final SearchBaseActivity activity;
    public final int requestId;
    public final HistorySearchManager.SearchCallback callback;

    public SearchResultCallback2(SearchBaseActivity activity, int requestId,
                                 HistorySearchManager.SearchCallback callback) {
        this.activity = activity;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onResult(String query, ArrayList results) {
        if (activity.destroyed) return;
        if (requestId == activity.searchSequence.get()) {
            callback.onResult(query, results);
        }
    }
}
