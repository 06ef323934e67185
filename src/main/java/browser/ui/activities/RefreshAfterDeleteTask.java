/*
 * Runs on the UI thread after DeleteFilesWorker: it drops the deleted items from the adapter's
 * list, redraws it, closes the tip dialog and leaves edit mode.
 */
package browser.ui.activities;

import com.kongzue.dialog.v3.TipDialog;

class RefreshAfterDeleteTask implements Runnable {
    final DeleteFilesWorker worker;

    RefreshAfterDeleteTask(final DeleteFilesWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.task.listener.activity.adapter.beans.removeAll(this.worker.task.listener.items);
        worker.task.listener.activity.adapter.notifyDataSetChanged();
        TipDialog.dismiss();
        worker.task.listener.activity.exitEditMode();
        worker.task.listener.activity.updateListState(true);
    }
}
