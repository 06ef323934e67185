package unnamed;

import android.view.View;

import app.web.ActivityLauncher;

import browser.ui.activities.DownloadedActivity;

/** Tap on the downloads screen's "downloads failing" hint: opens the download settings. */
public final class ErrorHintClickListener implements View.OnClickListener {
    public final DownloadedActivity activity;

    public ErrorHintClickListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.startDownloadSettleActivity(activity);
    }
}
