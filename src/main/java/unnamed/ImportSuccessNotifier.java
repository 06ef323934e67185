/*
 * Runs after a successful import and shows a DownloadSnackBar tip. The tip carries the file path,
 * the import_success text and an open action handled by OpenBookListener.
 */
package unnamed;

import android.content.Context;

import com.norvanex.moduleuser.R;

public final class ImportSuccessNotifier implements Runnable {
    public final BookImportWorker worker;

    public ImportSuccessNotifier(BookImportWorker bookImportWorker) {
        this.worker = bookImportWorker;
    }

    @Override
    public final void run() {
        // Every value is reached through worker, then listener, then importer.
        Context context = this.worker.listener.importer.context;
        DownloadSnackBar.getInstance().showTip(context, this.worker.listener.importer.filePath, context.getString(R.string.import_success), this.worker.listener.importer.context.getResources().getString(R.string.open), new OpenBookListener());
    }
}
