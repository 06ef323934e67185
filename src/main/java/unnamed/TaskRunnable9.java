/*
 * Runnable that carries one of two jobs, picked by kind; the types of target and payload depend on
 * the job. Kind 0 copies a download's file to local storage and passes the result to a
 * CopyTextTask on the dialog's UI thread. Any other kind deletes sync history rows by id and then
 * runs a completion callback.
 */
package unnamed;

import app.web.FileUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.util.HashSet;

public final class TaskRunnable9 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable9(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                DownloadActionDialog downloadActionDialog = (DownloadActionDialog) target;
                DownloadV2Bean downloadV2Bean = (DownloadV2Bean) payload;
                // The source is the bean's path and name joined by the platform separator, for
                // example /a/b and c.mp4 give /a/b/c.mp4.
                String copyDocumentToLocal = FileUtils.copyDocumentToLocal(downloadV2Bean.getPath() + File.separator + downloadV2Bean.getName());
                // If the dialog no longer has an activity, the copy result is dropped.
                if (downloadActionDialog.getActivity() != null) {
                    downloadActionDialog.getActivity().runOnUiThread(new CopyTextTask(downloadActionDialog, copyDocumentToLocal));
                    return;
                }
                return;
            default:
                HashSet hashSet = (HashSet) target;
                Runnable runnable = (Runnable) payload;
                for (Long id : (HashSet<Long>) hashSet) {
                    SyncHistoryDao.deleteById(id);
                }
                // The callback runs only after every id has been deleted, and not at all if a
                // deletion throws.
                runnable.run();
                return;
        }
    }
}
