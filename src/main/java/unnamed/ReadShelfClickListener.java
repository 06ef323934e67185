/*
 * Click handler that filters the read-shelf book list by the search box's current text.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;

public final class ReadShelfClickListener implements View.OnClickListener {
    public final ReadShelfActivity activity;
    public ReadShelfClickListener(ReadShelfActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The text is read at click time, so an empty box passes an empty string.
        activity.filterBooks(activity.searchInput.getText().toString());
    }
}
