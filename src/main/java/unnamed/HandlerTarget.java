/*
 * Sized target that, once its resource is ready, posts itself to a shared main-looper handler,
 * which calls clear on the ImageRequestBuilder2 callback for this target, so the clear runs on the
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HandlerTarget<Z> extends SizedTarget<Z> {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Only message code 1 is handled; returning false leaves other messages unhandled by
            // this callback.
            if (message.what != 1) {
                return false;
            }
            HandlerTarget handlerTarget = (HandlerTarget) message.obj;
            handlerTarget.callback.clear(handlerTarget);
            return true;
        }
    });
    public final ImageRequestBuilder2 callback;

    public HandlerTarget(ImageRequestBuilder2 imageRequestBuilder2, int i, int i2) {
        super(i, i2);
        this.callback = imageRequestBuilder2;
    }

    @Override
    public final void onResourceReady(Z z, ResultMatcher<? super Z> resultMatcher) {
        MAIN_HANDLER.obtainMessage(1, this).sendToTarget();
    }
}
