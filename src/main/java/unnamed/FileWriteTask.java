/*
 * Runnable that writes downloaded bytes to a file for the RainHomeView that owns the listener,
 * then applies that file under its key.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.RainHomeView$DownloadListener;

import java.io.File;

public final class FileWriteTask implements Runnable {
    public final RainHomeView$DownloadListener listener;
    public final File file;
    public final byte[] data;
    public final String key;

    public FileWriteTask(final RainHomeView$DownloadListener listener, final File file, final byte[] array, final String s) {
        this.listener = listener;
        this.file = file;
        this.data = array;
        this.key = s;
    }

    @Override
    public final void run() {
        final File file = this.file;
        final byte[] array = this.data;
        final String str = this.key;
        final RainHomeView$DownloadListener listener = this.listener;
        final RainHomeView view = listener.this$0;
        try {
            RainHomeView.writeBytes(view, file, array);
            RainHomeView.applyDownloadedFile(view, str, file, false);
        } catch (Exception e) {
            // Any failure while writing or applying is reported to the listener's onError instead
            // of being thrown.
            listener.onError();
        } finally {
            // Runs on success and failure alike, so the key never stays in the pending set once
            // this task finishes.
            RainHomeView.getPendingKeys(view).remove(str);
        }
    }
}
