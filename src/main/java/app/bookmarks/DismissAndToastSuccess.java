/*
 * The UI-thread step that ends a successful merge in SyncDownloadCallback. It closes the tip
 * dialog, then shows the doanloadsuccess string as a toast.
 */
package app.bookmarks;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

class DismissAndToastSuccess implements Runnable {
    final SyncDownloadCallback callback;

    DismissAndToastSuccess(final SyncDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TipDialog.dismiss();
        ToastUtil.show(this.callback.fragment.context.getString(R.string.doanloadsuccess));
    }
}
