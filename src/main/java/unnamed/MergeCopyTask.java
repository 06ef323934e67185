/*
 * Background task that copies a merged video from sourcePath to targetPath with progress reported
 * to the listener. It then reports the outcome to the DownloadService. On success it also removes
 * the temporary working directory; on failure it reports the failure and stops.
 */
package unnamed;

import app.web.FileUtils;

import android.text.TextUtils;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MergeCopyTask implements Runnable {

    public final String pageUrl;
    public final String fileName;
    public final String mimeType;
    public final DownloadService service;
    public final String sourcePath;
    public final String targetPath;
    public final DownloadStateListener listener;
    public final DownloadV2Bean bean;
    public final String tempPath;

    public MergeCopyTask(DownloadService service, String sourcePath, String targetPath, DownloadStateListener listener, String fileName, String mimeType, String pageUrl, DownloadV2Bean bean, String tempPath) {
        this.service = service;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.listener = listener;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.pageUrl = pageUrl;
        this.bean = bean;
        this.tempPath = tempPath;
    }

    @Override
    public final void run() {
        // The service and temp path are read once into locals used by both the reporting and the
        // cleanup steps.
        DownloadService currentService = service;
        String currentTempPath = tempPath;
        try {
            InputStream input = new FileInputStream(sourcePath);
            OutputStream output = new FileOutputStream(targetPath);
            // A false result is turned into an exception so that it takes the same failure path as
            // an I/O error.
            boolean copied = FileUtils.copyFileWithProgress(input, output, listener);
            if (!copied) {
                throw new IOException("Copying merged video to the download directory failed");
            }
            currentService.onTaskComplete(
                    fileName,
                    mimeType,
                    pageUrl,
                    bean,
                    sourcePath
            );
        } catch (Exception error) {
            // Any exception, including a missing source file, is reported only by file name and
            // MIME type, and the early return leaves the temp directory in place.
            currentService.onTaskFailed(
                    fileName,
                    mimeType
            );
            return;
        }
        try {
            // Cleanup runs only after a successful copy and only for a non-empty temp path; errors
            // here are swallowed because completion has already been reported.
            if (!TextUtils.isEmpty(currentTempPath)) {
                File tempDir = new File(currentTempPath);
                BrowserUtils.deleteRecursively(tempDir);
            }
        } catch (Exception ignored) {

        }
    }

}
