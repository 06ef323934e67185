/*
 * Glide target that takes the QR image a ShowQrCodeTask requested and shows it in the activity's
 * QR image view. It reaches that view through the task, then its VipCheckCallback, then the
 * activity.
 */
package com.norvanex.moduleplayer.activitys;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded QR image into the activity's qrImageView.
 */
public final class DrawableLoadCallback extends CustomTarget<Drawable>
{

    public final ShowQrCodeTask task;

    public DrawableLoadCallback(final ShowQrCodeTask a1)
    {
        super();
        task = a1;
    }

    @Override
    public final void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
       // Runs once Glide has the decoded drawable, and reads the image view from the activity at
       // that moment.
       task.vipCheck.activity.qrImageView.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
