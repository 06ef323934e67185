/*
 * Hands history-search results to SearchPopActivity on its UI thread. The result source and items
 * are bundled with the keyword given at construction into a DispatchTask2 whose last argument is
 * 1.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

import java.util.ArrayList;

public final class SearchPopCallback implements HistorySearchManager.SearchCallback {
    public final SearchPopActivity activity;
    public final String keyword;

    public SearchPopCallback(SearchPopActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void onResult(String source, ArrayList items) {
        int mode = SearchPopActivity.MODE_POP;
        Activity activity = this.activity;
        String originalQuery = this.keyword;
        // The items list is passed on as is, without a copy.
        activity.runOnUiThread(new DispatchTask2(activity, originalQuery, source, items, 1));
    }
}
