/*
 * Handles tab position picks in the downloaded-items screen. Position 0 opens the add-task dialog.
 * Position 1 shows the edit settle view in place of the settle view, slides it in from the right
 * and schedules a follow-up task. Every other position does nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.ui.activities.DownloadedActivity;

import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.modulemain.R;

public final class DownloadedTabListener implements MutiCtrolRecycleView.PosCallback {
    public final DownloadedActivity activity;

    @Override
    public final void onSelect(int i) {
        Animation load;
        if (i != 0) {
            if (i != 1) {
                return;
            }
            DownloadedActivity downloadedActivity = this.activity;
            downloadedActivity.editSettleView.setVisibility(View.VISIBLE);
            downloadedActivity.settleView.setVisibility(View.GONE);
            load = AnimationUtils.loadAnimation(downloadedActivity.activity, R.anim.slide_in_right);
            downloadedActivity.editSettleView.startAnimation(load);
            // The FontListLoader task runs on the view's message queue 500 ms after the slide-in
            // animation starts.
            downloadedActivity.editSettleView.postDelayed(new FontListLoader(downloadedActivity, 0), 500L);
            return;
        }
        this.activity.showAddTaskDialog();
    }

    public DownloadedTabListener(DownloadedActivity downloadedActivity) {
        this.activity = downloadedActivity;
    }
}
