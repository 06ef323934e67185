/*
 * Finishes a wallpaper upload started by EditListener. On success it calls cacheLogoUpload with
 * the returned URL and the file URI on a pool thread. It then posts to the handler to store and
 * apply that URL as the background, persist the config, dismiss the tip dialog and refresh. On
 * failure it dismisses the dialog and shows the message in a toast.
 */
package com.norvanex.rainhome.widget;

import android.net.Uri;
import android.widget.Toast;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;

import unnamed.RainHomeApi;

    class UploadFileCallback implements RainHomeApi.UploadCallback {
        final EditListener parent;
        final Uri fileUri;

        UploadFileCallback(final EditListener parent, final Uri uri) {
            this.parent = parent;
            this.fileUri = uri;
        }

        @Override
        public void onSuccess(final String s) {
            //upload success,start push config
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    // cacheLogoUpload finishes before the UI update is posted, so the background
                    // changes only after it returns.
                    RainHomeView.cacheLogoUpload(parent.homeView, s, fileUri);
                    RainHomeView.getHandler(parent.homeView).post(new Runnable() {
                        @Override
                        public void run() {
                            // The URL is stored, applied and then persisted, the same order
                            // EditListener.onWallpaperSelected uses.
                            RainHomeView.setBackgroundUrl(parent.homeView, s);
                            RainHomeView.applyBackground(parent.homeView, s);
                            RainHomeView.persistConfig(parent.homeView);
                            TipDialog.dismiss();
                            RainHomeView.refreshHomeView(parent.homeView);
                        }
                    });
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            //upload 失败
            RainHomeView.getHandler(parent.homeView).post(new Runnable() {
                @Override
                public void run() {
                    TipDialog.dismiss();
                    // If the exception has no message, the toast shows "null".
                    Toast.makeText(parent.homeView.getContext(), "Upload Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
