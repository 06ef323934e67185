/*
 * Clear-search handler for PlayerHistoryActivity: it empties and unfocuses the search box, then
 * hands a PlayerHistoryLoader for the activity to GeekThreadPools instead of running it on the
 * click thread.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final PlayerHistoryActivity activity;

    public ClearSearchClickListener(final PlayerHistoryActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        PlayerHistoryActivity activity = this.activity;
        activity.searchEdit.setText("");
        activity.searchEdit.clearFocus();
        GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoader(activity));
    }
}
