/*
 * Back-button handler for the downloads screen: a tap first leaves selection mode and closes the
 * activity only when no selection is active.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.DownloadedActivity;

public final class DownloadedBackClickListener implements View.OnClickListener {
    public final DownloadedActivity activity;

    public DownloadedBackClickListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null adapter counts as not selecting, so the tap finishes the activity.
        if (activity.adapter != null && activity.adapter.selectionMode) {
            activity.exitEditMode();
            // Returning here keeps one tap from both leaving edit mode and closing the screen.
            return;
        }
        activity.activity.finish();
    }
}
