package unnamed;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import java.util.ArrayList;

/**
 * Shows a new suggestion list in the search screen, on the UI thread.
 */
public final class SearchResultUpdate implements Runnable {
    public final SearchActivity activity;
    public final ArrayList<HomeHistoryBean> results;
    public final boolean isAttention;

    public SearchResultUpdate(SearchActivity activity, ArrayList results, boolean isAttention) {
        this.activity = activity;
        this.results = results;
        this.isAttention = isAttention;
    }

    @Override
    public final void run() {
        activity.updateHistoryList(results, isAttention);
    }
}
