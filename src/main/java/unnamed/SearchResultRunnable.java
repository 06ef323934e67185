/*
 * Deferred history search that runs only if its activity is not destroyed and no newer search has
 * started since it was queued.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

public final class SearchResultRunnable implements Runnable {
   public final SearchBaseActivity activity;
   public final int requestId;
   public final String query;
   public final HistorySearchManager.SearchCallback callback;

   public SearchResultRunnable(SearchBaseActivity activity, int requestId, String query, HistorySearchManager.SearchCallback callback) {
      this.activity = activity;
      this.requestId = requestId;
      this.query = query;
      this.callback = callback;
   }

   @Override
   public final void run() {
      SearchBaseActivity activity = this.activity;
      if (!activity.destroyed) {
         int current = activity.searchSequence.get();
         // The request id must still equal the activity's current sequence. For example, with
         // requests 5 and 6 queued, request 5 finds 6 and does nothing. The result callback is
         // wrapped with the same id.
         if (this.requestId == current) {
            HistorySearchManager manager = HistorySearchManager.getInstance();
            SearchResultCallback2 resultCallback = new SearchResultCallback2(activity, this.requestId, this.callback);
            manager.searchHistory(this.query, resultCallback);
         }
      }
   }
}
