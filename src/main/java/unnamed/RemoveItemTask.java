package unnamed;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;

import java.util.ArrayList;

/**
 * Pool task of the AI search screen: deletes the saved search of a row swiped away (or deleted
 * from its menu) and shows the list without it.
 */
public final class RemoveItemTask implements Runnable {
    public final SearchAiActivity activity;
    public final int position;

    public RemoveItemTask(SearchAiActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            HomeHistoryBean item = (HomeHistoryBean) activity.history.get(position);
            SearchHistoryDao.deleteBefore(SearchHistoryDao.getSearchTime(item.name));
            HistorySearchManager.getInstance().removeHistory(item);
            ArrayList<HomeHistoryBean> rows = new ArrayList<>(activity.history);
            rows.remove(position);
            SuggestionLoadTask.showRows(activity, rows);
        } catch (Exception e) {
            // A stale position leaves the list as it was.
            e.printStackTrace();
        }
    }
}
