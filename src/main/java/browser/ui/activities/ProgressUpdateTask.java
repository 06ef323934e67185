package browser.ui.activities;

import android.content.Context;

/**
 * Applies a download's progress to the main screen's progress bar, if one exists.
 */
public class ProgressUpdateTask implements Runnable {

    final Context context;
    final int progress;

    public ProgressUpdateTask(final Context context, final int progress) {
        this.context = context;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (context instanceof HomeActivity && ((HomeActivity) context).progressBar != null) {
            ((HomeActivity) context).progressBar.setProgress(progress);
        }
    }
}
