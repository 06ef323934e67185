/*
 * Runnable that does one of two jobs chosen by type. Type 0 detaches a frame listener from an EGL
 * renderer and counts down a latch, so a thread waiting on it can go on. Any other type finishes a
 * download: it copies the file to a stored folder URI when one is set and then tells the
 * completion listener.
 */
package unnamed;

import android.net.Uri;

import browser.service.DownloadService$CompletionListener;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglRenderer;

public final class DownloadCompleteTask implements Runnable {
    public final int type;
    public final Object file;
    public final Object bean;
    public final Object listener;

    public DownloadCompleteTask(Object file, int type, Object bean, Object listener) {
        this.type = type;
        this.file = file;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object listener = this.listener;
        Object bean = this.bean;
        Object file = this.file;
        switch (this.type) {
            case 0:
                ((EglRenderer) file).removeFrameListener((EglRenderer.FrameListener) listener);
                ((CountDownLatch) bean).countDown();
                return;
            default: {
                File downloadedFile = (File) file;
                DownloadV2Bean downloadBean = (DownloadV2Bean) bean;
                DownloadCompletion.Listener completionListener = (DownloadService$CompletionListener) listener;
                // Copies the finished file to the user-chosen download folder, if one is set
                try {
                    String targetUri = MmkvPrefs.getString("DOWNLOADURLv2", "");
                    // An empty stored value means no folder was chosen, so the file stays where it
                    // is.
                    if (!targetUri.isEmpty()) {
                        StorageHelper.copyFileToTree(Uri.parse(targetUri), downloadedFile, BaseApplication.getAppContext(), downloadBean.getName(), null);
                        // The original is deleted only after the copy call returns; any exception
                        // is swallowed and the listener still runs.
                        downloadedFile.delete();
                    }
                } catch (Exception e) {}
                // The listener gets the original File object even when it was copied and deleted.
                completionListener.onComplete(downloadedFile);
                return;
            }
        }
    }
}
