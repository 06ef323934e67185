package unnamed;

import android.graphics.Bitmap;

/**
 * Use this where a capture must be requested but its result is not needed.
 */
public final class NoOpBitmapCallback implements WebTabView.BitmapCallback {
    // The captured bitmap is ignored
    @Override
    public final void onBitmapReady(Bitmap bitmap) {
    }
}
