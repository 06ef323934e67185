package com.norvanex.moduleplayer.activitys;

import android.graphics.drawable.Drawable;

import unnamed.ResultMatcher;
import unnamed.SizedTarget;

/**
 * Puts the loaded QR image into the activity's qrImageView; the resource is cast to Drawable, so
 * the load must yield one.
 */
public final class DrawableLoadCallback extends SizedTarget
{

    public final ShowQrCodeTask task;

    public DrawableLoadCallback(final ShowQrCodeTask a1)
    {
        super();
        task = a1;
    }

    @Override
    public final void onResourceReady(Object drawable, ResultMatcher resultMatcher) {
       task.vipCheck.activity.qrImageView.setImageDrawable((Drawable) drawable);
    }
}
