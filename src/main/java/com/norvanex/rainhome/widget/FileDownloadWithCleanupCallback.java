/*
 * Writes the bytes of a downloaded FileResult to the target file on a pool thread and reports the
 * file to the home view with false as the last argument. It also removes the key from the view's
 * pending-downloads collection. The removal happens when the write attempt ends, whether it
 * succeeded or not, and also when the download itself fails. No fallback is shown on failure.
 */
package com.norvanex.rainhome.widget;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import utils.DownloadTask;
import utils.FileUtils.FileResult;

    class FileDownloadWithCleanupCallback implements DownloadTask.FileCallback {
        final RainHomeView homeView;
        final File targetFile;

        FileDownloadWithCleanupCallback(final RainHomeView homeView, final File file, final String s, final String str) {
            this.homeView = homeView;
            targetFile = file;
            this.key = s;
            keyTag = str;
        }

        final String key;
        final String keyTag;

        @Override
        public void onSuccess(final FileResult fileResult) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The write runs off the calling thread, and onFileReady is skipped if the
                        // write throws.
                        RainHomeView.writeFile(FileDownloadWithCleanupCallback.this.homeView, FileDownloadWithCleanupCallback.this.targetFile, fileResult.getBytes());
                        RainHomeView.onFileReady(FileDownloadWithCleanupCallback.this.homeView, FileDownloadWithCleanupCallback.this.key, FileDownloadWithCleanupCallback.this.targetFile, false);
                    } catch (Exception e) {
                        FileDownloadWithCleanupCallback.this.onError(e);
                    } finally {
                        // Because this is in finally, the key is removed after any outcome of the
                        // write.
                        RainHomeView.getPendingDownloads(FileDownloadWithCleanupCallback.this.homeView).remove(FileDownloadWithCleanupCallback.this.key);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {

            // A failed download never calls onSuccess, so its key has to be removed here.
            RainHomeView.getPendingDownloads(FileDownloadWithCleanupCallback.this.homeView).remove(FileDownloadWithCleanupCallback.this.key);
        }
    }
