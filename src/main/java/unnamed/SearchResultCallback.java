/*
 * Receives search results and hands them, with the original query and the expected text, to a
 * SearchResultsUpdater on the activity's UI thread. runOnUiThread runs the update at once when
 * already on that thread and posts it otherwise.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import java.util.ArrayList;

public final class SearchResultCallback implements HistorySearchManager.SearchCallback {
    public final SearchActivity activity;
    public final String query;

    public SearchResultCallback(SearchActivity searchActivity, String query) {
        this.activity = searchActivity;
        this.query = query;
    }

    @Override
    public final void onResult(String expectedText, ArrayList arrayList) {
        int i = SearchActivity.MODE_DEFAULT;
        SearchActivity searchActivity = this.activity;
        String query = this.query;
        searchActivity.runOnUiThread(new SearchResultsUpdater(searchActivity, arrayList, query, expectedText));
    }
}
