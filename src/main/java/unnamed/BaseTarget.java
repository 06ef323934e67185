package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Holds only its request. Every lifecycle and load callback is empty, so subclasses override just
 * the ones they need, and onDestroy is final.
 */
public abstract class BaseTarget<Z> implements Target2<Z> {
    private Request2 request;

    @Override
    public Request2 getRequest() {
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
    public void setRequest(Request2 request) {
        this.request = request;
    }
}
