/*
 * Removes each selected download's record and m3u8 task, and its file or folder unless the name
 * ends in .m3u8. It then posts RefreshAfterDeleteTask to the UI thread.
 */
package browser.ui.activities;


import app.web.BrowserUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import unnamed.DownloadDatabase2;
import unnamed.M3u8DownloadManager;

import java.io.File;
import java.util.List;

class DeleteFilesWorker implements Runnable {
    final DeleteFilesTask task;

    DeleteFilesWorker(final DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (DownloadV2Bean item : (List<DownloadV2Bean>) task.listener.items) {
            // Errors are caught per item, so one failed entry does not stop the rest of the list.
            try {
                DownloadDatabase2.deleteById(item.getId());
                M3u8DownloadManager.getInstance().deleteTask(item.getUrl(), false);

                File file = new File(item.getPath() + File.separator + item.getName());

                // m3u8 entries keep their files on disk
                if (file.getName().endsWith(".m3u8")) {
                    continue;
                }

                BrowserUtils.deleteFolder(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh is posted before clearAll runs, so the two may overlap.
        task.listener.activity.runOnUiThread(new RefreshAfterDeleteTask(this));
        // With 5 stored records and 5 selected, clearAll runs; with 3 of 5 selected, only the
        // per-id deletes apply.
        try {
            // every stored record was selected, so clear the whole table
            if (task.listener.items.size() == task.count) {
                task.dao.clearAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
