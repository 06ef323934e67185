/*
 * Runs on a pool thread started by ImportClickListener and imports the prompt's items into
 * BookmarkStore. It then posts ImportSuccessNotifier to the application handler, or posts a
 * book_error toast if anything throws.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

public final class BookImportWorker implements Runnable {
    public final ImportClickListener listener;

    public BookImportWorker(ImportClickListener importClickListener) {
        this.listener = importClickListener;
    }

    @Override
    public final void run() {
        BookImportRunnable importer = this.listener.importer;
        try {
            app.browse.BookmarkStore.importBookmarks(importer.items, "0", false, null, null);
            BaseApplication.getAppContext().getHandler().post(new ImportSuccessNotifier(this));
        } catch (Exception e) {
            ToastUtils.postToast(importer.context.getString(R.string.book_error));
            e.printStackTrace();
        }
    }
}
