/*
 * A Runnable that EditListener runs on the UI thread when a wallpaper is picked. It shows the
 * progress view and hands the picked file to onFileReady with a null key and false, so the image
 * appears locally before the upload finishes.
 */
package com.norvanex.rainhome.widget;

import android.net.Uri;
import android.view.View;

import java.io.File;

import app.web.FileUtils;

    class LoadFileTask implements Runnable {
        final EditListener parent;
        final Uri fileUri;

        LoadFileTask(final EditListener parent, final Uri uri) {
            this.parent = parent;
            this.fileUri = uri;
        }

        @Override
        public void run() {
            try {
                // When the progress view is null, the file is not loaded either.
                if (RainHomeView.getProgressView(parent.homeView) != null) {
                    RainHomeView.getProgressView(parent.homeView).setVisibility(View.VISIBLE);

                    File file = FileUtils.toFile(fileUri);
                    if (file != null) {
                        RainHomeView.onFileReady(parent.homeView, null, file, false);
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so a failed local preview does not stop
                // the upload that EditListener starts next.
                e.printStackTrace();
            }
        }
    }
