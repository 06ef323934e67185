/*
 * Deletes the search-history entry at a list position for a SearchPopActivity through
 * SearchHistoryDao and HistorySearchManager. It then posts PopupDismissTask for that position with
 * runOnUiThread, which runs it at once when already on the UI thread. Any exception, such as an
 * out-of-range position or a failed cast, is printed and swallowed.
 */
package unnamed;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

public final class PopupRemovalTask implements Runnable {
    public final SearchPopActivity activity;
    public final int position;

    public PopupRemovalTask(SearchPopActivity searchPopActivity, int i) {
        this.activity = searchPopActivity;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchPopActivity searchPopActivity = this.activity;
        int i = this.position;
        int i2 = SearchPopActivity.MODE_POP;
        try {
            HomeHistoryBean device = (HomeHistoryBean) searchPopActivity.resultList.get(i);
            SearchHistoryDao.deleteBefore(SearchHistoryDao.getSearchTime(device.name));
            HistorySearchManager.getInstance().removeHistory(device);
            searchPopActivity.runOnUiThread(new PopupDismissTask(searchPopActivity, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
