/*
 * Shows a tip dialog with the export success text followed by the file path; its Open button opens
 * that path through OpenFileDialogButtonListener.
 */
package browser.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

class ExportSuccessDialogTask implements Runnable {

    final ExportFileResultTask resultTask;
    final String path;

    ExportSuccessDialogTask(final ExportFileResultTask task, final String filePath) {
        this.resultTask = task;
        this.path = filePath;
    }

    @Override
    public void run() {
        MessageDialog.show((AppCompatActivity) resultTask.activity.activityContext, resultTask.activity.activityContext.getString(R.string.tip), resultTask.activity.getString(R.string.out_put_success) + path).setOnOkButtonClickListener(new OpenFileDialogButtonListener(this)).setOkButton(R.string.open).setCancelButton(R.string.cancel);
    }
}
