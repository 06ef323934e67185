package unnamed;

import android.graphics.Bitmap;

import org.mozilla.geckoview.GeckoResult;

/** Hands a GeckoView pixel capture to the page's capture client. */
public final class PixelCaptureSuccess implements GeckoResult.OnValueListener<Bitmap, Object> {
    public final WebViewCallbacks.ClientDelegate owner;

    public PixelCaptureSuccess(WebViewCallbacks.ClientDelegate owner) {
        this.owner = owner;
    }

    @Override
    public GeckoResult<Object> onValue(Bitmap bitmap) {
        this.owner.onCapture(bitmap);
        return null;
    }
}
