package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

/**
 * A touch on the suggestion list while it holds no rows closes the search screen. The touch is
 * never consumed.
 */
public final class SuggestionTouchListener implements View.OnTouchListener {
    public final SearchActivity activity;

    public SuggestionTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SearchActivity activity = this.activity;
        if (activity.suggestionList != null && activity.suggestionList.getAdapter() != null
                && activity.suggestionList.getAdapter().getCount() == 0) {
            activity.finish();
        }
        return false;
    }
}
