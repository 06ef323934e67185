/*
 * Runs on the worker pool to delete an entry together with its data. It marks the entry's
 * path/name as cancelled for PicDownloader, deletes the m3u8 task by URL, then removes the list
 * entry.
 */
package browser.adapter;

import com.norvanex.modulefunc.utils.PicDownloader;
import unnamed.M3u8DownloadManager;

class DeleteFileTask implements Runnable {
    final DeleteWithFileListener listener;

    DeleteFileTask(final DeleteWithFileListener deleteWithFileListener) {
        this.listener = deleteWithFileListener;
    }

    @Override
    public void run() {
        try {
            PicDownloader.markCancelled(listener.bean.getPath() + "/" + listener.bean.getName());
            M3u8DownloadManager.getInstance().deleteTask(listener.bean.getUrl(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the cleanup above throws, because that exception is only printed.
        listener.outer.removeItem(listener.position, listener.bean);
    }
}
