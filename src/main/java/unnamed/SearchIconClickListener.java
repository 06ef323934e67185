package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

/**
 * The delete icon of the search screen offers to clear the search and sync history (only while
 * the box is empty).
 */
public final class SearchIconClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchIconClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.showClearDataDialog();
    }
}
