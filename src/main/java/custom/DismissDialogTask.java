/*
 * Reports the saved PDF's url to the badge manager as a finished download, using the web view's
 * context, then hides the tip dialog.
 */
package custom;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.utils.BadgeManager;

// PDF 保存完成后在主线程执行
class DismissDialogTask implements Runnable {
    final PdfSaveTask task;

    DismissDialogTask(final PdfSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BadgeManager.getInstance().notifyDownloadFinished(task.outer.url, task.outer.webView.mContext);
        TipDialog.dismiss();
    }
}
