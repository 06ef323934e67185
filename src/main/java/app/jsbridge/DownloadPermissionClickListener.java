/*
 * Handles the button on the download-blocked message: a click calls
 * ActivityLauncher.startSinglePowerActivity with the task's host and its listener's context.
 */
package app.jsbridge;

import android.view.View;

import app.web.ActivityLauncher;

class DownloadPermissionClickListener implements View.OnClickListener {
    final DownloadPermissionTask task;

    DownloadPermissionClickListener(final DownloadPermissionTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        DownloadPermissionTask current = task;
        ActivityLauncher.startSinglePowerActivity(current.listener.context, current.host);
    }
}
