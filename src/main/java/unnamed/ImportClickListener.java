/*
 * OK-button listener for the import prompt. It hands the import to GeekThreadPools as a
 * BookImportWorker, so the work runs off the dialog callback.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ImportClickListener implements OnDialogButtonClickListener {
    public final BookImportRunnable importer;

    public ImportClickListener(BookImportRunnable bookImportRunnable) {
        this.importer = bookImportRunnable;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        GeekThreadPools.executeWithGeekThreadPool(new BookImportWorker(this));
        return false;
    }
}
