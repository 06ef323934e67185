/*
 * Handles the dialog's Open button by opening the exported path. It reaches the activity through
 * the ExportSuccessDialogTask that created it.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.web.FileUtils;

/**
 * 打开导出文件
 */

public final class OpenExportedFileClickListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        // Uses the path stored on the dialog task, not the original URI.
        FileUtils.openFile(outer.exportBookmarksTask.activity.swipeActivity, outer.path);
        return false;
    }

    /**
     * 导出成功的对象
     */
    public final ExportSuccessDialogTask outer;
    public OpenExportedFileClickListener(ExportSuccessDialogTask outer) {
        this.outer = outer;
    }
}
