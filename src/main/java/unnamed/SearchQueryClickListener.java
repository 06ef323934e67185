/*
 * Click handler that runs the player-history search with the current text of the activity's search
 * field.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class SearchQueryClickListener implements View.OnClickListener {
    public final PlayerHistoryActivity activity;

    public SearchQueryClickListener(PlayerHistoryActivity playerHistoryActivity) {
        this.activity = playerHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        // An empty field still triggers a search, with an empty string.
        this.activity.searchHistory(this.activity.searchEdit.getText().toString());
    }
}
