/*
 * Writes downloaded bytes to the target file on a pool thread and reports the file to the home
 * view with false as the last argument. It also keeps the view's pending-downloads collection in
 * step with the download. The key is removed once the write attempt ends, whatever its outcome,
 * and also when the download itself fails. No fallback is shown on error.
 */
package com.norvanex.rainhome.widget;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import utils.DownloadTask;

    class ByteDownloadWithCleanupCallback implements DownloadTask.ByteCallback {
        final RainHomeView homeView;
        final File targetFile;

        ByteDownloadWithCleanupCallback(final RainHomeView homeView, final File file, final String str, final String str2) {
            this.homeView = homeView;
            targetFile = file;
            this.key = str;
            this.tag = str2;
        }

        final String key;
        final String tag;

        @Override
        public void onSuccess(final byte[] bytes) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The write runs on the pool thread so the caller's thread is not blocked
                        // by file I/O.
                        RainHomeView.writeFile(ByteDownloadWithCleanupCallback.this.homeView, ByteDownloadWithCleanupCallback.this.targetFile, bytes);
                        RainHomeView.onFileReady(ByteDownloadWithCleanupCallback.this.homeView, ByteDownloadWithCleanupCallback.this.key, ByteDownloadWithCleanupCallback.this.targetFile, false);
                    } catch (Exception e) {
                        ByteDownloadWithCleanupCallback.this.onError(e);
                    } finally {
                        // Because this is in finally, the key is removed after a successful write
                        // as well as after a failed one.
                        RainHomeView.getPendingDownloads(ByteDownloadWithCleanupCallback.this.homeView).remove(ByteDownloadWithCleanupCallback.this.key);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {

            // A failed download never reaches onSuccess, so this is the only place its key is
            // removed.
            RainHomeView.getPendingDownloads(ByteDownloadWithCleanupCallback.this.homeView).remove(ByteDownloadWithCleanupCallback.this.key);

        }
    }
