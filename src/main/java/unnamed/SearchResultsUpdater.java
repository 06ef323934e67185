/*
 * Runnable that reverses a result list and hands it to the search activity's history list. It does
 * this only if the query is empty or the URL field still shows the expected text. On the main
 * thread it updates at once; otherwise it posts a SearchResultUpdate to the UI thread.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class SearchResultsUpdater implements Runnable {
    public final SearchActivity activity;
    public final ArrayList results;
    public final String query;
    public final String expectedText;

    public SearchResultsUpdater(SearchActivity activity, ArrayList arrayList, String query, String expectedText) {
        this.activity = activity;
        this.results = arrayList;
        this.query = query;
        this.expectedText = expectedText;
    }

    @Override
    public final void run() {
        String query = this.query;
        String expectedText = this.expectedText;
        int i = SearchActivity.LIGHT_BG;
        ArrayList<? extends Object> arrayList = this.results;
        // The list is reversed in place, so the caller's list is reordered too, even when the
        // update is skipped.
        Collections.reverse(arrayList);
        try {
            // If the field no longer matches expectedText for a non-empty query, the results are
            // dropped.
            if (TextUtils.isEmpty(query) || TextUtils.equals(this.activity.urlEditText.getText().toString(), expectedText)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    this.activity.updateHistoryList((ArrayList) arrayList, false);
                } else {
                    this.activity.activity.runOnUiThread(new SearchResultUpdate(this.activity, arrayList, false));
                }
            }
        } catch (Exception e) {
            // Any exception in the check or the update is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
