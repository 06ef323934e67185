/*
 * Takes a downloaded FileResult and writes its bytes to the target file on a pool thread, then
 * reports the file to the home view as ready. Download failures and write failures both go to
 * onError. onError switches to the view's handler and shows the fallback only when the failed key
 * is still the current background and no file has loaded yet. One instance handles one key and one
 * target file.
 */
package com.norvanex.rainhome.widget;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import utils.DownloadTask;
import utils.FileUtils.FileResult;

    class FileDownloadCallback implements DownloadTask.FileCallback {
        final RainHomeView homeView;
        final File targetFile;

        FileDownloadCallback(final RainHomeView homeView, final File file, final String str) {
            this.homeView = homeView;
            targetFile = file;
            this.key = str;
        }

        final String key;

        @Override
        public void onSuccess(final FileResult fileResult) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the bytes of the FileResult are used, and onFileReady runs only if
                        // the write succeeds. It passes true, where
                        // FileDownloadWithCleanupCallback passes false.
                        RainHomeView.writeFile(FileDownloadCallback.this.homeView, FileDownloadCallback.this.targetFile, fileResult.getBytes());
                        RainHomeView.onFileReady(FileDownloadCallback.this.homeView, FileDownloadCallback.this.key, FileDownloadCallback.this.targetFile, true);
                    } catch (Exception e) {
                        // onError only posts to the handler, so it can be called from this pool
                        // thread.
                        FileDownloadCallback.this.onError(e);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            RainHomeView.getHandler(FileDownloadCallback.this.homeView).post(new Runnable() {
                @Override
                public void run() {
                    // Checking the key against the current background means a download for a
                    // background that has since been replaced does not show the fallback.
                    // TextUtils.equals also treats two nulls as equal.
                    if (TextUtils.equals(FileDownloadCallback.this.key, RainHomeView.getBackground(FileDownloadCallback.this.homeView)) && !RainHomeView.isFileLoaded(FileDownloadCallback.this.homeView)) {
                        RainHomeView.showFallback(FileDownloadCallback.this.homeView);
                    }
                }
            });
        }
    }
