/*
 * Takes the raw bytes of one downloaded file and writes them to the target file on a pool thread,
 * then reports that file to the home view as ready. A failed download and a failed write both end
 * in onError. onError moves to the view's handler and shows the fallback only if the failed key is
 * still the current background and no file has been loaded. Each callback instance serves one key
 * and one target file.
 */
package com.norvanex.rainhome.widget;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import utils.DownloadTask;

    class ByteDownloadCallback implements DownloadTask.ByteCallback {
        final RainHomeView homeView;
        final File targetFile;

        ByteDownloadCallback(final RainHomeView homeView, final File file, final String str) {
            this.homeView = homeView;
            targetFile = file;
            this.key = str;
        }

        final String key;

        @Override
        public void onSuccess(final byte[] bytes) {
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The write runs off the main thread, and onFileReady is reached only if
                        // the write did not throw. The true passed here is what sets this callback
                        // apart from ByteDownloadWithCleanupCallback, which passes false.
                        RainHomeView.writeFile(ByteDownloadCallback.this.homeView, ByteDownloadCallback.this.targetFile, bytes);
                        RainHomeView.onFileReady(ByteDownloadCallback.this.homeView, ByteDownloadCallback.this.key, ByteDownloadCallback.this.targetFile, true);
                    } catch (Exception e) {
                        // onError only posts work to the view's handler, so it can be called from
                        // this pool thread.
                        ByteDownloadCallback.this.onError(e);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {


            RainHomeView.getHandler(ByteDownloadCallback.this.homeView).post(new Runnable() {
                @Override
                public void run() {
                    // The key is compared with the current background so that a stale download,
                    // for a background that has since changed, does not trigger the fallback.
                    // TextUtils.equals also treats two nulls as equal.
                    if (TextUtils.equals(ByteDownloadCallback.this.key, RainHomeView.getBackground(ByteDownloadCallback.this.homeView)) && !RainHomeView.isFileLoaded(ByteDownloadCallback.this.homeView)) {
                        RainHomeView.showFallback(ByteDownloadCallback.this.homeView);
                    }
                }
            });
        }
    }
