/*
 * Click listener that finishes the given player history activity when its view is clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class CloseActivityClickListener implements android.view.View.OnClickListener {
    public final PlayerHistoryActivity activity;

    public CloseActivityClickListener(final PlayerHistoryActivity playerHistoryActivity) {
        this.activity = playerHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
