/*
 * Click listener that clears the shelf search field, removes its focus and then reloads the book
 * shelf.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final ReadShelfActivity activity;

    public SearchClearListener(final ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedView) {
        ReadShelfActivity activity = this.activity;
        // The field is emptied before the reload is called.
        activity.searchInput.setText("");
        activity.searchInput.clearFocus();
        ReadShelfActivity.loadBookShelf(activity);
    }
}
