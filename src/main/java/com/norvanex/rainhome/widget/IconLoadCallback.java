/*
 * Receives the result of an image upload for a HomeItemUpdater. A success runs a
 * RainHomeUpdateTask with the uploaded URL and the source Uri on a background thread pool, and a
 * failure posts a TaskRunnable carrying the exception to the home view's touch handler.
 */
package com.norvanex.rainhome.widget;

import android.net.Uri;

import com.pelvivel.thread.GeekThreadPools;

import unnamed.RainHomeApi;
import unnamed.RainHomeUpdateTask;
import unnamed.TaskRunnable;

public final class IconLoadCallback implements RainHomeApi.UploadCallback {

    public final HomeItemUpdater owner;
    public final Uri uri;

    public IconLoadCallback(final HomeItemUpdater owner, final Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void onSuccess(String uploadedRawUrl) {
        GeekThreadPools.executeWithGeekThreadPool(new RainHomeUpdateTask(this, uploadedRawUrl, uri));
    }

    @Override
    public final void onError(Exception e) {
        RainHomeView.getTouchHandler(this.owner.homeView).post(new TaskRunnable(this, e, 1));
    }
}
