package unnamed;

import android.view.View;

import browser.ui.activities.DownloadedActivity;

/** Tap on the empty downloads hint: opens the add-task dialog. */
public final class HintClickListener implements View.OnClickListener {
    public final DownloadedActivity activity;

    public HintClickListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddTaskDialog();
    }
}
