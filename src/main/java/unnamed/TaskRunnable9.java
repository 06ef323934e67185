package unnamed;

import app.web.FileUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.util.HashSet;

/**
 * Kind 0 copies a downloaded file locally and hands the result to the dialog. Any other kind
 * deletes history ids, then runs the payload.
 */
public final class TaskRunnable9 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable9(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                DownloadActionDialog downloadActionDialog = (DownloadActionDialog) obj2;
                DownloadV2Bean downloadV2Bean = (DownloadV2Bean) obj;
                // The full path is the bean's directory, a separator, then its name.
                String copyDocumentToLocal = FileUtils.copyDocumentToLocal(downloadV2Bean.getPath() + File.separator + downloadV2Bean.getName());
                // If the dialog has no activity any more, the copy result is dropped.
                if (downloadActionDialog.getActivity() != null) {
                    downloadActionDialog.getActivity().runOnUiThread(new CopyTextTask(downloadActionDialog, copyDocumentToLocal));
                    return;
                }
                return;
            // Other kinds expect a HashSet of Long ids and a Runnable; other types throw
            // ClassCastException.
            default:
                HashSet hashSet = (HashSet) obj2;
                Runnable runnable = (Runnable) obj;
                for (Long id : (HashSet<Long>) hashSet) {
                    SyncHistoryDao.deleteById(id);
                }
                // Runs only after every delete has returned, on this same thread.
                runnable.run();
                return;
        }
    }
}
