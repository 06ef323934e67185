/*
 * Handles the confirm button of the bulk-delete dialog on the older downloads screen. It shows a
 * cancelable wait dialog and starts DeleteFilesTask, which passes the work to DeleteFilesWorker
 * and finally to RefreshAfterDeleteTask on the UI thread.
 */
package browser.ui.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DownloadDatabase2;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

import java.util.List;

public class DeleteConfirmListener implements OnDialogButtonClickListener {


    final DownloadedActivity activity;
    final List items;

    public DeleteConfirmListener(final DownloadedActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        DownloadDatabase2 d = activity.downloadStore;
        // The total record count is taken before anything is deleted, so the worker can tell
        // whether every record was selected.
        final int count = d.getAll().size();
        WaitDialog.show((AppCompatActivity) activity, R.string.deleteHc).setCancelable(true);
        TipDialog.dismiss(5000);
        GeekThreadPools.executeWithGeekThreadPool(
                new DeleteFilesTask(this, count, d));
        return false;
    }
}
