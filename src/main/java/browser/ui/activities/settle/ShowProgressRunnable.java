/*
 * After a successful font copy, puts the froz string resource into the shared loading dialog and
 * shows it, so the dialog stays visible during the upload.
 */
package browser.ui.activities.settle;

import com.norvanex.modulemain.R;

class ShowProgressRunnable implements Runnable {
    final FontUploadRunnable uploadRunnable;

    ShowProgressRunnable(final FontUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void run() {
        this.uploadRunnable.dialog.setMessage(this.uploadRunnable.outer.activity.getString(R.string.froz));
        this.uploadRunnable.dialog.show();
    }
}
