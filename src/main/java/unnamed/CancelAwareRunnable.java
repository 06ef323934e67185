/*
 * Calls a Glide RequestBuilder's onReady with the future passed as both arguments, unless the
 * future has been cancelled, in which case run does nothing.
 */
package unnamed;

import com.bumptech.glide.RequestBuilder;

public final class CancelAwareRunnable implements Runnable {
    public final RequestBuilder callback;
    public final CancelableFuture task;

    public CancelAwareRunnable(RequestBuilder imageRequestBuilder, CancelableFuture cancelableFuture) {
        this.callback = imageRequestBuilder;
        this.task = cancelableFuture;
    }

    @Override
    public final void run() {
        CancelableFuture cancelableFuture = this.task;
        if (cancelableFuture.isCancelled()) {
            return;
        }
        this.callback.onReady(cancelableFuture, cancelableFuture);
    }
}
