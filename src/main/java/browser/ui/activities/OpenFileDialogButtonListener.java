/*
 * Opens the exported file at the success dialog's path with FileUtils, using the activity context
 * reached through the export result task.
 */
package browser.ui.activities;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.web.FileUtils;

class OpenFileDialogButtonListener implements OnDialogButtonClickListener {

    final ExportSuccessDialogTask task;

    OpenFileDialogButtonListener(final ExportSuccessDialogTask successTask) {
        this.task = successTask;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view) {
        FileUtils.openFile(task.path, task.resultTask.activity.activityContext);
        return false;
    }
}
