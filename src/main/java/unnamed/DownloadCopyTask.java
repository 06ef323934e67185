/*
 * Runnable that copies a finished download from its temporary path to the document directory whose
 * Uri is stored under DOWNLOADURLv2, reports success or failure to the DownloadService, and on
 * success deletes the temporary data.
 */
package unnamed;

import app.web.FileUtils;

import android.net.Uri;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.io.File;
import java.io.IOException;

public final class DownloadCopyTask implements Runnable{
    public final String sourcePath;
    public final String fileName;
    public final String directory;
    public final DownloadService service;
    public final DownloadStateListener callback;
    public final String taskId;
    public final String title;
    public final DownloadV2Bean bean;
    public DownloadCopyTask(DownloadService service, String sourcePath, String fileName, String directory, DownloadStateListener callback, String taskId, String title, DownloadV2Bean bean) {
        this.service = service;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
        this.directory = directory;
        this.callback = callback;
        this.taskId = taskId;
        this.title = title;
        this.bean = bean;
    }

    @Override
    public final void run() {

        File sourceFile = null;

        try {
            String tmpUri = MmkvPrefs.getString("DOWNLOADURLv2", "");
            sourceFile = new File(sourcePath);
            boolean success = FileUtils.copyFileToDocumentUri(Uri.parse(tmpUri), sourceFile, service, fileName, callback);
            if (!success) {
                // A false return becomes an exception so it shares the failure path below.
                throw new IOException("Copying the downloaded file to the selected directory failed");
            }
            // If this call throws, the catch also reports the task as failed.
            service.onTaskComplete(taskId, fileName, title, bean, directory);

        } catch (Exception e) {
            int taskCount = service.taskIdCounter;
            service.onTaskFailed(taskId, fileName);
            // Returning here keeps the temporary data after a failure.
            return;
        }
        //复制成功后删除base临时文件
        try {
            // For an .m3u8 download the whole parent directory is removed, otherwise just the
            // file; errors while deleting are ignored.
            if (fileName.endsWith(".m3u8")) {
                BrowserUtils.deleteRecursively(sourceFile.getParentFile());
            } else {
                BrowserUtils.deleteRecursively(sourceFile);
            }
        } catch (Exception ex) {

        }
    }
}
