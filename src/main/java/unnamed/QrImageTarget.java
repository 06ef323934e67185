package unnamed;

import android.graphics.drawable.Drawable;

public final class QrImageTarget extends SizedTarget {
    public final UrlReadyTask task;
    public QrImageTarget(final UrlReadyTask task) { this.task = task; }
    /**
     * Called by the image loader with the QR image, which must be a Drawable.
     */
    @Override public final void onResourceReady(Object resource, ResultMatcher transition) {
        task.callback.dialog.qrImage.setImageDrawable((Drawable) resource);
    }
}
