/*
 * Base Glide Target that keeps the Request handed to setRequest and returns it from getRequest.
 * Every lifecycle and load callback here is a no-op, so subclasses override only what they need,
 * and onDestroy is final so it cannot be overridden.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

public abstract class BaseTarget<Z> implements Target<Z> {
    /**
     * Null until setRequest is called.
     */
    private Request request;

    @Override
    public Request getRequest() {
        return this.request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }
}
