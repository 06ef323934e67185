/*
 * The last UI-thread step of the BookGeckoSyncTask path. It closes the tip dialog and toasts
 * doanloadsuccess, as DismissAndToastSuccess does on the direct merge path.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

class ShowSyncSuccessToast implements Runnable {
    final SyncFinishTask finishTask;

    ShowSyncSuccessToast(final SyncFinishTask finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        ToastUtil.show(finishTask.task.callback.fragment.context.getString(R.string.doanloadsuccess));
    }
}
