package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;

import java.util.ArrayList;

/**
 * Pool task of the AI search screen for an empty box: shows the saved searches (newest first)
 * under it.
 */
public final class LoadHistoryTask implements Runnable {
    public final SearchAiActivity activity;

    public LoadHistoryTask(SearchAiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.destroy) return;
        HistorySearchManager.getInstance().searchHistory("", new HistorySearchManager.SearchCallback() {
            @Override
            public void onResult(String input, ArrayList list) {
                SuggestionLoadTask.showRows(activity, list);
            }
        });
    }
}
