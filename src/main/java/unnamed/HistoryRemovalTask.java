/*
 * Deletes the search-history entry at a list position for a SearchActivity, removing stored
 * records through SearchHistoryDao and HistorySearchManager. It then shows a copy of resultList
 * without that position on the main thread. Any exception, such as an out-of-range position, is
 * printed and swallowed.
 */
package unnamed;

import android.os.Looper;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import java.util.ArrayList;

public final class HistoryRemovalTask implements Runnable {
    public final SearchActivity activity;
    public final int position;

    public HistoryRemovalTask(SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchActivity searchActivity = this.activity;
        int i = this.position;
        int i2 = SearchActivity.LIGHT_BG;
        try {
            HomeHistoryBean item = searchActivity.suggestionAdapter.getItem(i);
            SearchHistoryDao.deleteBefore(SearchHistoryDao.getSearchTime(item.name));
            HistorySearchManager.getInstance().removeHistory(item);
            ArrayList arrayList = new ArrayList(searchActivity.resultList);
            arrayList.remove(i);
            // On the main looper the list is applied directly; otherwise a SearchResultUpdate is
            // posted with runOnUiThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                searchActivity.updateHistoryList(arrayList, true);
            } else {
                searchActivity.runOnUiThread(new SearchResultUpdate(searchActivity, arrayList, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
