/*
 * Shows the export success message with its path on the UI thread. The Open button uses
 * OpenExportedFileClickListener, which reads this task's fields.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

/**
 * 导出成功
 */

public final class ExportSuccessDialogTask implements Runnable {
    @Override
    public final void run() {


        /**
         * 导出成功以及打开按钮
         */
        MessageDialog.show(exportBookmarksTask.activity.swipeActivity, exportBookmarksTask.activity.swipeActivity.getString(R.string.tip), exportBookmarksTask.activity.getString(R.string.out_put_success) + path)
                .setOnOkButtonClickListener(new OpenExportedFileClickListener(this)).setOkButton(R.string.open)
                .setCancelButton(R.string.cancel);
    }

    public final ExportBookmarksTask exportBookmarksTask;
    public final String path;

    public ExportSuccessDialogTask(ExportBookmarksTask exportBookmarksTask, String path) {

        this.exportBookmarksTask = exportBookmarksTask;
        this.path = path;
    }
}
