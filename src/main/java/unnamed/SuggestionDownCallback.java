package unnamed;

import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

/**
 * A downward swipe on the suggestion list closes the search screen.
 */
public final class SuggestionDownCallback implements SlideCutListView.DownCallback {
    public final SearchActivity activity;

    public SuggestionDownCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeDown() {
        activity.finish();
    }
}
