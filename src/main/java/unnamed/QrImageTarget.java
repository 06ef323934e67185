/*
 * Puts the drawable Glide loads for a UrlReadyTask into the share dialog's qrImage view, reached
 * through the task's callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class QrImageTarget extends SimpleTarget<Drawable> {
    public final UrlReadyTask task;
    public QrImageTarget(final UrlReadyTask task) { this.task = task; }
    @Override public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        task.callback.dialog.qrImage.setImageDrawable(resource);
    }
}
