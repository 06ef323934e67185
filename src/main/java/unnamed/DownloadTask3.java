/*
 * Runnable with two jobs chosen by kind. Kind 0 hands items to a BookmarkLayer's adapter. Any
 * other kind deletes every DownloadV2Bean in items, then queues a DismissRefreshTask through the
 * activity behind the delete listener.
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity$DeleteListener;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadTask3 implements Runnable {
    public final int kind;
    public final Object target;
    public final ArrayList items;

    public DownloadTask3(Object target, ArrayList items, int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((BookmarkLayer)target).adapter.setItems(items);
                break;
            }
            default: {
                Downloadedv2Activity$DeleteListener downloadedActivity = (Downloadedv2Activity$DeleteListener)target;
                // For each download, deletes its database row by id and its M3u8DownloadManager
                // task by URL, then deletes the file named name under path.
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    DownloadV2Bean dl = (DownloadV2Bean)it.next();
                    DownloadDatabase2.deleteById(dl.getId());
                    M3u8DownloadManager.getInstance().deleteTask(dl.getUrl(), false);
                    File file = new File(dl.getPath(), dl.getName());
                    BrowserUtils.deleteFileOrDocument(file);
                }
                // Queued only after the loop, so the refresh runs once all deletions have been
                // made.
                downloadedActivity.this$0.runTask(new DismissRefreshTask(downloadedActivity));
                break;
            }
        }
    }
}
