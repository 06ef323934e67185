package unnamed;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import browser.ui.activities.settle.BackupSettleActivity;

/**
 * Opens the WebDAV transfer progress dialog (title, stage, bar, percent, size) on first use and
 * shows the given stage in it; later calls only update it.
 */
public final class TransferProgressRunnable implements Runnable {
    public final BackupSettleActivity activity;
    public final boolean upload;
    public final String title;
    public final String stage;
    public final long total;

    public TransferProgressRunnable(BackupSettleActivity activity, boolean upload, String title, String stage, long total) {
        this.activity = activity;
        this.upload = upload;
        this.title = title;
        this.stage = stage;
        this.total = total;
    }

    @Override
    public final void run() {
        if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
            BackupSettleActivity.dismissDialogs(activity);
            int pad = ScreenUtils.dpToPx(20.0F);
            LinearLayout layout = new LinearLayout(activity.swipeActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            activity.titleView = new TextView(activity.swipeActivity);
            activity.titleView.setTextSize(17.0F);
            activity.messageView = new TextView(activity.swipeActivity);
            activity.progressBar = new ProgressBar(activity.swipeActivity, null, android.R.attr.progressBarStyleHorizontal);
            activity.progressBar.setMax(100);
            activity.percentView = new TextView(activity.swipeActivity);
            activity.detailView = new TextView(activity.swipeActivity);
            layout.addView(activity.titleView);
            layout.addView(activity.messageView);
            layout.addView(activity.progressBar);
            layout.addView(activity.percentView);
            layout.addView(activity.detailView);
            activity.alertDialog = new AlertDialog.Builder(activity.swipeActivity)
                    .setView(layout)
                    .setCancelable(false)
                    .create();
            activity.alertDialog.show();
        }
        BackupSettleActivity.updateTransferProgress(activity, title, stage, 0, 0L, total);
    }
}
